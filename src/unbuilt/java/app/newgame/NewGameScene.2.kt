package app.newgame

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getEmpireSelectScene
import app.core.Localization
import galaxy.GalaxySize
import geometry.RandomUtil
import app.game.IconType
import app.input.KeyBindingWidget
import app.input.OptionSelector
import app.settings.Difficulty
import app.settings2.SettingKey
import tech2.TechResearchRule
import scene.Anchored
import scene.Button
import scene.IconBadge
import scene.NavigableLabel
import widgets.createIconBadge
import widgets.createImage
import widgets.createLabel
import widgets.createTextureActor

/**
 * Setup screen for a new game. Each option is an OptionSelector. Its value is read only when the
 * player presses next.
 */
class NewGameScene : BaseScene() {
    private lateinit var numberOfEmpiresSelector: OptionSelector
    private lateinit var sizeSelector: OptionSelector
    private lateinit var difficultySelector: OptionSelector
    private lateinit var randomEventsSelector: OptionSelector
    private lateinit var diplomaticOptionsSelector: OptionSelector
    private lateinit var techProgressionSelector: OptionSelector
    private lateinit var systemObjectPercentSelector: OptionSelector
    private lateinit var aiAppearanceSelector: OptionSelector
    private lateinit var startingPositionsSelector: OptionSelector
    private lateinit var activeSelector: OptionSelector
    private lateinit var selectorBackground: Group
    private lateinit var galaxySeedDisplay: NavigableLabel
    private lateinit var nextButton: Button
    private lateinit var selectedMenuLine: Image
    private lateinit var seedEditIcon: IconBadge

    /**
     * Set once when the scene is built. startNewGame reads it later, so whatever value it holds
     * when the scene change runs the callback is what the empire select scene receives.
     */
    private var galaxySeed: String = RandomUtil.generateSeed()

    /**
     * Reads the three typed choices and a snapshot of the other settings, then hands them to the
     * empire select scene through the scene change.
     */
    private fun startGame() {
        // Advances the shared random state before the new game starts.
        RandomUtil.advance()

        // These casts throw ClassCastException if a selector holds a value of another type. The
        // empire count items must be Int, the size items GalaxySize and the difficulty items
        // Difficulty.
        val numberOfEmpires = numberOfEmpiresSelector.selected as Int
        val size = sizeSelector.selected as GalaxySize
        val difficulty = difficultySelector.selected as Difficulty
        // Copied into a fresh map here, so selector changes made after this point do not reach the
        // settings passed on.
        val settings = collectSettings().toMap()
        // Taken before the lambda so the callback gets this NewGameScene whatever the lambda's
        // receiver is.
        val scene = this

        changeScene(SceneType.EMPIRE_SELECT) {
            startNewGame(numberOfEmpires, size, difficulty, settings, scene)
        }
    }

    /**
     * These helpers take the scene as a parameter because the companion has no instance. As a
     * companion they can still reach the scene's private members.
     */
    companion object {
        fun onOptionItemClicked(scene: NewGameScene, element: Anchored) {
            selectOptionItem(scene, element)
        }

        private fun selectOption(scene: NewGameScene, element: Anchored) {
            scene.addItemOrSelect(element)
        }

        private fun openSystemObjectPercent(scene: NewGameScene) {
            scene.openSelector(scene.systemObjectPercentSelector, true)
        }

        private fun startNewGame(
            empireCount: Int,
            size: GalaxySize,
            difficulty: Difficulty,
            galaxySettings: Map<*, *>,
            scene: NewGameScene,
        ) {
            // galaxySeed is read here, at callback time, not when startGame ran.
            getEmpireSelectScene().setNewGameOptions(
                empireCount,
                size,
                difficulty,
                galaxySettings,
                scene.galaxySeed,
            )
        }

        /**
         * Builds the seed label, the edit icon beside it and the hidden selection line. The label
         * must exist first because the icon's x comes from the label's text width.
         */
        private fun createGalaxySeedDisplay(scene: NewGameScene) {
            val galaxySeedDisplay = createLabel(
                x = 30,
                y = 670,
                font = scene.assets.labelFont(),
                text =
                    Localization.stringsBundle.format(
                        "galaxy_seed",
                        scene.galaxySeed,
                    ),
                fontColor = Color.GRAY,
                closeListener = { selectNextButton(scene) },
                rightClickListener = { selectRandomEvents(scene) },
                hoverListener = SeedEditListener(scene),
            )
            scene.galaxySeedDisplay = galaxySeedDisplay
            scene.addGameElement(galaxySeedDisplay)

            // Placed 15 past the end of the label text. Example: label at x 30 with a text width
            // of 200 puts the icon at 245. The x is computed only here, so a change in seed text
            // length later does not move the icon.
            val seedEditIcon = createIconBadge(
                x = galaxySeedDisplay.getIntX() + galaxySeedDisplay.textWidth + 15,
                y = 675,
                iconType = IconType.RENAME,
            )
            scene.seedEditIcon = seedEditIcon
            scene.addGameElement(seedEditIcon)

            // Starts hidden. The selection code shows it when it needs it.
            val selectedMenuLine = createTextureActor(
                x = 250,
                width = 2,
                texture = scene.assets.lineTexture(),
                scaleY = 0.7f,
                visible = false,
            )
            scene.selectedMenuLine = selectedMenuLine
            // The color is set after creation because createTextureActor is not given a color.
            selectedMenuLine.color = Color(0.34f, 0.91f, 0.77f, 1f)
            scene.addGameElement(selectedMenuLine)
        }

        private fun selectOptionItem(scene: NewGameScene, element: Anchored) {
            scene.addItemOrSelect(element)
        }

        private fun selectOptionValue(scene: NewGameScene, element: Anchored) {
            scene.addItemOrSelect(element)
        }

        private fun selectNextButton(scene: NewGameScene) {
            scene.addItemOrSelect(scene.nextButton)
        }

        private fun selectRandomEvents(scene: NewGameScene) {
            scene.addItemOrSelect(scene.randomEventsSelector)
        }

        private fun selectStartingPositions(scene: NewGameScene) {
            scene.addItemOrSelect(scene.startingPositionsSelector)
        }

        /**
         * Builds the tech progression selector and one item per TechResearchRule. Each item is a
         * 100 by 100 box holding three 60 by 20 bars drawn with different color indexes.
         */
        private fun createTechProgressionSelector(scene: NewGameScene) {
            scene.techProgressionSelector = OptionSelector(
                scene = scene,
                key = SettingKey.TECH_PROGRESSION,
                title = Localization.stringsBundle.get("new_tech_progression"),
                description = Localization.stringsBundle.get("new_tech_progression_desc"),
                x = 722,
                y = 355,
                leftClickListener = { selectStartingPositions(scene) },
                rightClickListener = { selectRightOfTechProgression(scene) },
                downClickListener = { selectSystemObjectPercent(scene) },
                upClickListener = { selectSpaceRifts(scene) },
                openListener = { openTechProgression(scene) },
            )
            scene.addGameElement(scene.techProgressionSelector)

            // The item's value is the rule's ordinal, so reordering TechResearchRule changes which
            // rule each item stands for.
            val oneTechItem = KeyBindingWidget(TechResearchRule.ONE_TECH_REQUIRED_PER_LEVEL.ordinal, 8, 10)
            oneTechItem.addActor(
                createImage(
                    alpha = 0.7f,
                    colorIndex = 2,
                    size = 100,
                ),
            )
            oneTechItem.addActor(createImage(x = 20, y = 15, alpha = 0.8f, colorIndex = 2, width = 60, height = 20))
            oneTechItem.addActor(createImage(x = 20, y = 40, alpha = 0.8f, colorIndex = 1, width = 60, height = 20))
            oneTechItem.addActor(createImage(x = 20, y = 65, alpha = 0.8f, colorIndex = 2, width = 60, height = 20))

            scene.techProgressionSelector.addItem(
                createdItem = oneTechItem,
                text =
                    createLabel(
                        y = 120,
                        font = scene.assets.labelFont(),
                        text = Localization.stringsBundle.get("new_one_tech"),
                        align = 2,
                        wrap = true,
                        maxWidth = 125,
                    ).apply {
                        // Centers the label under the 100 wide box, truncated to whole pixels.
                        // Example: a width of 125 gives 50 - 62 = -12, so a wide label overhangs
                        // both sides.
                        setIntX(50 - width.toInt() / 2)
                    },
                clickListener = { element -> onOneTechClicked(scene, element) },
            )

            val allTechsItem = KeyBindingWidget(TechResearchRule.ALL_TECH_REQUIRED_PER_LEVEL.ordinal, 8, 10)
            allTechsItem.addActor(
                createImage(
                    alpha = 0.7f,
                    colorIndex = 2,
                    size = 100,
                ),
            )
            allTechsItem.addActor(createImage(x = 20, y = 15, alpha = 0.8f, colorIndex = 1, width = 60, height = 20))
            allTechsItem.addActor(createImage(x = 20, y = 40, alpha = 0.8f, colorIndex = 1, width = 60, height = 20))
            allTechsItem.addActor(createImage(x = 20, y = 65, alpha = 0.8f, colorIndex = 1, width = 60, height = 20))

            scene.techProgressionSelector.addItem(
                createdItem = allTechsItem,
                text =
                    createLabel(
                        y = 120,
                        font = scene.assets.labelFont(),
                        text = Localization.stringsBundle.get("new_all_techs"),
                        align = 2,
                        wrap = true,
                        maxWidth = 125,
                    ).apply {
                        setIntX(50 - width.toInt() / 2)
                    },
                clickListener = { element -> onAllTechsClicked(scene, element) },
            )

            val oneAllowedItem = KeyBindingWidget(TechResearchRule.ALLOW_ONLY_ONE_TECH_PER_LEVEL.ordinal, 8, 10)
            oneAllowedItem.addActor(
                createImage(
                    alpha = 0.7f,
                    colorIndex = 2,
                    size = 100,
                ),
            )
            oneAllowedItem.addActor(createImage(x = 20, y = 15, alpha = 0.8f, colorIndex = 6, width = 60, height = 20))
            oneAllowedItem.addActor(createImage(x = 20, y = 40, alpha = 0.8f, colorIndex = 1, width = 60, height = 20))
            oneAllowedItem.addActor(createImage(x = 20, y = 65, alpha = 0.8f, colorIndex = 6, width = 60, height = 20))

            scene.techProgressionSelector.addItem(
                createdItem = oneAllowedItem,
                text =
                    createLabel(
                        y = 120,
                        font = scene.assets.labelFont(),
                        text = Localization.stringsBundle.get("new_one_allowed_per_level"),
                        align = 2,
                        wrap = true,
                        maxWidth = 125,
                    ).apply {
                        setIntX(50 - width.toInt() / 2)
                    },
                clickListener = { element -> onOneAllowedClicked(scene, element) },
            )

            val randomAllowedItem = KeyBindingWidget(TechResearchRule.ALLOW_ONLY_ONE_RANDOM_TECH_PER_LEVEL.ordinal, 8, 10)
            randomAllowedItem.addActor(
                createImage(
                    alpha = 0.7f,
                    colorIndex = 2,
                    size = 100,
                ),
            )
            randomAllowedItem.addActor(createImage(x = 20, y = 15, alpha = 0.8f, colorIndex = 6, width = 60, height = 20))
            randomAllowedItem.addActor(createImage(x = 20, y = 40, alpha = 0.8f, colorIndex = 6, width = 60, height = 20))
            randomAllowedItem.addActor(createImage(x = 20, y = 65, alpha = 0.8f, colorIndex = 1, width = 60, height = 20))

            // Centers the "?" on the box. Example: text 30 wide by 40 high sits at x 35 and y 30.
            val randomAllowedMark =
                createLabel(font = scene.assets.symbolFont(), text = "?").apply {
                    setIntX(50 - textWidth / 2)
                    setIntY(50 - textHeight / 2)
                }
            randomAllowedItem.addActor(randomAllowedMark)

            scene.techProgressionSelector.addItem(
                createdItem = randomAllowedItem,
                text =
                    createLabel(
                        y = 120,
                        font = scene.assets.labelFont(),
                        text = Localization.stringsBundle.get("new_one_random_allowed_per_level"),
                        align = 2,
                        wrap = true,
                        maxWidth = 125,
                    ).apply {
                        setIntX(50 - width.toInt() / 2)
                    },
                clickListener = { element -> onOneRandomAllowedClicked(scene, element) },
            )
        }

        /**
         * Builds the two AI appearance items. Their values are 1 for the yes item and 0 for the no
         * item.
         */
        private fun createAiAppearanceSelector(scene: NewGameScene) {
            scene.aiAppearanceSelector = OptionSelector(
                scene = scene,
                key = SettingKey.AI_APPEARANCE,
                title = Localization.stringsBundle.get("new_ai_appearance"),
                description = Localization.stringsBundle.get("new_ai_appearance_selector_message"),
                x = 1058,
                y = 140,
                leftClickListener = { selectLeftOfAiAppearance(scene) },
                downClickListener = { tapMenuButton(scene) },
                upClickListener = { selectAscended(scene) },
                openListener = { selectAiAppearance(scene) },
            )
            scene.addGameElement(scene.aiAppearanceSelector)

            // Value 1 stands for the yes choice. The 20 pixel badges sit on a grid at offsets 10,
            // 40 and 70, which leaves a 10 pixel margin inside the 100 box because 70 + 20 = 90.
            val yesSelector = KeyBindingWidget(1, 8, 10)
            yesSelector.addActor(
                createImage(
                    alpha = 0.7f,
                    colorIndex = 2,
                    size = 100,
                ),
            )
            val aiSelectorGroup1 = Group()
            aiSelectorGroup1.setPosition(10f, 10f)
            aiSelectorGroup1.addActor(
                createImage(colorIndex = 3, size = 20),
            )
            aiSelectorGroup1.addActor(createIconBadge(x = 0, y = 0, iconType = IconType.fromIndex(5), iconSize = 20))
            yesSelector.addActor(aiSelectorGroup1)
            val aiSelectorGroup2 = Group()
            aiSelectorGroup2.setPosition(40f, 10f)
            aiSelectorGroup2.addActor(
                createImage(colorIndex = 5, size = 20),
            )
            aiSelectorGroup2.addActor(createIconBadge(x = 0, y = 0, iconType = IconType.fromIndex(2), iconSize = 20))
            yesSelector.addActor(aiSelectorGroup2)
            val aiSelectorGroup3 = Group()
            aiSelectorGroup3.setPosition(70f, 10f)
            aiSelectorGroup3.addActor(
                createImage(colorIndex = 1, size = 20),
            )
            aiSelectorGroup3.addActor(createIconBadge(x = 0, y = 0, iconType = IconType.fromIndex(4), iconSize = 20))
            yesSelector.addActor(aiSelectorGroup3)
            val aiSelectorGroup4 = Group()
            aiSelectorGroup4.setPosition(10f, 70f)
            aiSelectorGroup4.addActor(
                createImage(colorIndex = 2, size = 20),
            )
            aiSelectorGroup4.addActor(createIconBadge(x = 0, y = 0, iconType = IconType.fromIndex(1), iconSize = 20))
            yesSelector.addActor(aiSelectorGroup4)
            val aiSelectorGroup5 = Group()
            aiSelectorGroup5.setPosition(10f, 40f)
            aiSelectorGroup5.addActor(
                createImage(colorIndex = 0, size = 20),
            )
            aiSelectorGroup5.addActor(createIconBadge(x = 0, y = 0, iconType = IconType.fromIndex(3), iconSize = 20))
            yesSelector.addActor(aiSelectorGroup5)
            val aiSelectorGroup6 = Group()
            aiSelectorGroup6.setPosition(70f, 70f)
            aiSelectorGroup6.addActor(
                createImage(colorIndex = 4, size = 20),
            )
            aiSelectorGroup6.addActor(createIconBadge(x = 0, y = 0, iconType = IconType.fromIndex(6), iconSize = 20))
            yesSelector.addActor(aiSelectorGroup6)
            val aiSelectorGroup7 = Group()
            aiSelectorGroup7.setPosition(70f, 40f)
            aiSelectorGroup7.addActor(
                createImage(colorIndex = 6, size = 20),
            )
            aiSelectorGroup7.addActor(createIconBadge(x = 0, y = 0, iconType = IconType.fromIndex(0), iconSize = 20))
            yesSelector.addActor(aiSelectorGroup7)
            // A 40 pixel badge at 30,30 covers 30 to 70 on both axes. That is the center of the
            // box, drawn over the grid around it.
            yesSelector.addActor(createIconBadge(x = 30, y = 30, iconType = IconType.RANDOM, iconSize = 40))

            scene.aiAppearanceSelector.addItem(
                createdItem = yesSelector,
                text =
                    createLabel(
                        y = 120,
                        font = scene.assets.labelFont(),
                        text = Localization.stringsBundle.get("random_ai_yes"),
                    ).apply {
                        // Centered by text width, unlike the wrapped tech labels, which are
                        // centered by actor width.
                        setIntX(50 - textWidth / 2)
                    },
                clickListener = { element -> onRandomAiYesClicked(scene, element) },
            )

            // Value 0 stands for the no choice.
            val noSelector = KeyBindingWidget(0, 8, 10)
            noSelector.addActor(
                createImage(
                    alpha = 0.7f,
                    colorIndex = 2,
                    size = 100,
                ),
            )
            val aiSelectorGroup8 = Group()
            aiSelectorGroup8.setPosition(10f, 20f)
            aiSelectorGroup8.addActor(
                createImage(colorIndex = 0, size = 20),
            )
            aiSelectorGroup8.addActor(createIconBadge(x = 0, y = 0, iconType = IconType.fromIndex(0), iconSize = 20))
            noSelector.addActor(aiSelectorGroup8)
            val aiSelectorGroup9 = Group()
            aiSelectorGroup9.setPosition(40f, 10f)
            aiSelectorGroup9.addActor(
                createImage(colorIndex = 1, size = 20),
            )
            aiSelectorGroup9.addActor(createIconBadge(x = 0, y = 0, iconType = IconType.fromIndex(1), iconSize = 20))
            noSelector.addActor(aiSelectorGroup9)
            val aiSelectorGroup10 = Group()
            aiSelectorGroup10.setPosition(70f, 20f)
            aiSelectorGroup10.addActor(
                createImage(colorIndex = 2, size = 20),
            )
            aiSelectorGroup10.addActor(createIconBadge(x = 0, y = 0, iconType = IconType.fromIndex(2), iconSize = 20))
            noSelector.addActor(aiSelectorGroup10)
            val aiSelectorGroup11 = Group()
            aiSelectorGroup11.setPosition(10f, 60f)
            aiSelectorGroup11.addActor(
                createImage(colorIndex = 3, size = 20),
            )
            aiSelectorGroup11.addActor(createIconBadge(x = 0, y = 0, iconType = IconType.fromIndex(3), iconSize = 20))
            noSelector.addActor(aiSelectorGroup11)
            val aiSelectorGroup12 = Group()
            aiSelectorGroup12.setPosition(40f, 70f)
            aiSelectorGroup12.addActor(
                createImage(colorIndex = 4, size = 20),
            )
            aiSelectorGroup12.addActor(createIconBadge(x = 0, y = 0, iconType = IconType.fromIndex(0), iconSize = 20))
            noSelector.addActor(aiSelectorGroup12)
            val aiSelectorGroup13 = Group()
            aiSelectorGroup13.setPosition(70f, 60f)
            aiSelectorGroup13.addActor(
                createImage(colorIndex = 5, size = 20),
            )
            aiSelectorGroup13.addActor(createIconBadge(x = 0, y = 0, iconType = IconType.fromIndex(5), iconSize = 20))
            noSelector.addActor(aiSelectorGroup13)
            val aiSelectorGroup14 = Group()
            aiSelectorGroup14.setPosition(40f, 40f)
            aiSelectorGroup14.addActor(
                createImage(colorIndex = 6, size = 20),
            )
            aiSelectorGroup14.addActor(createIconBadge(x = 0, y = 0, iconType = IconType.fromIndex(6), iconSize = 20))
            noSelector.addActor(aiSelectorGroup14)

            scene.aiAppearanceSelector.addItem(
                createdItem = noSelector,
                text =
                    createLabel(
                        y = 120,
                        font = scene.assets.labelFont(),
                        text = Localization.stringsBundle.get("random_ai_no"),
                    ).apply {
                        setIntX(50 - textWidth / 2)
                    },
                clickListener = { element -> onRandomAiNoClicked(scene, element) },
            )
        }
    }

    /**
     * Shows the given selector's items over a visible background. Any item picked there goes
     * through addItemOrSelect. The untouchableContent flag is handed to expand unchanged. It is
     * false by default, and openSystemObjectPercent passes true.
     */
    private fun openSelector(selector: OptionSelector, untouchableContent: Boolean = false) {
        // Set before expanding, so code that runs during expand already sees the new active
        // selector.
        activeSelector = selector

        selectorBackground.isVisible = true

        selector.expand(untouchableContent) { item ->
            addItemOrSelect(item)
        }

        // Advances the shared random state each time a selector opens, after the items are
        // expanded.
        RandomUtil.advance()
    }
}
