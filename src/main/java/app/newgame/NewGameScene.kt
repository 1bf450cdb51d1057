/*
 * Builds and runs the new-game setup screen. It holds fourteen OptionSelector tiles in two rows,
 * the top row at y 140 and the lower row at y 355, with columns at x 50, 218, 386, 554, 722, 890
 * and 1058. It also holds a galaxy seed label with an edit icon, a menu button and a next button.
 * While selectorBackground is visible, the pointer handlers pass presses to activeSelector;
 * otherwise they hit-test the controls in a fixed order. Keyboard focus moves through the
 * direction lambdas each control receives. Pressing next reads the selectors and switches to the
 * empire selection scene.
 */
package app.newgame

import app.core.DesignResolution
import app.core.Assets
import app.core.Localization
import app.game.IconType
import app.game.IconType2
import app.input.KeyBindingWidget
import app.input.OptionSelector
import ui.OptionOwner
import app.settings.SettingKey as SavedSettingKey
import app.settings2.GameSettings.INSTANCE as GameSettings
import app.settings2.SettingKey
import R.SpaceBackdrop
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getMenuScene
import events.RandomEvents
import galaxy.GalaxySize
import geometry.RandomUtil
import keyboard.KeyboardDialog
import scene.BlankableIcon
import scene.Button
import scene.IconBadge
import scene.NavigableLabel
import scene.createIconBadge
import scene.createImage
import scene.createLabel
import scene.createNavigableIcon
import scene.createTextureActor
import com.badlogic.gdx.graphics.Color
import com.garvavio.uciana.ui.scenes.getEmpireSelectScene
import app.settings.Difficulty
import tech2.TechResearchRule
import scene.Anchored
import scene.AnimatedSprite
import scene.createBadge
import scene.createFrame
import app.game.BadgeType
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import app.game.BadgeIconType
import geometry.Point
import scene.containsPoint
import app.game.UiButton
import scene.SelectableImage
import scene.createFocusButton

/**
 * Setup screen for a new game. Each option is an OptionSelector. Its value is read only when the
 * player presses next.
 *
 * Screen for choosing new-game settings. While selectorBackground is visible, presses go only to
 * the open selector; otherwise they go to handleSelection.
 */
class NewGameScene : BaseScene(), OptionOwner {
    /**
     * Starts as a fresh random seed each time the scene object is created. setGalaxySeed replaces
     * it and showSeedKeyboard puts it in the prompt. startNewGame reads it inside the scene-switch
     * callback, so the seed passed on is whatever this field holds at that moment.
     */
    private var galaxySeed = RandomUtil.randomSeed()
    /**
     * Its visibility works as the scene's mode flag. While it is visible, every press handler
     * sends the point to activeSelector instead of hit-testing, and refreshButtonPress draws no
     * focus marker. openSelector shows it and hideSelectorBackground hides it.
     */
    private lateinit var selectorBackground: Group

    /**
     * A 100-pixel marker, the same size as a selector tile, moved onto a selector's x and y when
     * that selector is pressed or focused. The press-up, drag, cancel and refresh handlers hide it
     * again before deciding whether to show it.
     */
    private lateinit var pressSprite: Image
    /**
     * Underline placed under the seed label when that label is pressed or focused. Its x, y and
     * width are copied from the label each time before it is shown.
     */
    private lateinit var selectedMenuLine: Image
    /**
     * The selectors below are lateinit. Each must be built from initialize before
     * syncSelectorsFromSettings, handleSelection, the press handlers or dispose read it; otherwise
     * Kotlin throws on access. startGame and collectSettings cast the selected values: size to
     * GalaxySize, difficulty to Difficulty, and empire count, tech progression, diplomatic and
     * attack options to Int. A value of another type fails with a cast exception.
     */
    private lateinit var sizeSelector: OptionSelector
    private lateinit var numberOfEmpiresSelector: OptionSelector
    private lateinit var startingPositionsSelector: OptionSelector
    private lateinit var techProgressionSelector: OptionSelector
    private lateinit var blackholesSelector: OptionSelector
    private lateinit var spaceRiftsSelector: OptionSelector
    private lateinit var wormholesSelector: OptionSelector
    private lateinit var diplomaticOptionsSelector: OptionSelector
    private lateinit var attackOptionsSelector: OptionSelector
    private lateinit var systemObjectPercentSelector: OptionSelector
    private lateinit var aiAppearanceSelector: OptionSelector
    private lateinit var ascendedSelector: OptionSelector
    private lateinit var difficultySelector: OptionSelector
    private lateinit var nebulas: SpaceBackdrop
    private lateinit var galaxySeedDisplay: NavigableLabel
    private lateinit var seedEditIcon: IconBadge
    private lateinit var randomEventsSelector: OptionSelector
    /**
     * While this dialog is visible, keyTyped sends every typed character to it and reports the key
     * as handled.
     */
    private lateinit var keyboardOverlay: KeyboardDialog
    /**
     * Set by openSelector and not cleared by hideSelectorBackground. The handlers consult it only
     * while selectorBackground is visible, and the ?. call does nothing when no selector has been
     * opened yet.
     */
    private var activeSelector: OptionSelector? = null
    private lateinit var menuButton: BlankableIcon
    private lateinit var nextButton: Button

    /**
     * Adds three layers across the top of the screen: a background image and a bar image, both as
     * wide as the design resolution and 86 high, and the localized title centred on them.
     */
    private fun buildTitleBar() {
        addGameElement(
            Image(assets.titleBackgroundTexture()).apply {
                setPosition(0f, 0f)
                width = DesignResolution.designWidth.toFloat()
                // Height is assigned twice. The later value of 86 is the one that stays, matching
                // the bar added next.
                height = 720f
                this.height = 86f
            }
        )
        addGameElement(
            Image(assets.titleBarTexture()).apply {
                setPosition(0f, 0f)
                width = DesignResolution.designWidth.toFloat()
                this.height = 86f
            }
        )
        addGameElement(
            createLabel(font = assets.titleFont(), text = Localization.bundle()["new_new_game"])
                .apply {
                    // Centres the title horizontally. For example, with a design width of 1280 and
                    // a 300-wide text, x = 640 − 150 = 490.
                    intX = (DesignResolution.designWidth / 2) - (textWidth / 2)
                    // 43 is half the 86-pixel bar height, so subtracting half the text height
                    // centres the title vertically within the bar.
                    intY = 43 - (textHeight / 2)
                }
        )
    }

    // Hidden layer made of a full-screen dim and a tinted panel
    private fun buildSelectorBackground() {
        val group = Group()
        // Starts hidden so the scene begins in normal mode, where presses are hit-tested against
        // the controls.
        group.isVisible = false
        group.zIndex = 3
        selectorBackground = group
        val dimTexture = assets.dimTexture()
        // The dim layer covers the whole design area, designWidth by 720, at 0.7 alpha, so the
        // tiles behind it remain faintly visible.
        val dim = createTextureActor(0, 0, DesignResolution.designWidth, 720, texture = dimTexture, alpha = 0.7f)
        selectorBackground.addActor(dim)
        val panelTexture = assets.panelTexture()
        // The panel is a band across the full width from y 160 to y 560, since 160 + 400 = 560.
        val panel = createTextureActor(0, 160, DesignResolution.designWidth, 400, texture = panelTexture, alpha = 0.95f)
        // The colour tint darkens the panel texture to 40% grey with 0.9 alpha.
        panel.setColor(0.4f, 0.4f, 0.4f, 0.9f)
        selectorBackground.addActor(panel)
        addGameElement(selectorBackground)
    }

    /**
     * Gives back-press feedback, then switches to the menu scene. The callback tells the menu
     * scene it came from "new" and forwards fromGallery. back passes its playSound argument in
     * that slot, the menu button's up callback passes true, and onPressCancelled uses the default
     * false.
     */
    private fun returnToMenu(fromGallery: Boolean = false) {
        RandomUtil.backFeedback()
        switchScene(SceneType.MENU) {
            getMenuScene().returnFrom(fromGallery, "new")
        }
    }

    /**
     * Builds the diplomatic options selector in the lower row at (218, 355). Random events is to
     * its left, attack options to its right, the empire count above and the seed label below. Its
     * two items are built with 0 and 1 as the first KeyBindingWidget argument, and collectSettings
     * casts the selection to Int under DIPLOMATIC_OPTIONS.
     */
    private fun buildDiplomaticOptions() {
        diplomaticOptionsSelector = OptionSelector(
            this,
            SettingKey.DIPLOMATIC_OPTIONS,
            Localization.bundle()["new_diplomatic_options"],
            Localization.bundle()["new_diplomatic_options_selector_message"],
            218,
            355,
            onLeft = { setFocusedItem(randomEventsSelector) },
            onRight = { setFocusedItem(attackOptionsSelector) },
            onUp = { setFocusedItem(numberOfEmpiresSelector) },
            onDown = { setFocusedItem(galaxySeedDisplay) },
            onSelect = { showOptions(diplomaticOptionsSelector, true) }
        )
        addGameElement(diplomaticOptionsSelector)

        val allOptions = KeyBindingWidget(0, 8, 10)
        // Every item tile starts with a 100×100 frame at 0.7 alpha. All icon offsets and label
        // centring below are measured within that 100-pixel square.
        allOptions.addActor(createImage(alpha = 0.7f, border = 2, size = 100))
        // Four 50-pixel treaty icons fill a 2×2 grid at (5,5), (40,5), (5,45) and (40,45),
        // overlapping by 15 pixels in each direction.
        allOptions.addActor(createNavigableIcon(5, 5, icon = IconType.PEACE, size = 50))
        allOptions.addActor(createNavigableIcon(40, 5, icon = IconType.TRADE_TREATY, size = 50))
        allOptions.addActor(createNavigableIcon(5, 45, icon = IconType.NON_AGGRESSION_TREATY, size = 50))
        allOptions.addActor(createNavigableIcon(40, 45, icon = IconType.ALLIANCE, size = 50))
        val allLabel = createLabel(y = 120, font = assets.labelFont(), text = Localization.bundle()["diplomatic_options_all"])
        // Centres the label under the 100-wide tile. For example, a 60-wide text gives x = 50 − 30
        // = 20. The other selectors centre their labels with the same formula.
        allLabel.intX = 50 - allLabel.textWidth / 2
        // The callback gives focus to the element the selector hands back, so later arrow keys
        // move on from that element.
        diplomaticOptionsSelector.addItem(allOptions, allLabel) { setFocusedItem(it) }

        val onlyWar = KeyBindingWidget(1, 8, 10)
        onlyWar.addActor(createImage(alpha = 0.7f, border = 2, size = 100))
        // A single 50-pixel war icon at (25, 25) is centred in the tile, since 25 + 50/2 = 50.
        onlyWar.addActor(createNavigableIcon(25, 25, icon = IconType.WAR, size = 50))
        val onlyWarLabel = createLabel(y = 120, font = assets.labelFont(), text = Localization.bundle()["diplomatic_options_only_war"])
        onlyWarLabel.intX = 50 - onlyWarLabel.textWidth / 2
        diplomaticOptionsSelector.addItem(onlyWar, onlyWarLabel) { setFocusedItem(it) }
    }

    /**
     * Builds the system object percentage selector at (890, 355). Tech progression is to its left,
     * ascended to its right, wormholes above and the next button below. Its items carry 0 for
     * fewer objects and 1 for normal.
     */
    private fun buildSystemObjectPercent() {
        systemObjectPercentSelector = OptionSelector(
            this,
            SettingKey.SYSTEM_OBJECT_PERCENT,
            Localization.bundle()["new_system_object_percent"],
            Localization.bundle()["new_system_object_percent_desc"],
            890,
            355,
            onLeft = { setFocusedItem(techProgressionSelector) },
            onRight = { setFocusedItem(ascendedSelector) },
            onUp = { setFocusedItem(wormholesSelector) },
            onDown = { setFocusedItem(nextButton) },
            onSelect = { showOptions(systemObjectPercentSelector, true) }
        )
        addGameElement(systemObjectPercentSelector)

        val lessObjects = KeyBindingWidget(0, 8, 10)
        lessObjects.addActor(createImage(alpha = 0.7f, border = 2, size = 100))
        val planet = IconType2.PLANET
        // One 40-pixel planet is centred in the tile for the "less" item (30 + 20 = 50). The
        // normal item shows two planets placed diagonally at (50, 15) and (15, 50).
        lessObjects.addActor(createIconBadge(30, 30, type = planet, size = 40))
        val lessLabel = createLabel(y = 120, font = assets.labelFont(), text = Localization.bundle()["percent_system_objects_less"])
        lessLabel.intX = 50 - lessLabel.textWidth / 2
        systemObjectPercentSelector.addItem(lessObjects, lessLabel) { setFocusedItem(it) }

        val normalObjects = KeyBindingWidget(1, 8, 10)
        normalObjects.addActor(createImage(alpha = 0.7f, border = 2, size = 100))
        normalObjects.addActor(createIconBadge(50, 15, type = planet, size = 40))
        normalObjects.addActor(createIconBadge(15, 50, type = planet, size = 40))
        val normalLabel = createLabel(y = 120, font = assets.labelFont(), text = Localization.bundle()["percent_system_objects_normal"])
        normalLabel.intX = 50 - normalLabel.textWidth / 2
        systemObjectPercentSelector.addItem(normalObjects, normalLabel) { setFocusedItem(it) }
    }

    // Values stored with a new game, taken from the selectors and rolled at random
    private fun collectSettings(): Map<SavedSettingKey, Int> {
        // The on/off flag comes from the saved GameSettings value, defaulting to 1 when unset, and
        // is stored as 1 or 0. It is not read from randomEventsSelector.
        val randomEventsOn = if (GameSettings.isOptionOnWithDefault(SettingKey.RANDOM_EVENTS, 1)) 1 else 0
        // A LinkedHashMap keeps the keys in insertion order. startGame copies it with toMap before
        // handing it on.
        val values = LinkedHashMap<SavedSettingKey, Int>()
        values[SavedSettingKey.RANDOM_EVENTS_ON] = randomEventsOn
        // The next random event turn is derived from the chosen galaxy size by
        // RandomEvents.nextEventTurn. The pending event type always starts at 0.
        val galaxySize = sizeSelector.selected as GalaxySize
        values[SavedSettingKey.RANDOM_EVENTS_NEXT_TURN] = RandomEvents.nextEventTurn(galaxySize)
        values[SavedSettingKey.RANDOM_EVENTS_NEXT_TYPE] = 0
        // These three casts need Int selections. The matching items are built with Int first
        // arguments; tech progression uses TechResearchRule ordinals.
        values[SavedSettingKey.TECH_PROGRESSION_TYPE] = techProgressionSelector.selected as Int
        values[SavedSettingKey.DIPLOMATIC_OPTIONS] = diplomaticOptionsSelector.selected as Int
        values[SavedSettingKey.ATTACK_OPTIONS] = attackOptionsSelector.selected as Int
        // Each of the eight governor keys gets its own independent RandomUtil.randomInt(15, 20)
        // roll, so two governors can receive the same turn.
        values[SavedSettingKey.GOVERNOR0_TURN] = RandomUtil.randomInt(15, 20)
        values[SavedSettingKey.GOVERNOR1_TURN] = RandomUtil.randomInt(15, 20)
        values[SavedSettingKey.GOVERNOR2_TURN] = RandomUtil.randomInt(15, 20)
        values[SavedSettingKey.GOVERNOR3_TURN] = RandomUtil.randomInt(15, 20)
        values[SavedSettingKey.GOVERNOR4_TURN] = RandomUtil.randomInt(15, 20)
        values[SavedSettingKey.GOVERNOR5_TURN] = RandomUtil.randomInt(15, 20)
        values[SavedSettingKey.GOVERNOR6_TURN] = RandomUtil.randomInt(15, 20)
        values[SavedSettingKey.GOVERNOR7_TURN] = RandomUtil.randomInt(15, 20)
        return values
    }

    /**
     * Creates the seed-entry dialog. Its check callback runs checkSeedLength on the typed text and
     * receives a warning string or null. Its execute callback hands the text to applySeed. The
     * dialog is registered as an overlay, and keyTyped forwards characters to it while it is
     * visible.
     */
    private fun createKeyboardOverlay() {
        keyboardOverlay =
            KeyboardDialog(
                this,
                check = { checkSeedLength(it) },
                execute = { applySeed(it) }
            )
        overlays.addOverlay(keyboardOverlay)
    }

    /**
     * Plays click feedback, then opens the dialog on the "changeSeed" task with a prompt
     * containing the current seed. It is reached from a pointer release on the seed label or edit
     * icon in onPressCancelled, and from the label's hoverListener through showSeedKeyboardFor.
     */
    private fun showSeedKeyboard() {
        RandomUtil.clickFeedback()

        val text = Localization.bundle().format("new_galaxy_seed", galaxySeed)
        keyboardOverlay.openTask("changeSeed", text)
        keyboardOverlay.show()
    }

    /**
     * Advances RandomUtil, then reads the empire count, galaxy size and difficulty and builds the
     * settings map, all before switching scenes. The selections are therefore fixed when next is
     * pressed. They reach the empire selection scene through startNewGame, together with this
     * scene, from which the seed is read.
     */
    private fun startGame() {
        RandomUtil.advance()

        val numberOfEmpires = numberOfEmpiresSelector.selected as Int
        val size = sizeSelector.selected as GalaxySize
        val difficulty = difficultySelector.selected as Difficulty
        // toMap makes a separate read-only copy of the LinkedHashMap built by collectSettings.
        val settings = collectSettings().toMap()
        val scene = this

        // The new game is handed over inside the callback given to switchScene for the empire
        // selection scene.
        switchScene(SceneType.EMPIRE_SELECT) {
            startNewGame(numberOfEmpires, size, difficulty, settings, scene)
        }
    }

    /**
     * Enters open-selector mode. It records the selector, shows the dim layer and expands the
     * selector; the selector offers items to addItemOrSelect, which focuses them. The press
     * handlers treat the visible background as the signal to use activeSelector, so both are set
     * here together. Keyboard callbacks pass true for untouchableContent, while pointer opening in
     * onPressCancelled uses the default false.
     */
    private fun openSelector(selector: OptionSelector, untouchableContent: Boolean = false) {
        activeSelector = selector

        selectorBackground.isVisible = true

        selector.expand(untouchableContent) { item ->
            addItemOrSelect(item)
        }

        RandomUtil.advance()
    }

    /**
     * Builds the galaxy size selector at the top-left (50, 140). It has no left neighbour; right
     * goes to the empire count, up to the menu button and down to random events. It gets one item
     * per GalaxySize entry, in enum order, with the entry itself as the first KeyBindingWidget
     * argument.
     */
    private fun buildGalaxySizeOptions() {
        val galaxySizeSelector = OptionSelector(this, SettingKey.GALAXY_SIZE, Localization.getStringsBundle().get("new_galaxy_size"), Localization.getStringsBundle().get("new_size_selector_message"), 50, 140, onRight = { focusElement(numberOfEmpiresSelector) }, onUp = { focusElement(menuButton) }, onDown = { focusElement(randomEventsSelector) }, onSelect = { openSelector(sizeSelector, true) })
        this.sizeSelector = galaxySizeSelector
        addGameElement(galaxySizeSelector)
        for (galaxySize in GalaxySize.entries) {
            val optionElement = KeyBindingWidget(galaxySize)
            optionElement.addActor(createFrame(0, 0, 0.7f, 2, 100))
            // The label in the tile's lower part shows "~" followed by that size's
            // averageNumberOfStars.
            optionElement.addActor(createLabel(15, 95, assets.smallFont(), "~" + galaxySize.averageNumberOfStars))
            // Each tile gets its own AnimatedSprite, placed at (50, 93) and sized 40×40, so every
            // size option animates independently.
            val planetScene = AnimatedSprite(0, 0, true, -1, {}, {}, {}, {}, {})
            // random star type with a randomized last frame duration
            planetScene.setFrames(0, 0, assets.starTextures()[RandomUtil.randomInt(18)], floatArrayOf(0.125f, 0.125f, 0.125f, RandomUtil.randomFloat(2.0f, 3.0f)), 1f, -1, true, 0, 0, {})
            planetScene.setPosition(50.0f, 93.0f)
            planetScene.setSize(40.0f, 40.0f)
            optionElement.addActor(planetScene)
            // HUGE and EXTRA_LARGE are drawn as two overlapping galaxy icons. Every other size
            // uses the single icon returned by IconType.forGalaxySize.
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
            // The title is a wrapped label 125 wide. Centring by width gives (50 − 62.5).toInt() =
            // −12.
            val titleName = createLabel(y = 130, font = assets.smallFont(), text = galaxySize.displayName, color = Color.WHITE, alignment = 2, width = 125)
            titleName.setIntX((50 - (titleName.width / 2)).toInt())
            galaxySizeSelector.addItem(optionElement, titleName) { focusElement(it) }
        }
    }

    /**
     * Builds the empire count selector at (218, 140), between galaxy size and difficulty, with the
     * menu button above and diplomatic options below. startGame reads its selection as an Int.
     */
    private fun buildNumberOfEmpiresOptions() {
        val numberOfEmpiresSelector = OptionSelector(this, SettingKey.NUMBER_OF_PLAYERS, Localization.getStringsBundle().get("new_number_of_empires"), Localization.getStringsBundle().get("new_number_empires_selector_message"), 218, 140, onLeft = { focusElement(sizeSelector) }, onRight = { focusElement(difficultySelector) }, onUp = { focusElement(menuButton) }, onDown = { focusElement(diplomaticOptionsSelector) }, onSelect = { openSelector(this.numberOfEmpiresSelector, true) })
        this.numberOfEmpiresSelector = numberOfEmpiresSelector
        addGameElement(numberOfEmpiresSelector)
        var playerCount = 2
        // The loop stops before 8. It adds six items, for playerCount 2, 3, 4, 5, 6 and 7.
        while (playerCount < 8) {
            val optionElement = KeyBindingWidget(Integer.valueOf(playerCount))
            optionElement.addActor(createFrame(0, 0, 0.7f, 2, 100))
            // The count is drawn large, at scale 1.4, and centred in the tile on both axes.
            val titleNumber = createLabel(font = assets.largeFont(), text = playerCount.toString(), scale = 1.4f)
            titleNumber.setIntX(50 - (titleNumber.getTextWidth() / 2))
            titleNumber.setIntY(50 - (titleNumber.getTextHeight() / 2))
            optionElement.addActor(titleNumber)
            // The title label under the tile is empty, so the number inside the tile is the item's
            // only text.
            val titleName = createLabel(0, 120, assets.smallFont(), "")
            this.numberOfEmpiresSelector.addItem(optionElement, titleName) { focusElement(it) }
            playerCount++
        }
    }

    /**
     * Builds the ascended selector at (1058, 355), the right end of the lower row, so it has no
     * right neighbour. Left is system object percent, up is AI appearance and down is the next
     * button. Its three items are added with values 1, 0 and 2, so the display order does not
     * follow the numbers.
     */
    private fun buildAscendedOptions() {
        val ascendedSelector = OptionSelector(this, SettingKey.ASCENDED_SETTING, Localization.getStringsBundle().get("new_ascended_title"), Localization.getStringsBundle().get("new_ascended_header"), 1058, 355, onLeft = { focusElement(systemObjectPercentSelector) }, onUp = { focusElement(aiAppearanceSelector) }, onDown = { focusElement(nextButton) }, onSelect = { openSelector(this.ascendedSelector, true) })
        this.ascendedSelector = ascendedSelector
        addGameElement(ascendedSelector)
        val optionElement_option = KeyBindingWidget(1, 8, 10)
        optionElement_option.addActor(createFrame(alpha = 0.7f, style = 2, size = 100))
        optionElement_option.addActor(createNavigableIcon(20, 20, icon = IconType.ASCENDED_EMPIRE_BANNER, size = 60))
        // A 150-wide wrapped label at x = −25 is centred under the 100-wide tile, because (100 −
        // 150) / 2 = −25.
        val yesLabel = createLabel(-25, 120, assets.smallFont(), Localization.getStringsBundle().get("new_ascended_yes"), alignment = 2, scale = 0.9f, wrap = true, width = 150)
        ascendedSelector.addItem(optionElement_option, yesLabel) { focusElement(it) }
        val optionElement_option_2 = KeyBindingWidget(0, 8, 10)
        optionElement_option_2.addActor(createFrame(alpha = 0.7f, style = 2, size = 100))
        optionElement_option_2.addActor(createNavigableIcon(20, 20, icon = IconType.ASCENDED_EMPIRE_BANNER, size = 60))
        // The "no" item lays a 60-pixel not-allowed badge at (20, 20) exactly over the banner
        // icon.
        optionElement_option_2.addActor(createBadge(20, 20, icon = IconType2.NOT_ALLOWED, size = 60))
        val noLabel = createLabel(-25, 120, assets.smallFont(), Localization.getStringsBundle().get("new_ascended_no"), alignment = 2, scale = 0.9f, wrap = true, width = 150)
        this.ascendedSelector.addItem(optionElement_option_2, noLabel) { focusElement(it) }
        val optionElement_option_3 = KeyBindingWidget(2, 8, 10)
        optionElement_option_3.addActor(createFrame(alpha = 0.7f, style = 2, size = 100))
        // The third item adds a planet badge behind a crossed banner. The banner is shifted to x 5
        // so both remain visible.
        optionElement_option_3.addActor(createBadge(50, 27, icon = IconType2.PLANET, size = 40))
        optionElement_option_3.addActor(createNavigableIcon(5, 20, icon = IconType.ASCENDED_EMPIRE_BANNER, size = 60))
        optionElement_option_3.addActor(createBadge(20, 20, icon = IconType2.NOT_ALLOWED, size = 60))
        val noHomeWorldsLabel = createLabel(-25, 120, assets.smallFont(), Localization.getStringsBundle().get("new_ascended_no_home_worlds"), alignment = 2, scale = 0.9f, wrap = true, width = 150)
        ascendedSelector.addItem(optionElement_option_3, noHomeWorldsLabel) { focusElement(it) }
    }

    /**
     * Builds the wormholes selector at (890, 140) with positional arguments. The five trailing
     * lambdas focus space rifts, AI appearance, the menu button and system object percent, then
     * open this selector. Items are added with values 0, 3, 1, 2 and 4, so the display order
     * (none, low, normal, more, random) does not follow the numbers.
     */
    private fun addWormholesSection() {
        wormholesSelector = OptionSelector(
            this@NewGameScene,
            SettingKey.WORMHOLES_LEVEL,
            Localization.bundle()["new_wormholes"], Localization.bundle()["new_wormholes_selector_message"],
            890,
            140,
            0,
            0,
            { setFocusedItem(spaceRiftsSelector) },
            { setFocusedItem(aiAppearanceSelector) },
            { setFocusedItem(menuButton) },
            { setFocusedItem(systemObjectPercentSelector) },
            { openSelector(wormholesSelector, true) }
        )
        addGameElement(wormholesSelector)

        // optionButton, bottomIcon, topIcon and optionName are vars reused for every item. Each
        // widget has already been passed to addItem or addActor before its variable is pointed at
        // a new one.
        var optionButton = KeyBindingWidget(0, 8, 10)
        optionButton.addActor(createImage(0, 0, 0.7f, 2, 100))

        val bottomWormholeLayer = IconType.BOTTOM_WORMHOLE_LAYER
        var bottomIcon = createNavigableIcon(
            25,
            25,
            1f,
            bottomWormholeLayer,
            true,
            -1,
            -1,
            50
        )
        // The origin (25, 25) is the centre of the 50-pixel icon, so the rotation spins the icon
        // in place rather than around its corner.
        bottomIcon.setOrigin(25f, 25f)
        // The two layers turn in opposite directions at different speeds: the bottom layer makes
        // one turn per 5 seconds and the top one per 4 seconds. Actions.forever keeps them turning
        // for as long as the tile exists.
        bottomIcon.addAction(Actions.forever(Actions.rotateBy(360f, 5f)))
        optionButton.addActor(bottomIcon)

        val topWormholeLayer = IconType.TOP_WORMHOLE_LAYER
        var topIcon = createNavigableIcon(
            25,
            25,
            1f,
            topWormholeLayer,
            true,
            -1,
            -1,
            50
        )
        topIcon.setOrigin(25f, 25f)
        topIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        optionButton.addActor(topIcon)

        // The 60-pixel not-allowed badge at (20, 20) shares its centre with the 50-pixel wormhole
        // at (25, 25): 20 + 30 = 25 + 25 = 50.
        val crossShape = createIconBadge(
            20,
            20,
            1f,
            BadgeType.NOT_ALLOWED,
            60
        )

        optionButton.addActor(crossShape)

        var optionName = createLabel(0, 120, assets.font, Localization.bundle()["wormhole_frequency_none"])
        // textWidth / -2 + 50 is the same centring as the 50 − textWidth / 2 used by the other
        // selectors.
        optionName.setIntX(optionName.textWidth / -2 + 50)

        wormholesSelector.addItem(optionButton, optionName) {
                element: Anchored -> setFocusedItem(element)
        }

        // The "low" item shows one wormhole, like "none" but without the cross.
        optionButton = KeyBindingWidget(3, 96, 10)
        optionButton.addActor(createImage(0, 0, 0.7f, 2, 100))

        bottomIcon = createNavigableIcon(
            25,
            25,
            1f,
            bottomWormholeLayer,
            true,
            -1,
            -1,
            50
        )
        bottomIcon.setOrigin(25f, 25f)
        bottomIcon.addAction(Actions.forever(Actions.rotateBy(360f, 5f)))
        optionButton.addActor(bottomIcon)

        topIcon = createNavigableIcon(
            25,
            25,
            1f,
            topWormholeLayer,
            true,
            -1,
            -1,
            50
        )
        topIcon.setOrigin(25f, 25f)
        topIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        optionButton.addActor(topIcon)

        optionName = createLabel(0, 120, assets.font, Localization.bundle()["wormhole_frequency_low"])
        optionName.setIntX(optionName.textWidth / -2 + 50)

        wormholesSelector.addItem(optionButton, optionName) {
            element: Anchored -> setFocusedItem(element)
        }

        // The "normal" item shows two wormholes, at (40, 5) and (5, 45), each with its own
        // spinning pair of layers.
        optionButton = KeyBindingWidget(1, 96, 10)
        optionButton.addActor(createImage(0, 0, 0.7f, 2, 100))

        bottomIcon = createNavigableIcon(
            40,
            5,
            1f,
            bottomWormholeLayer,
            true,
            -1,
            -1,
            50
        )
        bottomIcon.setOrigin(25f, 25f)
        bottomIcon.addAction(Actions.forever(Actions.rotateBy(360f, 5f)))
        optionButton.addActor(bottomIcon)

        topIcon = createNavigableIcon(
            40,
            5,
            1f,
            topWormholeLayer,
            true,
            -1,
            -1,
            50
        )
        topIcon.setOrigin(25f, 25f)
        topIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        optionButton.addActor(topIcon)

        bottomIcon = createNavigableIcon(
            5,
            45,
            1f,
            bottomWormholeLayer,
            true,
            -1,
            -1,
            50
        )
        bottomIcon.setOrigin(25f, 25f)
        bottomIcon.addAction(Actions.forever(Actions.rotateBy(360f, 5f)))
        optionButton.addActor(bottomIcon)

        topIcon = createNavigableIcon(
            5,
            45,
            1f,
            topWormholeLayer,
            true,
            -1,
            -1,
            50
        )
        topIcon.setOrigin(25f, 25f)
        topIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        optionButton.addActor(topIcon)

        optionName = createLabel(0, 120, assets.font, Localization.bundle()["wormhole_frequency_normal"])
        optionName.setIntX(optionName.textWidth / -2 + 50)

        wormholesSelector.addItem(optionButton, optionName) {
                element: Anchored -> setFocusedItem(element)
        }

        // The "more" item shows three wormholes, at (0, 20), (45, 5) and (35, 45).
        optionButton = KeyBindingWidget(2, 96, 10)
        optionButton.addActor(createImage(0, 0, 0.7f, 2, 100))

        bottomIcon = createNavigableIcon(
            0,
            20,
            1f,
            bottomWormholeLayer,
            true,
            -1,
            -1,
            50
        )
        bottomIcon.setOrigin(25f, 25f)
        bottomIcon.addAction(Actions.forever(Actions.rotateBy(360f, 5f)))
        optionButton.addActor(bottomIcon)

        topIcon = createNavigableIcon(
            0,
            20,
            1f,
            topWormholeLayer,
            true,
            -1,
            -1,
            50
        )
        topIcon.setOrigin(25f, 25f)
        topIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        optionButton.addActor(topIcon)

        bottomIcon = createNavigableIcon(
            45,
            5,
            1f,
            bottomWormholeLayer,
            true,
            -1,
            -1,
            50
        )
        bottomIcon.setOrigin(25f, 25f)
        bottomIcon.addAction(Actions.forever(Actions.rotateBy(360f, 5f)))
        optionButton.addActor(bottomIcon)

        topIcon = createNavigableIcon(
            45,
            5,
            1f,
            topWormholeLayer,
            true,
            -1,
            -1,
            50
        )
        topIcon.setOrigin(25f, 25f)
        topIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        optionButton.addActor(topIcon)

        bottomIcon = createNavigableIcon(
            35,
            45,
            1f,
            bottomWormholeLayer,
            true,
            -1,
            -1,
            50
        )
        bottomIcon.setOrigin(25f, 25f)
        bottomIcon.addAction(Actions.forever(Actions.rotateBy(360f, 5f)))
        optionButton.addActor(bottomIcon)

        topIcon = createNavigableIcon(
            35,
            45,
            1f,
            topWormholeLayer,
            true,
            -1,
            -1,
            50
        )
        topIcon.setOrigin(25f, 25f)
        topIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        optionButton.addActor(topIcon)

        optionName = createLabel(0, 120, assets.font, Localization.bundle()["wormhole_frequency_more"])
        optionName.setIntX(optionName.textWidth / -2 + 50)

        wormholesSelector.addItem(optionButton, optionName) {
            element: Anchored -> setFocusedItem(element)
        }

        // The "random" item shows one wormhole shifted left to (5, 25), with a 40-pixel random
        // badge beside it at (45, 30).
        optionButton = KeyBindingWidget(4, 96, 10)
        optionButton.addActor(createImage(0, 0, 0.7f, 2, 100))

        bottomIcon = createNavigableIcon(
            5,
            25,
            1f,
            bottomWormholeLayer,
            true,
            -1,
            -1,
            50
        )
        bottomIcon.setOrigin(25f, 25f)
        bottomIcon.addAction(Actions.forever(Actions.rotateBy(360f, 5f)))
        optionButton.addActor(bottomIcon)

        topIcon = createNavigableIcon(
            5,
            25,
            1f,
            topWormholeLayer,
            true,
            -1,
            -1,
            50
        )
        topIcon.setOrigin(25f, 25f)
        topIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        optionButton.addActor(topIcon)

        val randomBadge = createIconBadge(
            45,
            30,
            1f,
            BadgeType.RANDOM,
            40
        )

        optionButton.addActor(randomBadge)

        optionName = createLabel(0, 120, assets.font, Localization.bundle()["wormhole_frequency_random"])
        optionName.setIntX(optionName.textWidth / -2 + 50)

        wormholesSelector.addItem(optionButton, optionName) {
                element: Anchored -> setFocusedItem(element)
        }

    }

    /**
     * Builds the random events selector at (50, 355), the left end of the lower row. Its two items
     * use the Booleans false and true as values. syncSelectorsFromSettings sets its selection from
     * a Boolean as well.
     */
    private fun addRandomEventsSection() {
        // Unlike the wormhole selector, the first navigation slot here does nothing, since no
        // selector sits left of this one. The other three slots delegate to the focus helpers.
        randomEventsSelector = OptionSelector(
            this@NewGameScene,
            SettingKey.RANDOM_EVENTS,
            Localization.bundle()["new_random_events"], Localization.bundle()["new_random_events_selector_message"],
            50,
            355,
            0,
            0,
            {},
            { focusRightOfRandomEvents() },
            { focusAboveRandomEvents() },
            { focusBelowRandomEvents() },
            { openSelector(randomEventsSelector, true) }
        )
        addGameElement(randomEventsSelector)

        // The "off" item draws the random-event badge with a 60-pixel not-allowed badge centred
        // over it (20 + 30 = 25 + 25 = 50).
        var optionButton = KeyBindingWidget(false, 8, 10)
        optionButton.addActor(createImage(0, 0, 0.7f, 2, 100))
        optionButton.addActor(createIconBadge(25, 25, 1f, BadgeType.RANDOM_EVENT, 50))
        optionButton.addActor(createIconBadge(20, 20, 1f, BadgeType.NOT_ALLOWED, 60))

        var optionName = createLabel(0, 120, assets.font, Localization.bundle()["random_events_off"])
        optionName.setIntX(optionName.textWidth / -2 + 50)

        randomEventsSelector.addItem(optionButton, optionName) {
                element: Anchored -> setFocusedItem(element)
        }

        optionButton = KeyBindingWidget(true, 96, 10)
        optionButton.addActor(createImage(0, 0, 0.7f, 2, 100))
        optionButton.addActor(createIconBadge(25, 25, 1f, BadgeType.RANDOM_EVENT, 50))

        optionName = createLabel(0, 120, assets.font, Localization.bundle()["random_events_on"])
        optionName.setIntX(optionName.textWidth / -2 + 50)

        randomEventsSelector.addItem(optionButton, optionName) {
                element: Anchored -> setFocusedItem(element)
        }
    }

    /**
     * These two helpers open their selectors with untouchableContent true, as the keyboard
     * callbacks do.
     */
    private fun activateAscendedSelector() {
        openSelector(ascendedSelector, true)
    }

    private fun activateNumberOfEmpiresSelector() {
        openSelector(numberOfEmpiresSelector, true)
    }

    /**
     * Shows the press marker at the given coordinates. handleSelection passes a selector's own x
     * and y, so the 100-pixel marker lands exactly on that tile.
     */
    private fun placePressSprite(x: Float, y: Float) {
        pressSprite.isVisible = true
        pressSprite.setPosition(x, y)
    }

    /**
     * Each of these helpers passes one fixed control to setFocusedItem.
     */
    private fun focusMenuButton() {
        setFocusedItem(menuButton)
    }

    private fun focusAiAppearanceSelector() {
        setFocusedItem(aiAppearanceSelector)
    }

    private fun focusDiplomaticOptionsSelector() {
        setFocusedItem(diplomaticOptionsSelector)
    }

    private fun focusNextButton() {
        setFocusedItem(nextButton)
    }

    // Random events sit at the left end of the lower row.
    private fun focusRightOfRandomEvents() {
        setFocusedItem(diplomaticOptionsSelector)
    }

    /**
     * Random events and galaxy size share the left column, so up from random events reaches galaxy
     * size and down reaches the seed label.
     */
    private fun focusAboveRandomEvents() {
        setFocusedItem(sizeSelector)
    }

    private fun focusBelowRandomEvents() {
        setFocusedItem(galaxySeedDisplay)
    }

    /**
     * Forwards any element a selector hands back to setFocusedItem.
     */
    private fun focusElement(element: Anchored) {
        setFocusedItem(element)
    }

    /**
     * Gives the focus to an item of the open selector (or back to the selector itself once an
     * item is chosen), so keys keep moving within it.
     */
    private fun addItemOrSelect(element: Anchored) {
        setFocusedItem(element)
    }

    /**
     * Another route into openSelector. The diplomatic and system object percent selectors use it
     * for their select callback.
     */
    private fun showOptions(selector: OptionSelector, untouchableContent: Boolean) {
        openSelector(selector, untouchableContent)
    }

    /**
     * Builds the attack options selector at (386, 355). Diplomatic options is to its left,
     * starting positions to its right, difficulty above and the seed label below. Its items carry
     * 0 for both attack modes and 1 for auto battle only.
     */
    private fun buildAttackOptions() {
        // Each directional lambda moves focus to a neighbouring element; select opens this
        // selector's own option list.
        attackOptionsSelector = (OptionSelector(
            this,
            SettingKey.ATTACK_OPTIONS,
            Localization.stringsBundle.get("new_attack_options"),
            Localization.stringsBundle.get("new_attack_options_descriptions"),
            386,
            355,
            onLeft = { attackOptionsToDiplomatic(this) },
            onRight = { attackOptionsToStartingPositions(this) },
            onUp = { attackOptionsToDifficulty(this) },
            onDown = { attackOptionsToGalaxySeed(this) },
            onSelect = { openAttackOptionsSelector(this) })).also { addGameElement(it) }
        // The "both" tile stacks two 60×43 icons: attack at y 5 and auto-attack at y 49.
        val bothItems = KeyBindingWidget(0, 8, 10).apply {
            addActor(createImage(alpha = 0.7f, colorIndex = 2, size = 100))
            addActor(createNavigableIcon(20, 5, iconType = IconType.ATTACK, width = 60, height = 43))
            addActor(createNavigableIcon(20, 49, iconType = IconType.AUTO_ATTACK, width = 60, height = 43))
        }
        // Labels are centred by their width. For a label 125 wide, integer division gives 125 / 2
        // = 62, so x = 50 − 62 = −12.
        attackOptionsSelector.addItem(
            bothItems,
            createLabel(
                y = 120,
                font = assets.labelFont(),
                text = Localization.stringsBundle.get("new_attack_options_both"),
                alignment = 2,
                wrap = true,
                width = 125
            ).apply { setIntX(50 - width.toInt() / 2) },
            { req -> selectAttackBoth(this, req) }
        )
        // The auto-only tile keeps just the auto-attack icon, lowered to y 20.
        val autoOnlyItems = KeyBindingWidget(1, 8, 10).apply {
            addActor(createImage(alpha = 0.7f, colorIndex = 2, size = 100))
            addActor(createNavigableIcon(20, 20, iconType = IconType.AUTO_ATTACK, width = 60, height = 43))
        }
        attackOptionsSelector.addItem(
            autoOnlyItems,
            createLabel(
                y = 120,
                font = assets.labelFont(),
                text = Localization.stringsBundle.get("new_attack_options_only_auto_battle"),
                alignment = 2,
                wrap = true,
                width = 125
            ).apply { setIntX(50 - width.toInt() / 2) },
            { req -> selectAttackAutoOnly(this, req) }
        )
    }

    /**
     * Builds the black holes selector at (554, 140). Difficulty is to its left, space rifts to its
     * right, the menu above and starting positions below. Its four items carry 0, 5, 10 and 15.
     * They show one crossed-out black hole, then one, two and three spinning ones.
     */
    private fun buildBlackholeOptions() {
        blackholesSelector = (OptionSelector(
            this,
            SettingKey.BLACKHOLES_LEVEL,
            Localization.stringsBundle.get("new_blackholes"),
            Localization.stringsBundle.get("new_blackhole_selector_message"),
            554,
            140,
            onLeft = { blackholesToDifficulty(this) },
            onRight = { showSpaceRiftsSelector(this) },
            onUp = { focusMenuButton2(this) },
            onDown = { showStartingPositionsSelector(this) },
            onSelect = { openBlackholesSelector(this) })).also { addGameElement(it) }
        val noItems = KeyBindingWidget(
            0,
            8,
            10,
        ).apply {
            addActor(createImage(alpha = 0.7f, colorIndex = 2, size = 100))
            val noSphere =
                createTextureActor(20, 20, size = 60, texture = assets.blackholeImage())
            // The origin (30, 30) is the centre of the 60-pixel image, so each black hole spins in
            // place, one turn every 6 seconds.
            noSphere.setOrigin(30f, 30f)
            noSphere.addAction(Actions.forever(Actions.rotateBy(360f, 6f)))
            addActor(noSphere)
            addActor(createIconBadge(20, 20, type = IconType2.NOT_ALLOWED, size = 60))
        }
        blackholesSelector.addItem(
            noItems,
            createLabel(
                y = 120,
                font = assets.labelFont(),
                text = Localization.stringsBundle.get("blackhole_frequency_none")
            ).apply {
                setIntX(50 - (textWidth / 2))
            },
            { req -> selectBlackholesNone(this, req) }
        )
        val manyItems1 = KeyBindingWidget(5, 8, 10).apply {
            addActor(createImage(alpha = 0.7f, colorIndex = 2, size = 100))
            val bI1 = createTextureActor(20, 20, size = 60, texture = assets.blackholeImage())
            bI1.setOrigin(30f, 30f)
            bI1.addAction(Actions.forever(Actions.rotateBy(360f, 6f)))
            addActor(bI1)
        }
        blackholesSelector.addItem(manyItems1, createLabel(y = 120, font = assets.labelFont(), text = Localization.stringsBundle.get("blackhole_frequency_less")).apply { setIntX(50 - (textWidth / 2)) },
            { req -> selectBlackholesLess(this, req) }
        )
        // The normal item shows two overlapping black holes, at (5, 5) and (30, 30).
        val manyItems2 = KeyBindingWidget(10, 96, 10).apply {
            addActor(createImage(alpha = 0.7f, colorIndex = 2, size = 100))
            val bI2 = createTextureActor(5, 5, size = 60, texture = assets.blackholeImage())
            bI2.setOrigin(30f, 30f)
            bI2.addAction(Actions.forever(Actions.rotateBy(360f, 6f)))
            addActor(bI2)
            val bI3 = createTextureActor(30, 30, size = 60, texture = assets.blackholeImage())
            bI3.setOrigin(30f, 30f)
            bI3.addAction(Actions.forever(Actions.rotateBy(360f, 6f)))
            addActor(bI3)
        }
        blackholesSelector.addItem(manyItems2, createLabel(y = 120, font = assets.labelFont(), text = Localization.stringsBundle.get("blackhole_frequency_normal")).apply { setIntX(50 - (textWidth / 2)) },
            { req -> selectBlackholesNormal(this, req) }
        )
        // The "more" item shows three black holes, at (0, 5), (20, 35) and (40, 10).
        val manyItems = KeyBindingWidget(15, 184, 10).apply {
            addActor(createImage(alpha = 0.7f, colorIndex = 2, size = 100))
            val bI1 = createTextureActor(0, 5, size = 60, texture = assets.blackholeImage())
            bI1.setOrigin(30f, 30f)
            bI1.addAction(Actions.forever(Actions.rotateBy(360f, 6f)))
            addActor(bI1)
            val bI2 = createTextureActor(20, 35, size = 60, texture = assets.blackholeImage())
            bI2.setOrigin(30f, 30f)
            bI2.addAction(Actions.forever(Actions.rotateBy(360f, 6f)))
            addActor(bI2)
            val bI3 = createTextureActor(40, 10, size = 60, texture = assets.blackholeImage())
            bI3.setOrigin(30f, 30f)
            bI3.addAction(Actions.forever(Actions.rotateBy(360f, 6f)))
            addActor(bI3)
        }
        blackholesSelector.addItem(manyItems, createLabel(y = 120, font = assets.labelFont(), text = Localization.stringsBundle.get("blackhole_frequency_more")).apply { setIntX(50 - (textWidth / 2)) },
            { req -> selectBlackholesMore(this, req) }
        )
    }

    /**
     * Target of the keyboard dialog's execute callback. It forwards the text to setGalaxySeed,
     * which both stores and displays it.
     */
    private fun applySeed(seed: String) {
        setGalaxySeed(seed)
    }

    /**
     * Copies the saved settings into the selectors. initialize calls it last because it touches
     * every selector. Galaxy size and difficulty are saved as indexes and mapped back to enum
     * entries, so an index outside the enum's range throws. The other selectors receive the saved
     * value directly; random events receives a Boolean.
     */
    private fun syncSelectorsFromSettings() {
        // cachedValues is the GalaxySize entry list, indexed by the saved size.
        val cachedValues = GalaxySize.entries
        sizeSelector.setSelected(cachedValues.get(GameSettings.galaxySize))
        numberOfEmpiresSelector.setSelected(GameSettings.getNumberOfPlayers())
        difficultySelector.setSelected(Difficulty.entries[GameSettings.getDifficulty()])
        blackholesSelector.setSelected(GameSettings.getBlackholesLevel())
        spaceRiftsSelector.setSelected(GameSettings.getSpaceRiftsLevel())
        wormholesSelector.setSelected(GameSettings.getWormholesLevel())
        aiAppearanceSelector.setSelected(GameSettings.getAiAppearance())
        randomEventsSelector.setSelected(GameSettings.isOptionOnWithDefault(SettingKey.RANDOM_EVENTS, 1))
        diplomaticOptionsSelector.setSelected(GameSettings.getDiplomaticOptions())
        attackOptionsSelector.setSelected(GameSettings.getAttackOptions())
        startingPositionsSelector.setSelected(GameSettings.getStartingPositions())
        techProgressionSelector.setSelected(GameSettings.getTechProgression())
        systemObjectPercentSelector.setSelected(GameSettings.getSystemObjectPercent())
        ascendedSelector.setSelected(GameSettings.getAscendedSetting())
    }

    /**
     * Marks the control under the pressed point: highlights the next button,
     * places the press sprite on a selector, or underlines the galaxy seed.
     */
    private fun handleSelection(pressPoint: Point) {
        // The next button is tested first, then the selectors in a fixed order. Only the first
        // control found under the point is marked.
        if (containsPoint(this.nextButton, pressPoint)) {
            this.nextButton.showHighlight()
        } else if (this.sizeSelector.isPositionInside(pressPoint)) {
            // The marker goes to the selector's own position, not to the press point.
            placePressSprite(this.sizeSelector.x.toFloat(), this.sizeSelector.y.toFloat())
        } else if (this.numberOfEmpiresSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.numberOfEmpiresSelector.x.toFloat(), this.numberOfEmpiresSelector.y.toFloat())
        } else if (this.difficultySelector.isPositionInside(pressPoint)) {
            placePressSprite(this.difficultySelector.x.toFloat(), this.difficultySelector.y.toFloat())
        } else if (this.blackholesSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.blackholesSelector.x.toFloat(), this.blackholesSelector.y.toFloat())
        } else if (this.spaceRiftsSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.spaceRiftsSelector.x.toFloat(), this.spaceRiftsSelector.y.toFloat())
        } else if (this.wormholesSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.wormholesSelector.x.toFloat(), this.wormholesSelector.y.toFloat())
        } else if (this.aiAppearanceSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.aiAppearanceSelector.x.toFloat(), this.aiAppearanceSelector.y.toFloat())
        } else if (this.randomEventsSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.randomEventsSelector.x.toFloat(), this.randomEventsSelector.y.toFloat())
        } else if (this.diplomaticOptionsSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.diplomaticOptionsSelector.x.toFloat(), this.diplomaticOptionsSelector.y.toFloat())
        } else if (this.attackOptionsSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.attackOptionsSelector.x.toFloat(), this.attackOptionsSelector.y.toFloat())
        } else if (this.startingPositionsSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.startingPositionsSelector.x.toFloat(), this.startingPositionsSelector.y.toFloat())
        } else if (this.techProgressionSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.techProgressionSelector.x.toFloat(), this.techProgressionSelector.y.toFloat())
        } else if (this.systemObjectPercentSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.systemObjectPercentSelector.x.toFloat(), this.systemObjectPercentSelector.y.toFloat())
        } else if (this.ascendedSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.ascendedSelector.x.toFloat(), this.ascendedSelector.y.toFloat())
        } else if (!this.galaxySeedDisplay.contains(pressPoint) && !containsPoint(this.seedEditIcon, pressPoint)) {
        } else {
            // The underline starts at the label's x, sits at the label's y plus textHeight, and
            // takes the label's text width.
            this.selectedMenuLine.x = (this.galaxySeedDisplay.x.toFloat())
            val lineY = this.galaxySeedDisplay.y.toFloat() + this.galaxySeedDisplay.textHeight
            this.selectedMenuLine.y = lineY
            this.selectedMenuLine.width = (this.galaxySeedDisplay.textWidth.toFloat())
            this.selectedMenuLine.isVisible = true
        }
    }

    /**
     * @param seed the seed phrase
     * @return warning message if the seed is shorter than eight characters
     */
    private fun checkSeedLength(seed: String): String? {
        // The boundary is inclusive. A seven-character seed returns the localized warning, and an
        // eight-character seed returns null.
        return if (seed.length >= 8) null else Localization.stringsBundle.get("galaxy_seed_length_warning")
    }

    /**
     * Builds the space rifts selector at (722, 140). Black holes is to its left, wormholes to its
     * right, the menu above and tech progression below. Like the black hole items, its four items
     * carry 0, 5, 10 and 15. They show one crossed-out rift, then one, two and three spinning
     * rifts.
     */
    private fun buildSpaceRiftsSection() {
        val title = Localization.stringsBundle.get("new_space_rifts")
        val message = Localization.stringsBundle.get("new_space_rift_selector_message")
        // rect holds the selector itself and is stored in spaceRiftsSelector right after.
        val rect = OptionSelector(
            this,
            SettingKey.SPACE_RIFTS_LEVEL, title, message, 722, 140,
            onLeft = { showBlackholesSelector(this) },
            onRight = { showWormholesSelector(this) },
            onUp = { focusMenuButton(this) },
            onDown = { openTechProgressionSelector(this) },
            onSelect = { openSpaceRiftsSelector(this) }
        )
        spaceRiftsSelector = rect
        addGameElement(rect)

        /* None option */
        val nonePane = KeyBindingWidget(0, 8, 10)
        nonePane.addActor(createImage(alpha = 0.7f, colorIndex = 2, size = 100))
        nonePane.addActor(
            createNavigableIcon(iconX = 25, iconY = 25, iconType = IconType.SPACE_RIFT, size = 50).apply {
                setOrigin(25f, 25f)
                // Each rift turns once every 7.5 seconds around its centre (25, 25).
                addAction(Actions.forever(Actions.rotateBy(360.0f, 7.5f)))
            }
        )
        nonePane.addActor(
            createIconBadge(
                iconX = 20,
                iconY = 20,
                iconType = BadgeIconType.NOT_ALLOWED,
                width = 60
            )
        )
        val noneLabel = createLabel(y = 120, font = assets.defaultFont, text = Localization.stringsBundle["space_rift_frequency_none"])
        noneLabel.setIntX(50 - noneLabel.textWidth / 2)
        spaceRiftsSelector.addItem(nonePane, noneLabel) { spaceRiftNoneAction(this, it) }

        /* Less option */
        val lessPane = KeyBindingWidget(5, 8, 10)
        lessPane.addActor(createImage(alpha = 0.7f, colorIndex = 2, size = 100))
        lessPane.addActor(
            createNavigableIcon(iconX = 25, iconY = 25, iconType = IconType.SPACE_RIFT, size = 50).apply {
                setOrigin(25f, 25f)
                addAction(Actions.forever(Actions.rotateBy(360.0f, 7.5f)))
            }
        )
        val lessLabel = createLabel(y = 120, font = assets.defaultFont, text = Localization.stringsBundle["space_rift_frequency_less"])
        lessLabel.setIntX(50 - lessLabel.textWidth / 2)
        spaceRiftsSelector.addItem(lessPane, lessLabel) { spaceRiftLessAction(this, it) }

        /* Normal option */
        val normalPane = KeyBindingWidget(10, 96, 10)
        normalPane.addActor(createImage(alpha = 0.7f, colorIndex = 2, size = 100))
        normalPane.addActor(
            createNavigableIcon(iconX = 40, iconY = 5, iconType = IconType.SPACE_RIFT, size = 50).apply {
                setOrigin(25f, 25f)
                addAction(Actions.forever(Actions.rotateBy(360.0f, 7.5f)))
            }
        )
        normalPane.addActor(
            createNavigableIcon(iconX = 5, iconY = 45, iconType = IconType.SPACE_RIFT, size = 50).apply {
                setOrigin(25f, 25f)
                addAction(Actions.forever(Actions.rotateBy(360.0f, 7.5f)))
            }
        )
        val normalLabel = createLabel(y = 120, font = assets.defaultFont, text = Localization.stringsBundle["space_rift_frequency_normal"])
        normalLabel.setIntX(50 - normalLabel.textWidth / 2)
        spaceRiftsSelector.addItem(normalPane, normalLabel) { spaceRiftNormalAction(this, it) }

        /* More option */
        val morePane = KeyBindingWidget(15, 184, 10)
        morePane.addActor(createImage(alpha = 0.7f, colorIndex = 2, size = 100))
        morePane.addActor(
            createNavigableIcon(iconX = 0, iconY = 20, iconType = IconType.SPACE_RIFT, size = 50).apply {
                setOrigin(25f, 25f)
                addAction(Actions.forever(Actions.rotateBy(360.0f, 7.5f)))
            }
        )
        morePane.addActor(
            createNavigableIcon(iconX = 40, iconY = 5, iconType = IconType.SPACE_RIFT, size = 50).apply {
                setOrigin(25f, 25f)
                addAction(Actions.forever(Actions.rotateBy(360.0f, 7.5f)))
            }
        )
        morePane.addActor(
            createNavigableIcon(iconX = 35, iconY = 45, iconType = IconType.SPACE_RIFT, size = 50).apply {
                setOrigin(25f, 25f)
                addAction(Actions.forever(Actions.rotateBy(360.0f, 7.5f)))
            }
        )
        val moreLabel = createLabel(y = 120, font = assets.defaultFont, text = Localization.stringsBundle["space_rift_frequency_more"])
        moreLabel.setIntX(50 - moreLabel.textWidth / 2)
        spaceRiftsSelector.addItem(morePane, moreLabel) { spaceRiftMoreAction(this, it) }
    }

    /**
     * Lays down the backdrop: an image across the full design width and 720 high at 0.6 alpha,
     * then a SpaceBackdrop filled by scatterRandom. initialize calls this before any other build
     * step.
     */
    private fun addBackdrop() {
        addGameElement(SelectableImage(assets.backdropTexture()).apply { setPosition(0f, 0f); width = DesignResolution.designWidth.toFloat(); height = 720f; alpha = 0.6f })
        nebulas = SpaceBackdrop().also { it.scatterRandom() }
        addGameElement(nebulas)
    }

    /**
     * Adds buttonPress, the press marker, the menu button and the next button. Every press handler
     * reads the marker and the next button.
     */
    private fun buildButtons() {
        addGameElement(buttonPress)
        // The marker is 100 pixels, the size of a selector tile, and starts hidden.
        pressSprite = createTextureActor(size = 100, texture = assets.pressTexture(), isVisible = false).also { addGameElement(it) }
        // Sits 120 from the right edge. Pressing it from the keyboard goes back to the menu with
        // New focused.
        menuButton = createFocusButton(DesignResolution.designWidth - 120, y = 0, texture = UiButton.MENU,
            onDown = { setFocusedItem(sizeSelector) }, onRight = { setFocusedItem(aiAppearanceSelector) }, onUp = { returnToMenu(true) }).also {
            // The menu button is registered with addButton as well as added as a game element.
            addGameElement(it); addButton(it)
        }
        // The next button is 300×75 at x designWidth − 300 and y 645. It reaches the right edge,
        // and 645 + 75 = 720, the height the backdrop uses. Of its five trailing callbacks, two
        // focus the seed label and the ascended selector, two are empty, and the last starts the
        // game through launchGame.
        nextButton = Button(
            DesignResolution.designWidth - 300, 645, Color.WHITE, Color.BLACK,
            Localization.stringsBundle.get("new_next_button"), assets.buttonFont(),
            Color.BLACK, Color.WHITE, 300, 75, false, true, 0, 0,
            { selectGalaxySeed(this) }, {}, { selectAscended(this) }, {},
            { launchGame(this) }
        ).also { addGameElement(it) }
    }

    /**
     * Builds the difficulty selector at (386, 140). Empire count is to its left, black holes to
     * its right, the menu above and attack options below. It gets one item per Difficulty entry,
     * with the entry as its value and its infoIcon as a badge.
     */
    private fun buildDifficultySelector() {
        difficultySelector = OptionSelector(this, SettingKey.DIFFICULTY,
            Localization.stringsBundle.get("new_difficulty"), Localization.stringsBundle.get("new_difficulty_selector_message"),
            386, 140, onLeft = { setFocusedItem(numberOfEmpiresSelector) }, onRight = { selectBlackholes(this) }, onUp = { selectMenuButton(this) }, onDown = { selectAttackOptionsCopy(this) }, onSelect = { applyDifficultySelector(this) }
        ).also { addGameElement(it) }

        for (level in Difficulty.values()) {
            val button = KeyBindingWidget(level).apply {
                addActor(createImage(0, 0, 0.7f, 2, 100))
                addActor(createIconBadge(28, 28, icon = level.infoIcon, size = 45))
            }
            // A wrapped label up to 125 wide, centred under the tile by its width.
            val label = createLabel(x = 0, y = 120, font = assets.labelFont(), align = 2, text = level.displayName, wrap = true, lineWidth = 125).apply { intX = 50 - width.toInt()/2 }
            difficultySelector.addItem(button, label) { element -> onDifficultyItemSelected(this, element) }
        }
    }

    /**
     * Builds the starting positions selector at (554, 355). Attack options is to its left, tech
     * progression to its right, black holes above and the seed label below. Its items carry 0 for
     * balanced and 1 for random.
     */
    private fun buildStartingPositionsSelector() {
        startingPositionsSelector = OptionSelector(this, SettingKey.STARTING_POSITIONS,
            Localization.stringsBundle.get("new_starting_positions"), Localization.stringsBundle.get("new_starting_positions_desc"),
            554, 355, onLeft = { selectAttackOptions(this) }, onRight = { selectTechProgression(this) }, onUp = { selectBlackholesCopy(this) }, onDown = { selectGalaxySeedCopy(this) }, onSelect = { applyStartingPositions(this) }
        ).also { addGameElement(it) }

        // The balanced tile draws a faded large-galaxy icon under 9-pixel dots with colour indexes
        // 0 to 6. The dots form two rows of three plus one near the centre.
        val balanced = KeyBindingWidget(Integer.valueOf(0), 8, 10).apply {
            addActor(createImage(alpha = 0.7f, colorIndex = 2, size = 100))
            addActor(createNavigableIcon(-10, -10, 0.4f, IconType.LARGE_GALAXY, size = 120))
            addActor(createImage(10, 25, colorIndex = 3, size = 9))
            addActor(createImage(10, 25, colorIndex = 3, size = 9))
            addActor(createImage(45, 20, colorIndex = 1, size = 9))
            addActor(createImage(45, 20, colorIndex = 1, size = 9))
            addActor(createImage(80, 25, colorIndex = 5, size = 9))
            addActor(createImage(80, 25, colorIndex = 5, size = 9))
            addActor(createImage(10, 70, colorIndex = 0, size = 9))
            addActor(createImage(10, 70, colorIndex = 0, size = 9))
            addActor(createImage(45, 75, colorIndex = 4, size = 9))
            addActor(createImage(45, 75, colorIndex = 4, size = 9))
            addActor(createImage(80, 70, colorIndex = 2, size = 9))
            addActor(createImage(80, 70, colorIndex = 2, size = 9))
            addActor(createImage(45, 47, colorIndex = 6, size = 9))
            addActor(createImage(45, 47, colorIndex = 6, size = 9))
        }
        val balancedLabel = createLabel(y = 120, font = assets.labelFont(), text = Localization.stringsBundle.get("new_balanced")).apply { intX = 50 - textWidth/2 }
        startingPositionsSelector.addItem(balanced, balancedLabel) { element -> onBalancedPositionsSelected(this, element) }

        // The random tile uses the same seven colours at scattered positions.
        val random = KeyBindingWidget(Integer.valueOf(1), 8, 10).apply {
            addActor(createImage(alpha = 0.7f, colorIndex = 2, size = 100))
            addActor(createNavigableIcon(-10, -10, 0.4f, IconType.LARGE_GALAXY, size = 120))
            addActor(createImage(40, 60, colorIndex = 3, size = 9))
            addActor(createImage(40, 60, colorIndex = 3, size = 9))
            addActor(createImage(15, 80, colorIndex = 1, size = 9))
            addActor(createImage(15, 80, colorIndex = 1, size = 9))
            addActor(createImage(10, 25, colorIndex = 5, size = 9))
            addActor(createImage(10, 25, colorIndex = 5, size = 9))
            addActor(createImage(90, 20, colorIndex = 0, size = 9))
            addActor(createImage(90, 20, colorIndex = 0, size = 9))
            addActor(createImage(20, 20, colorIndex = 4, size = 9))
            addActor(createImage(20, 20, colorIndex = 4, size = 9))
            addActor(createImage(50, 40, colorIndex = 2, size = 9))
            addActor(createImage(50, 40, colorIndex = 2, size = 9))
            addActor(createImage(85, 50, colorIndex = 6, size = 9))
            addActor(createImage(85, 50, colorIndex = 6, size = 9))
        }
        val randomLabel = createLabel(y = 120, font = assets.labelFont(), text = Localization.stringsBundle.get("new_random")).apply { intX = 50 - textWidth/2 }
        startingPositionsSelector.addItem(random, randomLabel) { element -> onRandomPositionsSelected(this, element) }
    }

    /**
     * While the seed dialog is visible, every typed character goes to it and the key counts as
     * handled. Otherwise the base scene handles the key and its result is returned.
     */
    override fun keyTyped(keyCode: Char): Boolean {
        if (keyboardOverlay.isVisible) keyboardOverlay.typeChar(keyCode) else return super.keyTyped(keyCode)
        return true
    }

    /**
     * Stops when input is blocked, or when dispatchInput, given MOUSE_MOVED, reports the event
     * handled. Otherwise it clears the press marker, the seed underline and the next-button
     * highlight. In open-selector mode it then passes the point to activeSelector.onPressEnd;
     * otherwise it re-marks the control under the point through handleSelection.
     */
    override fun onPressUp(position: Point) {
        if (inputBlocked) return
        if (dispatchInput(InputAction.MOUSE_MOVED, position)) return
        super.onPressUp(position)
        // The markers are hidden before handleSelection runs, so only the control under the
        // current point stays marked.
        pressSprite.isVisible = false
        selectedMenuLine.isVisible = false
        nextButton.reset()
        if (selectorBackground.isVisible) activeSelector?.onPressEnd(position)
        else handleSelection(position)
    }

    /**
     * Uses the same guards, with PRESS_DOWN. In open-selector mode the point goes to
     * activeSelector.onPressMove; otherwise handleSelection marks the control under it. Earlier
     * markers are not cleared first.
     */
    override fun onPressDown(position: Point) {
        if (inputBlocked) return
        if (dispatchInput(InputAction.PRESS_DOWN, position)) return
        super.onPressDown(position)
        if (selectorBackground.isVisible) activeSelector?.onPressMove(position)
        else handleSelection(position)
    }

    /**
     * Stores the new seed, rewrites the label from the "galaxy_seed" format, and moves the edit
     * icon 15 pixels past the end of the new text. For example, a label at intX 30 with text 200
     * wide puts the icon at x 245.
     */
    fun setGalaxySeed(value: String) {
        galaxySeed = value
        galaxySeedDisplay.setText(Localization.stringsBundle.format("galaxy_seed", galaxySeed))
        seedEditIcon.placeX(galaxySeedDisplay.intX + galaxySeedDisplay.textWidth + 15)
    }

    /**
     * Uses the same guards, with PRESS_MOVED. The marker and next-button highlight are cleared but
     * the seed underline is not. The point then goes to activeSelector.onPressEnd or to
     * handleSelection.
     */
    override fun onPressDragged(position: Point) {
        if (inputBlocked) return
        if (dispatchInput(InputAction.PRESS_MOVED, position)) return
        super.onPressDragged(position)
        pressSprite.isVisible = false
        nextButton.reset()
        if (selectorBackground.isVisible) activeSelector?.onPressEnd(position)
        else handleSelection(position)
    }

    /**
     * Routes a released press to the control under it.
     */
    override fun onPressCancelled(position: Point) {
        if (inputBlocked) {
            return
        }
        // Uses the same guards as the other handlers, here with PRESS_UP.
        if (dispatchInput(InputAction.PRESS_UP, position)) {
            return
        }
        pressSprite.isVisible = false
        nextButton.reset()
        super.onPressCancelled(position)
        // In open-selector mode the point goes only to activeSelector.onPressSelect, and no
        // control behind the dim layer is tested.
        if (selectorBackground.isVisible) {
            activeSelector?.onPressSelect(position)
            return
        }
        // Tests controls in priority order: the menu button, the next button, the fourteen
        // selectors in the same order as handleSelection, then the seed label or edit icon. A hit
        // on any of these triggers its action.
        if (menuButton.contains(position)) {
            returnToMenu()
        } else if (containsPoint(nextButton, position)) {
            startGame()
        } else if (sizeSelector.isPositionInside(position)) {
            openSelector(sizeSelector)
        } else if (numberOfEmpiresSelector.isPositionInside(position)) {
            openSelector(numberOfEmpiresSelector)
        } else if (difficultySelector.isPositionInside(position)) {
            openSelector(difficultySelector)
        } else if (blackholesSelector.isPositionInside(position)) {
            openSelector(blackholesSelector)
        } else if (spaceRiftsSelector.isPositionInside(position)) {
            openSelector(spaceRiftsSelector)
        } else if (wormholesSelector.isPositionInside(position)) {
            openSelector(wormholesSelector)
        } else if (aiAppearanceSelector.isPositionInside(position)) {
            openSelector(aiAppearanceSelector)
        } else if (randomEventsSelector.isPositionInside(position)) {
            openSelector(randomEventsSelector)
        } else if (diplomaticOptionsSelector.isPositionInside(position)) {
            openSelector(diplomaticOptionsSelector)
        } else if (attackOptionsSelector.isPositionInside(position)) {
            openSelector(attackOptionsSelector)
        } else if (startingPositionsSelector.isPositionInside(position)) {
            openSelector(startingPositionsSelector)
        } else if (techProgressionSelector.isPositionInside(position)) {
            openSelector(techProgressionSelector)
        } else if (systemObjectPercentSelector.isPositionInside(position)) {
            openSelector(systemObjectPercentSelector)
        } else if (ascendedSelector.isPositionInside(position)) {
            openSelector(ascendedSelector)
        } else if (galaxySeedDisplay.contains(position) || containsPoint(seedEditIcon, position)) {
            showSeedKeyboard()
        }
    }

    /**
     * Redraws the keyboard focus marker. It first clears all three markers, then, outside
     * open-selector mode, marks the focused item. A NavigableLabel gets the underline, an
     * OptionSelector gets the press marker, and a Button gets its highlight. Any other focused
     * type gets no marker.
     */
    override fun refreshButtonPress() {
        if (inputBlocked) {
            return
        }
        super.refreshButtonPress()
        pressSprite.isVisible = false
        selectedMenuLine.isVisible = false
        nextButton.reset()
        if (selectorBackground.isVisible) {
            return
        }
        // focusedItem is read once into a local val so that the smart casts in the branches below
        // apply.
        val focused = focusedItem
        if (focused is NavigableLabel) {
            selectedMenuLine.x = focused.x
            selectedMenuLine.y = focused.y + focused.textHeight
            selectedMenuLine.width = focused.textWidth.toFloat()
            selectedMenuLine.isVisible = true
        } else if (focused is OptionSelector) {
            pressSprite.isVisible = true
            pressSprite.x = focused.x
            pressSprite.y = focused.y
        } else if (focused is Button) {
            focused.showHighlight()
        }
    }

    /**
     * Releases disposable resources.
     */
    override fun dispose() {
        // The base scene is disposed first. Then each marker and control is cleared or disposed,
        // ending with the keyboard dialog.
        super.dispose()
        pressSprite.clear()
        nebulas.clear()
        selectedMenuLine.clear()
        galaxySeedDisplay.clear()
        seedEditIcon.clear()
        menuButton.clear()
        nextButton.dispose()
        selectorBackground.clear()
        sizeSelector.dispose()
        numberOfEmpiresSelector.dispose()
        difficultySelector.dispose()
        blackholesSelector.dispose()
        spaceRiftsSelector.dispose()
        wormholesSelector.dispose()
        aiAppearanceSelector.dispose()
        randomEventsSelector.dispose()
        diplomaticOptionsSelector.dispose()
        attackOptionsSelector.dispose()
        startingPositionsSelector.dispose()
        techProgressionSelector.dispose()
        systemObjectPercentSelector.dispose()
        ascendedSelector.dispose()
        keyboardOverlay.dispose()
    }

    /**
     * Handles the back action.
     */
    override fun back(playSound: Boolean) = returnToMenu(playSound)

    /**
     * Builds the scene in a fixed order: backdrop, title bar, buttons, the fourteen selectors, the
     * seed label with its underline, the dim layer, then the keyboard dialog. The selectors'
     * navigation lambdas read each other's fields only when they run, so the selectors can refer
     * to ones built later. syncSelectorsFromSettings comes last because it needs every selector.
     */
    override fun initialize(assets: Assets) {
        super.initialize(assets)
        addBackdrop()
        buildTitleBar()
        buildButtons()
        buildGalaxySizeOptions()
        buildNumberOfEmpiresOptions()
        buildDifficultySelector()
        buildBlackholeOptions()
        buildStartingPositionsSelector()
        addWormholesSection()
        createAiAppearanceSelector(this)
        addRandomEventsSection()
        buildDiplomaticOptions()
        buildAttackOptions()
        buildSpaceRiftsSection()
        createTechProgressionSelector(this)
        buildSystemObjectPercent()
        buildAscendedOptions()
        createGalaxySeedDisplay(this)
        // The dim layer is built after all selectors and the seed label.
        buildSelectorBackground()
        createKeyboardOverlay()
        // The fade actor is added directly with addActor, after all game elements.
        addActor(fade)
        // itemFactory is set to a lambda that returns the galaxy size selector.
        itemFactory = { sizeSelector }
        syncSelectorsFromSettings()
    }

    /**
     * When selectFromKeyboard is true, the galaxy size selector takes focus and refreshButtonPress
     * draws the press marker on it. Otherwise nothing changes.
     */
    fun setupNewGame(selectFromKeyboard: Boolean) {
        if (selectFromKeyboard) {
            focusedItem = sizeSelector
            refreshButtonPress()
        }
    }

    /**
     * Leaves open-selector mode by hiding the dim layer and collapsing the last opened selector,
     * if any. activeSelector keeps its value.
     */
    fun hideSelectorBackground() {
        selectorBackground.isVisible = false
        activeSelector?.collapse()
    }

    /**
     * A choice made in the open selector closes it.
     */
    override fun onOptionSelected() = hideSelectorBackground()

    /**
     * Helpers here take the scene as a parameter. Because the companion is inside the class, they
     * can reach the scene's private fields and methods. Most of them either pass one control or
     * element to setFocusedItem or open one selector.
     */
    companion object {

        // The public path runs through selectOptionItem to addItemOrSelect, which focuses the
        // element.
        fun onOptionItemClicked(scene: NewGameScene, element: Anchored) {
            selectOptionItem(scene, element)
        }

        private fun selectOption(scene: NewGameScene, element: Anchored) {
            scene.addItemOrSelect(element)
        }

        private fun openSystemObjectPercent(scene: NewGameScene) {
            scene.openSelector(scene.systemObjectPercentSelector, true)
        }

        // Hands the chosen count, size, difficulty and settings map, plus the scene's current
        // galaxySeed, to the empire selection scene's setNewGameOptions.
        private fun startNewGame(
            empireCount: Int,
            size: GalaxySize,
            difficulty: Difficulty,
            galaxySettings: Map<*, *>,
            scene: NewGameScene,
        ) {
            getEmpireSelectScene().setNewGameOptions(
                empireCount,
                size,
                difficulty,
                galaxySettings,
                scene.galaxySeed,
            )
        }

        // Creates the grey seed label at (30, 670), the edit icon at y 675, and the hidden
        // underline used by handleSelection and refreshButtonPress. Of the label's listeners,
        // closeListener focuses the next button, rightClickListener focuses random events, and
        // hoverListener opens the seed keyboard.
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
                hoverListener = { showSeedKeyboardFor(scene) },
            )
            scene.galaxySeedDisplay = galaxySeedDisplay
            scene.addGameElement(galaxySeedDisplay)

            // Uses the same x formula as setGalaxySeed, which repeats it whenever the text
            // changes.
            val seedEditIcon = createIconBadge(
                x = galaxySeedDisplay.getIntX() + galaxySeedDisplay.textWidth + 15,
                y = 675,
                iconType = IconType.RENAME,
            )
            scene.seedEditIcon = seedEditIcon
            scene.addGameElement(seedEditIcon)

            // The underline starts hidden, 2 wide at x 250. Every use sets its x, y and width from
            // the label before showing it.
            val selectedMenuLine = createTextureActor(
                x = 250,
                width = 2,
                texture = scene.assets.lineTexture(),
                scaleY = 0.7f,
                visible = false,
            )
            scene.selectedMenuLine = selectedMenuLine
            // The underline is tinted before it is added to the scene.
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

        // Builds the tech progression selector at (722, 355). Starting positions is to its left,
        // system object percent is both to its right and below, and space rifts is above. Its four
        // item values are TechResearchRule ordinals, which collectSettings stores as Ints under
        // TECH_PROGRESSION_TYPE. Reordering that enum therefore changes what saved values mean.
        private fun createTechProgressionSelector(scene: NewGameScene) {
            scene.techProgressionSelector = OptionSelector(
                scene,
                SettingKey.TECH_PROGRESSION,
                Localization.stringsBundle.get("new_tech_progression"),
                Localization.stringsBundle.get("new_tech_progression_desc"),
                722,
                355,
                onLeft = { selectStartingPositions(scene) },
                onRight = { selectRightOfTechProgression(scene) },
                onDown = { selectSystemObjectPercent(scene) },
                onUp = { selectSpaceRifts(scene) },
                onSelect = { openTechProgression(scene) },
            )
            scene.addGameElement(scene.techProgressionSelector)

            val oneTechItem = KeyBindingWidget(TechResearchRule.ONE_TECH_REQUIRED_PER_LEVEL.ordinal, 8, 10)
            oneTechItem.addActor(
                createImage(
                    alpha = 0.7f,
                    colorIndex = 2,
                    size = 100,
                ),
            )
            // Each tech item draws three 60×20 bars at y 15, 40 and 65, with colour indexes that
            // differ per rule.
            oneTechItem.addActor(createImage(x = 20, y = 15, alpha = 0.8f, colorIndex = 2, width = 60, height = 20))
            oneTechItem.addActor(createImage(x = 20, y = 40, alpha = 0.8f, colorIndex = 1, width = 60, height = 20))
            oneTechItem.addActor(createImage(x = 20, y = 65, alpha = 0.8f, colorIndex = 2, width = 60, height = 20))

            scene.techProgressionSelector.addItem(
                oneTechItem,
                createLabel(
                        y = 120,
                        font = scene.assets.labelFont(),
                        text = Localization.stringsBundle.get("new_one_tech"),
                        align = 2,
                        wrap = true,
                        maxWidth = 125,
                    ).apply {
                        setIntX(50 - width.toInt() / 2)
                    },
                { element -> onOneTechClicked(scene, element) },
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
                allTechsItem,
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
                { element -> onAllTechsClicked(scene, element) },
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
                oneAllowedItem,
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
                { element -> onOneAllowedClicked(scene, element) },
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

            // The fourth item also carries a "?" in the symbol font, centred on both axes.
            val randomAllowedMark =
                createLabel(font = scene.assets.symbolFont(), text = "?").apply {
                    setIntX(50 - textWidth / 2)
                    setIntY(50 - textHeight / 2)
                }
            randomAllowedItem.addActor(randomAllowedMark)

            scene.techProgressionSelector.addItem(
                randomAllowedItem,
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
                { element -> onOneRandomAllowedClicked(scene, element) },
            )
        }

        // Builds the AI appearance selector at (1058, 140), the right end of the top row, so it
        // has no right neighbour. Left goes to wormholes, up to the menu button and down to
        // ascended. Item values are 1 for yes and 0 for no.
        private fun createAiAppearanceSelector(scene: NewGameScene) {
            scene.aiAppearanceSelector = OptionSelector(
                scene,
                SettingKey.AI_APPEARANCE,
                Localization.stringsBundle.get("new_ai_appearance"),
                Localization.stringsBundle.get("new_ai_appearance_selector_message"),
                1058,
                140,
                onLeft = { selectLeftOfAiAppearance(scene) },
                onUp = { tapMenuButton(scene) },
                onDown = { selectAscended(scene) },
                onSelect = { selectAiAppearance(scene) },
            )
            scene.addGameElement(scene.aiAppearanceSelector)

            val yesSelector = KeyBindingWidget(1, 8, 10)
            yesSelector.addActor(
                createImage(
                    alpha = 0.7f,
                    colorIndex = 2,
                    size = 100,
                ),
            )
            // The yes tile places seven 20-pixel groups around the tile's edge, each a colour
            // square with an icon badge. A 40-pixel random badge sits in the middle at (30, 30).
            val aiSelectorGroup1 = Group()
            aiSelectorGroup1.setPosition(10f, 10f)
            aiSelectorGroup1.addActor(
                createImage(colorIndex = 3, size = 20),
            )
            // Each group is positioned as a whole, so the square and the badge inside it both sit
            // at (0, 0) relative to the group.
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
            yesSelector.addActor(createIconBadge(x = 30, y = 30, iconType = IconType.RANDOM, iconSize = 40))

            scene.aiAppearanceSelector.addItem(
                yesSelector,
                createLabel(
                        y = 120,
                        font = scene.assets.labelFont(),
                        text = Localization.stringsBundle.get("random_ai_yes"),
                    ).apply {
                        setIntX(50 - textWidth / 2)
                    },
                { element -> onRandomAiYesClicked(scene, element) },
            )

            val noSelector = KeyBindingWidget(0, 8, 10)
            noSelector.addActor(
                createImage(
                    alpha = 0.7f,
                    colorIndex = 2,
                    size = 100,
                ),
            )
            // The no tile also places seven groups, here as a ring with one at the centre (40, 40)
            // and no random badge.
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
                noSelector,
                createLabel(
                        y = 120,
                        font = scene.assets.labelFont(),
                        text = Localization.stringsBundle.get("random_ai_no"),
                    ).apply {
                        setIntX(50 - textWidth / 2)
                    },
                { element -> onRandomAiNoClicked(scene, element) },
            )
        }
        // From here the companion holds small forwarding helpers. The public ones call a private
        // one, and each private one ends in setFocusedItem or openSelector on the scene passed in.
        private fun focusDiplomaticOptionsSelector(l1: NewGameScene) {
            l1.setFocusedItem(l1.diplomaticOptionsSelector)
        }

        private fun applyNebulaElement(l1: NewGameScene, element: Anchored) {
            l1.setFocusedItem(element)
        }

        // Takes a KeyBindingWidget but forwards it to selectTechItem, which accepts any Anchored.
        fun selectTechItemEntry(l1: NewGameScene, item: KeyBindingWidget) {
            selectTechItem(l1, item)
        }

        private fun applyBlackholeElement(l1: NewGameScene, element: Anchored) {
            l1.setFocusedItem(element)
        }

        private fun focusSizeSelector(l1: NewGameScene) {
            l1.setFocusedItem(l1.sizeSelector)
        }

        private fun aiAppearanceElement(l1: NewGameScene, element: Anchored) {
            l1.setFocusedItem(element)
        }

        // The left neighbour of attack options.
        private fun attackOptionsToDiplomatic(l1: NewGameScene) {
            l1.setFocusedItem(l1.diplomaticOptionsSelector)
        }

        private fun focusGalaxySeedDisplay(l1: NewGameScene) {
            l1.setFocusedItem(l1.galaxySeedDisplay)
        }

        private fun applyAttackOptionsElement(l1: NewGameScene, element: Anchored) {
            l1.setFocusedItem(element)
        }

        fun aiAppearanceEntry(l1: NewGameScene, element: Anchored) {
            aiAppearanceElement(l1, element)
        }

        private fun attackOptionsToStartingPositions(l1: NewGameScene) {
            l1.setFocusedItem(l1.startingPositionsSelector)
        }

        private fun addRandomEventsSelector(l1: NewGameScene) {
            l1.openSelector(l1.randomEventsSelector, true)
        }

        private fun applyPressElement(l1: NewGameScene, element: Anchored) {
            l1.setFocusedItem(element)
        }

        fun applyNebulaEntry(l1: NewGameScene, element: Anchored) {
            applyNebulaElement(l1, element)
        }

        fun selectBlackholesMore(l1: NewGameScene, element: Anchored) {
            onBlackholesMoreSelected(l1, element)
        }

        private fun attackOptionsToDifficulty(l1: NewGameScene) {
            l1.setFocusedItem(l1.difficultySelector)
        }

        private fun applySystemObjectElement(l1: NewGameScene, element: Anchored) {
            l1.setFocusedItem(element)
        }

        fun selectSizeEntry(l1: NewGameScene, element: Anchored) {
            selectSizeElement(l1, element)
        }

        fun selectRandomEventEntry(l1: NewGameScene, element: Anchored) {
            selectRandomEventElement(l1, element)
        }

        fun showGalaxyOptionEntry(l1: NewGameScene, element: Anchored) {
            showGalaxyOption(l1, element)
        }

        // The down neighbour of attack options.
        private fun attackOptionsToGalaxySeed(l1: NewGameScene) {
            l1.setFocusedItem(l1.galaxySeedDisplay)
        }

        private fun applyNumberOfEmpiresElement(l1: NewGameScene, element: Anchored) {
            l1.setFocusedItem(element)
        }

        fun selectNebulaEntry(l1: NewGameScene, element: Anchored) {
            selectNebulaElement(l1, element)
        }

        private fun openAttackOptionsSelector(l1: NewGameScene) {
            l1.openSelector(l1.attackOptionsSelector, true)
        }

        private fun applyEconomyElement(l1: NewGameScene, element: Anchored) {
            l1.setFocusedItem(element)
        }

        fun selectDiplomaticEntry(l1: NewGameScene, element: Anchored) {
            selectDiplomaticElement(l1, element)
        }

        fun selectBlackholesLess(l1: NewGameScene, element: Anchored) {
            onBlackholesLessSelected(l1, element)
        }

        // Public route from the seed label's hoverListener to showSeedKeyboard.
        fun showSeedKeyboardFor(l1: NewGameScene) {
            l1.showSeedKeyboard()
        }

        private fun blackholesToDifficulty(l1: NewGameScene) {
            l1.setFocusedItem(l1.difficultySelector)
        }

        // Public route from the next button's last callback to startGame.
        fun launchGame(scene: NewGameScene) {
            scene.startGame()
        }

        private fun showSpaceRiftsSelector(scene: NewGameScene) {
            scene.setFocusedItem(scene.spaceRiftsSelector)
        }

        private fun showBlackholesSelector(scene: NewGameScene) {
            scene.setFocusedItem(scene.blackholesSelector)
        }

        // Returns the scene's galaxy size selector.
        private fun getSizeSelector(scene: NewGameScene): OptionSelector {
            return scene.sizeSelector
        }

        private fun selectMenuButton(scene: NewGameScene) {
            scene.setFocusedItem(scene.menuButton)
        }

        private fun showWormholesSelector(scene: NewGameScene) {
            scene.setFocusedItem(scene.wormholesSelector)
        }

        private fun showStartingPositionsSelector(scene: NewGameScene) {
            scene.setFocusedItem(scene.startingPositionsSelector)
        }

        private fun focusMenuButton(scene: NewGameScene) {
            scene.setFocusedItem(scene.menuButton)
        }
        // These one-line helpers open a selector with untouchableContent true, except
        // openTechProgressionSelector and focusElement, which only move focus.
        private fun openBlackholesSelector(scene: NewGameScene) = scene.openSelector(scene.blackholesSelector, true)
        private fun openTechProgressionSelector(scene: NewGameScene) = scene.setFocusedItem(scene.techProgressionSelector)
        private fun focusElement(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun openSpaceRiftsSelector(scene: NewGameScene) = scene.openSelector(scene.spaceRiftsSelector, true)
        private fun applyDifficultySelector(scene: NewGameScene) = scene.openSelector(scene.difficultySelector, true)
        private fun applyStartingPositions(scene: NewGameScene) = scene.openSelector(scene.startingPositionsSelector, true)
        private fun openTechProgression(scene: NewGameScene) = scene.openSelector(scene.techProgressionSelector, true)
        private fun selectAiAppearance(scene: NewGameScene) = scene.openSelector(scene.aiAppearanceSelector, true)

        // Focus moves between neighbouring controls.
        private fun selectGalaxySeed(scene: NewGameScene) = scene.setFocusedItem(scene.galaxySeedDisplay)
        // Each Copy variant focuses the same control as the helper above it, for another neighbour
        // that also points there.
        private fun selectGalaxySeedCopy(scene: NewGameScene) = scene.setFocusedItem(scene.galaxySeedDisplay)
        private fun selectAscended(scene: NewGameScene) = scene.setFocusedItem(scene.ascendedSelector)
        private fun selectAttackOptions(scene: NewGameScene) = scene.setFocusedItem(scene.attackOptionsSelector)
        private fun selectAttackOptionsCopy(scene: NewGameScene) = scene.setFocusedItem(scene.attackOptionsSelector)
        private fun selectBlackholes(scene: NewGameScene) = scene.setFocusedItem(scene.blackholesSelector)
        private fun selectBlackholesCopy(scene: NewGameScene) = scene.setFocusedItem(scene.blackholesSelector)
        private fun selectTechProgression(scene: NewGameScene) = scene.setFocusedItem(scene.techProgressionSelector)
        private fun selectRightOfTechProgression(scene: NewGameScene) = scene.setFocusedItem(scene.systemObjectPercentSelector)
        private fun selectSystemObjectPercent(scene: NewGameScene) = scene.setFocusedItem(scene.systemObjectPercentSelector)
        private fun selectSpaceRifts(scene: NewGameScene) = scene.setFocusedItem(scene.spaceRiftsSelector)
        private fun selectLeftOfAiAppearance(scene: NewGameScene) = scene.setFocusedItem(scene.wormholesSelector)
        private fun tapMenuButton(scene: NewGameScene) = scene.setFocusedItem(scene.menuButton)
        private fun focusMenuButton2(scene: NewGameScene) = scene.setFocusedItem(scene.menuButton)

        // An item picked in an open selector, or the selector once closed, takes the focus.
        private fun onDifficultyItemSelected(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun onBalancedPositionsSelected(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun onRandomPositionsSelected(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun onOneTechClicked(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun onAllTechsClicked(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun onOneAllowedClicked(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun onOneRandomAllowedClicked(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun onRandomAiYesClicked(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun onRandomAiNoClicked(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        // Each option item's callback lands in one of these, so the item the selector hands back
        // takes the focus.
        private fun spaceRiftNoneAction(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun spaceRiftLessAction(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun spaceRiftNormalAction(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun spaceRiftMoreAction(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun selectAttackBoth(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun selectAttackAutoOnly(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun selectBlackholesNone(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun selectBlackholesNormal(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun onBlackholesLessSelected(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun onBlackholesMoreSelected(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun selectTechItem(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun selectSizeElement(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun selectRandomEventElement(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun showGalaxyOption(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun selectNebulaElement(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun selectDiplomaticElement(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
    }
}
