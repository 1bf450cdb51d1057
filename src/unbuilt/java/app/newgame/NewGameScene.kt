package app.newgame

import app.core.DesignResolution
import app.core.Localization
import app.game.IconType
import app.game.IconType2
import app.input.KeyBindingWidget
import app.input.OptionSelector
import app.settings.SettingKey as SavedSettingKey
import app.settings2.GameSettings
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

class NewGameScene : BaseScene() {
    /**
     * A fresh seed is rolled for each scene instance.
     */
    private var galaxySeed = RandomUtil.randomSeed()
    private lateinit var selectorBackground: Group

    private lateinit var pressSprite: Image
    private lateinit var selectedMenuLine: Image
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
    private lateinit var keyboardOverlay: KeyboardDialog
    private lateinit var activeSelector: OptionSelector
    private lateinit var menuButton: BlankableIcon
    private lateinit var nextButton: Button

    private fun buildTitleBar() {
        addGameElement(
            Image(assets.titleBackgroundTexture()).apply {
                setPosition(0f, 0f)
                width = DesignResolution.designWidth.toFloat()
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
                    // Centres the title across the design width: with a width of 1280 and a text
                    // width of 200, x is 540.
                    intX = (DesignResolution.designWidth / 2) - (textWidth / 2)
                    // 43 is half of the 86-high bar, so the text is centred vertically in it.
                    intY = 43 - (textHeight / 2)
                }
        )
    }

    // Hidden layer made of a full-screen dim and a tinted panel
    private fun buildSelectorBackground() {
        // Starts hidden. zIndex 3 keeps it above lower layers when it is shown behind an open
        // selector.
        val group = Group()
        group.isVisible = false
        group.zIndex = 3
        selectorBackground = group
        val dimTexture = assets.dimTexture()
        // The dim covers the whole 720-high screen so the scene behind reads as inactive.
        val dim = createTextureActor(0, 0, DesignResolution.designWidth, 720, texture = dimTexture, alpha = 0.7f)
        selectorBackground.addActor(dim)
        val panelTexture = assets.panelTexture()
        // The panel is a 400-high band from y=160 to y=560, tinted grey by the colour set next.
        val panel = createTextureActor(0, 160, DesignResolution.designWidth, 400, texture = panelTexture, alpha = 0.95f)
        panel.setColor(0.4f, 0.4f, 0.4f, 0.9f)
        selectorBackground.addActor(panel)
        addGameElement(selectorBackground)
    }

    private fun loadGame(fromGallery: Boolean = false) {
        RandomUtil.backFeedback()
        showLoadingScene(SceneType.MENU) {
            getMenuScene().returnFrom(fromGallery, "new")
        }
    }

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

        val allOptions = KeyBindingWidget(keyBinding = 0, spread = 8, width = 10)
        allOptions.addActor(createImage(alpha = 0.7f, border = 2, size = 100))
        // Four 50-size icons at offsets 5 and 40 form a 2x2 grid inside the 100 box.
        allOptions.addActor(createNavigableIcon(5, 5, icon = IconType.PEACE, size = 50))
        allOptions.addActor(createNavigableIcon(40, 5, icon = IconType.TRADE_TREATY, size = 50))
        allOptions.addActor(createNavigableIcon(5, 45, icon = IconType.NON_AGGRESSION_TREATY, size = 50))
        allOptions.addActor(createNavigableIcon(40, 45, icon = IconType.ALLIANCE, size = 50))
        val allLabel = createLabel(y = 120, font = assets.labelFont(), text = Localization.bundle()["diplomatic_options_all"])
        // Centres the label under the 100-wide item image: a 60-wide label gets x = 20.
        allLabel.intX = 50 - allLabel.textWidth / 2
        diplomaticOptionsSelector.addItem(allOptions, allLabel) { setFocusedItem(it) }

        // Key bindings 0 and 1 follow the order in which the items are added.
        val onlyWar = KeyBindingWidget(keyBinding = 1, spread = 8, width = 10)
        onlyWar.addActor(createImage(alpha = 0.7f, border = 2, size = 100))
        onlyWar.addActor(createNavigableIcon(25, 25, icon = IconType.WAR, size = 50))
        val onlyWarLabel = createLabel(y = 120, font = assets.labelFont(), text = Localization.bundle()["diplomatic_options_only_war"])
        onlyWarLabel.intX = 50 - onlyWarLabel.textWidth / 2
        diplomaticOptionsSelector.addItem(onlyWar, onlyWarLabel) { setFocusedItem(it) }
    }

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

        val lessObjects = KeyBindingWidget(keyBinding = 0, spread = 8, width = 10)
        lessObjects.addActor(createImage(alpha = 0.7f, border = 2, size = 100))
        val planet = IconType2.PLANET
        // One 40-size planet at 30,30 is centred in the 100 box (30 + 20 = 50).
        lessObjects.addActor(createIconBadge(30, 30, type = planet, size = 40))
        val lessLabel = createLabel(y = 120, font = assets.labelFont(), text = Localization.bundle()["percent_system_objects_less"])
        lessLabel.intX = 50 - lessLabel.textWidth / 2
        systemObjectPercentSelector.addItem(lessObjects, lessLabel) { setFocusedItem(it) }

        val normalObjects = KeyBindingWidget(keyBinding = 1, spread = 8, width = 10)
        normalObjects.addActor(createImage(alpha = 0.7f, border = 2, size = 100))
        // Two planets placed diagonally show the larger object amount.
        normalObjects.addActor(createIconBadge(50, 15, type = planet, size = 40))
        normalObjects.addActor(createIconBadge(15, 50, type = planet, size = 40))
        val normalLabel = createLabel(y = 120, font = assets.labelFont(), text = Localization.bundle()["percent_system_objects_normal"])
        normalLabel.intX = 50 - normalLabel.textWidth / 2
        systemObjectPercentSelector.addItem(normalObjects, normalLabel) { setFocusedItem(it) }
    }

    // Values stored with a new game, taken from the selectors and rolled at random
    private fun createGameValues(): Map<SavedSettingKey, Int> {
        // The flag is stored as 1 only when the random-events setting equals 1; any other value
        // stores 0.
        val randomEventsOn = if (GameSettings.hasValue(SettingKey.RANDOM_EVENTS, 1)) 1 else 0
        val values = LinkedHashMap<SavedSettingKey, Int>()
        values[SavedSettingKey.RANDOM_EVENTS_ON] = randomEventsOn
        val galaxySize = sizeSelector.selected as GalaxySize
        // The first event turn is derived from the chosen galaxy size, so the size selector must
        // be set before this runs.
        values[SavedSettingKey.RANDOM_EVENTS_NEXT_TURN] = RandomEvents.nextEventTurn(galaxySize)
        values[SavedSettingKey.RANDOM_EVENTS_NEXT_TYPE] = 0
        values[SavedSettingKey.TECH_PROGRESSION_TYPE] = techProgressionSelector.selected as Int
        values[SavedSettingKey.DIPLOMATIC_OPTIONS] = diplomaticOptionsSelector.selected as Int
        values[SavedSettingKey.ATTACK_OPTIONS] = attackOptionsSelector.selected as Int
        // Each of the eight governor turns is rolled separately, so they can differ from one
        // another.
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

    private fun createKeyboardOverlay() {
        // The filter is applied to typed input before Enter. Enter hands the text to applySeed.
        // This must run before showSeedKeyboard, which uses the lateinit overlay.
        keyboardOverlay =
            KeyboardDialog(
                this,
                filter = { checkSeedLength(it) },
                onEnter = { applySeed(it) }
            )
        overlays.addOverlay(keyboardOverlay)
    }

    private fun showSeedKeyboard() {
        RandomUtil.clickFeedback()

        // The prompt shows the current seed, so the player sees the value being replaced.
        val text = Localization.bundle().format("new_galaxy_seed", galaxySeed)
        keyboardOverlay.configure("changeSeed", text)
        keyboardOverlay.show()
    }
}
