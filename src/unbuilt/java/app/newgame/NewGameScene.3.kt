package app.newgame

import app.core.Localization
import app.game.IconType
import app.game.IconType2
import app.input.KeyBindingWidget
import app.input.OptionSelector
import app.settings2.SettingKey
import com.garvavio.uciana.ui.scenes.BaseScene
import com.badlogic.gdx.graphics.Color
import galaxy.GalaxySize
import geometry.RandomUtil
import scene.AnimatedSprite
import scene.Button
import app.empire.Treaty
import scene.createBadge
import scene.createFrame
import scene.createLabel
import scene.createNavigableIcon

/**
 * New game screen for configuring and starting a new game.
 */
class NewGameScene : BaseScene() {

    private lateinit var sizeSelector: OptionSelector
    private lateinit var numberOfEmpiresSelector: OptionSelector
    private lateinit var difficultySelector: OptionSelector
    private lateinit var systemObjectPercentSelector: OptionSelector
    private lateinit var spaceRiftsSelector: OptionSelector
    private lateinit var wormholesSelector: OptionSelector
    private lateinit var randomEventsSelector: OptionSelector
    private lateinit var ascendedSelector: OptionSelector
    private lateinit var techProgressionSelector: OptionSelector
    private lateinit var aiAppearanceSelector: OptionSelector
    private lateinit var diplomaticOptionsSelector: OptionSelector
    private lateinit var menuButton: Treaty
    private lateinit var nextButton: Button

    private fun buildGalaxySizeOptions() {
        // The lambdas move focus to neighbouring widgets by reading their fields when invoked. All
        // fields must be set before the user can navigate.
        val galaxySizeSelector = OptionSelector(this, SettingKey.GALAXY_SIZE, Localization.getStringsBundle().get("new_galaxy_size"), Localization.getStringsBundle().get("new_size_selector_message"), 50, 140, onRight = { focusElement(numberOfEmpiresSelector) }, onUp = { focusElement(menuButton) }, onDown = { focusElement(randomEventsSelector) }, onSelect = { openSelector(sizeSelector, true) })
        this.sizeSelector = galaxySizeSelector
        addGameElement(galaxySizeSelector)
        // One option per GalaxySize entry, in enum declaration order.
        for (galaxySize in GalaxySize.entries) {
            val optionElement = KeyBindingWidget(galaxySize)
            optionElement.addActor(createFrame(0, 0, 0.7f, 2, 100))
            optionElement.addActor(createLabel(15, 95, assets.smallFont(), "~" + galaxySize.averageNumberOfStars))
            val planetScene = AnimatedSprite()
            // random star type with a randomized last frame duration
            planetScene.setFrames(textures = assets.starTextures()[RandomUtil.randomInt(18)], frameDurations = floatArrayOf(0.125f, 0.125f, 0.125f, RandomUtil.randomFloat(2.0f, 3.0f)))
            planetScene.setPosition(50.0f, 93.0f)
            planetScene.setSize(40.0f, 40.0f)
            optionElement.addActor(planetScene)
            // HUGE and EXTRA_LARGE stack two offset galaxy icons to look bigger. Every other size
            // draws the single icon chosen by forGalaxySize.
            when (galaxySize) {
                GalaxySize.HUGE -> {
                    optionElement.addActor(createNavigableIcon(0, -20, icon = IconType.MED_GALAXY, size = 100))
                    optionElement.addActor(createNavigableIcon(10, 10, icon = IconType.MED_GALAXY, size = 100))
                }
                GalaxySize.EXTRA_LARGE -> {
                    optionElement.addActor(createNavigableIcon(-20, -20, icon = IconType.SMALL_GALAXY, size = 100))
                    optionElement.addActor(createNavigableIcon(10, 5, icon = IconType.MED_GALAXY, size = 100))
                }
                else -> {
                    optionElement.addActor(createNavigableIcon(0, 0, icon = IconType.forGalaxySize(galaxySize), size = 100))
                }
            }
            val titleName = createLabel(y = 130, font = assets.smallFont(), text = galaxySize.displayName, color = Color.WHITE, alignment = 2, width = 125)
            // Centres the title over the 100-wide frame. For example, a 60-wide label gets x = 50
            // - 30 = 20.
            titleName.setIntX((50 - (titleName.width / 2)).toInt())
            galaxySizeSelector.addItem(optionElement, titleName) { focusElement(it) }
        }
    }

    private fun buildNumberOfEmpiresOptions() {
        // onSelect reads the field, not the local. The field is assigned on the next line, before
        // any callback can fire.
        val numberOfEmpiresSelector = OptionSelector(this, SettingKey.NUMBER_OF_PLAYERS, Localization.getStringsBundle().get("new_number_of_empires"), Localization.getStringsBundle().get("new_number_empires_selector_message"), 218, 140, onLeft = { focusElement(sizeSelector) }, onRight = { focusElement(difficultySelector) }, onUp = { focusElement(menuButton) }, onDown = { focusElement(diplomaticOptionsSelector) }, onSelect = { openSelector(this.numberOfEmpiresSelector, true) })
        this.numberOfEmpiresSelector = numberOfEmpiresSelector
        addGameElement(numberOfEmpiresSelector)
        var playerCount = 2
        // Builds options for 2 through 7 players, six in all. The bound of 8 is exclusive.
        while (playerCount < 8) {
            val optionElement = KeyBindingWidget(Integer.valueOf(playerCount))
            optionElement.addActor(createFrame(0, 0, 0.7f, 2, 100))
            val titleNumber = createLabel(font = assets.largeFont(), text = playerCount.toString(), scale = 1.4f)
            // Centres the number in the frame. For example, a text width of 30 gives x = 35.
            titleNumber.setIntX(50 - (titleNumber.getTextWidth() / 2))
            titleNumber.setIntY(50 - (titleNumber.getTextHeight() / 2))
            optionElement.addActor(titleNumber)
            // The caption is empty because the large number already names the option.
            val titleName = createLabel(0, 120, assets.smallFont(), "")
            this.numberOfEmpiresSelector.addItem(optionElement, titleName) { focusElement(it) }
            playerCount++
        }
    }

    private fun buildAscendedOptions() {
        val ascendedSelector = OptionSelector(this, SettingKey.ASCENDED_SETTING, Localization.getStringsBundle().get("new_ascended_title"), Localization.getStringsBundle().get("new_ascended_header"), 1058, 355, onLeft = { focusElement(systemObjectPercentSelector) }, onUp = { focusElement(aiAppearanceSelector) }, onDown = { focusElement(nextButton) }, onSelect = { openSelector(this.ascendedSelector, true) })
        this.ascendedSelector = ascendedSelector
        addGameElement(ascendedSelector)
        // The stored values run 1, 0, 2 while the options are listed Yes, No, No Home Worlds, so
        // the display order differs from the value order.
        val optionElement_option = KeyBindingWidget(1, 8, 10)
        optionElement_option.addActor(createFrame(alpha = 0.7f, style = 2, size = 100))
        optionElement_option.addActor(createNavigableIcon(20, 20, icon = IconType.ASCENDED_EMPIRE_BANNER, size = 60))
        // An x of -25 with a width of 150 centres the wrapped text on the 100-wide frame, since
        // -25 + 150/2 = 50.
        val yesLabel = createLabel(-25, 120, assets.smallFont(), Localization.getStringsBundle().get("new_ascended_yes"), alignment = 2, scale = 0.9f, wrap = true, width = 150)
        ascendedSelector.addItem(optionElement_option, yesLabel) { focusElement(it) }
        val optionElement_option_2 = KeyBindingWidget(0, 8, 10)
        optionElement_option_2.addActor(createFrame(alpha = 0.7f, style = 2, size = 100))
        optionElement_option_2.addActor(createNavigableIcon(20, 20, icon = IconType.ASCENDED_EMPIRE_BANNER, size = 60))
        // The NOT_ALLOWED badge covers the same 60-pixel area as the banner it strikes out.
        optionElement_option_2.addActor(createBadge(20, 20, icon = IconType2.NOT_ALLOWED, size = 60))
        val noLabel = createLabel(-25, 120, assets.smallFont(), Localization.getStringsBundle().get("new_ascended_no"), alignment = 2, scale = 0.9f, wrap = true, width = 150)
        this.ascendedSelector.addItem(optionElement_option_2, noLabel) { focusElement(it) }
        val optionElement_option_3 = KeyBindingWidget(2, 8, 10)
        optionElement_option_3.addActor(createFrame(alpha = 0.7f, style = 2, size = 100))
        // Children are drawn in the order they are added, so the planet sits under the banner and
        // both sit under the NOT_ALLOWED badge.
        optionElement_option_3.addActor(createBadge(50, 27, icon = IconType2.PLANET, size = 40))
        optionElement_option_3.addActor(createNavigableIcon(5, 20, icon = IconType.ASCENDED_EMPIRE_BANNER, size = 60))
        optionElement_option_3.addActor(createBadge(20, 20, icon = IconType2.NOT_ALLOWED, size = 60))
        val noHomeWorldsLabel = createLabel(-25, 120, assets.smallFont(), Localization.getStringsBundle().get("new_ascended_no_home_worlds"), alignment = 2, scale = 0.9f, wrap = true, width = 150)
        ascendedSelector.addItem(optionElement_option_3, noHomeWorldsLabel) { focusElement(it) }
    }
}
