package perks

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.Empire2
import app.empire.Trait
import app.game.IconType
import app.game.UiButton
import app.settings2.GameSettings
import app.settings2.SettingKey
import com.badlogic.gdx.controllers.Controller
import com.badlogic.gdx.graphics.Color
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import geometry.Point
import geometry.RandomUtil
import keyboard.MessageOverlay
import raceselect.RaceSelectScene
import scene.BlankableIcon
import scene.Button
import scene.NavigableIcon
import scene.NavigableLabel
import scene.SelectableImage
import scene.containsPoint
import scene.createButton
import scene.createLabel
import scene.createNavigableIcon
import scene.createTextureActor

/**
 * The custom empire screen (SceneType.CUSTOMIZE_PERKS), reached from the custom slot of the new
 * game's empire selection. A two-column grid of the perks (Trait) with a check box each: at most
 * two can be on, and once two are, the others are dimmed and take no press. Below them the custom
 * empire's race, colour, banner and ship style (each press on a row takes the next of the seven
 * presets; stored at once in GameSettings) and whether the random slot's empire draws its perks at
 * random (RANDOM_EMPIRE_PERK). Done hands the perks to the empire selection; back returns to it
 * with the perks as they were.
 */
class PerksScreen : BaseScene() {
    private lateinit var title: NavigableLabel
    private lateinit var backButton: BlankableIcon
    private lateinit var doneButton: Button
    private val checkBoxes = ArrayList<BlankableIcon>()
    private val perkNames = ArrayList<NavigableLabel>()
    private val perkDescriptions = ArrayList<NavigableLabel>()
    private val rowValues = ArrayList<NavigableLabel>()
    private lateinit var colorSwatch: SelectableImage
    private lateinit var bannerIcon: NavigableIcon
    private lateinit var randomPerkBox: BlankableIcon
    /** The perks that are on, in Trait order. */
    private val chosen = ArrayList<Trait>()
    /** The perks the empire selection had, handed back unchanged by back. */
    private var previousPerks: List<Trait> = emptyList()
    private var onDone: (List<Trait>) -> Unit = {}
    /** The 1280-wide layout's left edge. */
    private var left = 0

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        left = (DesignResolution.getDesignWidth() - 1280) / 2
        title = createLabel(
            x = 30, y = 25, font = assets.titleFont,
            text = Localization.stringsBundle.get("customize_perks_header"),
        )
        addGameElement(title)
        addGameElement(
            createLabel(
                x = 30, y = 65, font = assets.labelFont,
                text = Localization.stringsBundle.get("customize_perks_description"),
            ),
        )
        // Two columns at x 20 and 660, rows 110 apart from y 100, in Trait order.
        for (perk in Trait.entries) {
            val x = perkX(perk.ordinal)
            val y = perkY(perk.ordinal)
            addGameElement(createTextureActor(x = x, y = y, width = 600, height = 100, texture = assets.plainTexture(), alpha = 0.3f))
            val box = createButton(x = x, y = y + 7, type = UiButton.RADIO_OFF)
            addGameElement(box)
            checkBoxes += box
            val name = createLabel(x = x + 130, y = y + 15, font = assets.headerFont, text = RaceSelectScene.perkName(perk))
            addGameElement(name)
            perkNames += name
            val description = createLabel(
                x = x + 130, y = y + 55, font = assets.smallFont,
                text = Localization.stringsBundle.get("perk_" + perk.name.lowercase() + "_desc"),
            )
            addGameElement(description)
            perkDescriptions += description
        }
        // The custom empire's rows: race, colour, banner and ship style.
        for ((row, key) in ROWS.withIndex()) {
            val y = rowY(row)
            addGameElement(createTextureActor(x = left + 20, y = y, width = 800, height = 50, texture = assets.plainTexture(), alpha = 0.3f))
            addGameElement(createLabel(x = left + 40, y = y + 12, font = assets.labelFont, text = Localization.stringsBundle.get(key.descriptionID)))
            val value = createLabel(x = left + 400, y = y + 12, font = assets.labelFont, text = "")
            addGameElement(value)
            rowValues += value
        }
        colorSwatch = createTextureActor(x = left + 400, y = rowY(1) + 10, width = 60, height = 30, texture = assets.plainTexture())
        addGameElement(colorSwatch)
        bannerIcon = createNavigableIcon(x = left + 400, y = rowY(2), icon = IconType.NONE, size = 50)
        addGameElement(bannerIcon)
        randomPerkBox = createButton(x = left + 20, y = rowY(ROWS.size), type = UiButton.RADIO_OFF)
        addGameElement(randomPerkBox)
        addGameElement(
            createLabel(
                x = left + 150, y = rowY(ROWS.size) + 30, font = assets.labelFont,
                text = Localization.stringsBundle.get(SettingKey.RANDOM_EMPIRE_PERK.descriptionID),
            ),
        )
        addGameElement(buttonPress)
        backButton = createButton(x = DesignResolution.getDesignWidth() - 120, type = UiButton.CLOSE)
        backButton.setCenterAnchor { back() }
        addGameElement(backButton)
        addButton(backButton)
        doneButton = Button(
            DesignResolution.getDesignWidth() - 300, 645, Color.WHITE, Color.BLACK,
            Localization.stringsBundle.get("customize_perks_done"), assets.buttonFont(),
            Color.BLACK, Color.WHITE, 300, 75, false, true, 0, 0,
            {}, {}, {}, {}, { done() },
        )
        addGameElement(doneButton)
        // Keyboard and controller input focus the done button first.
        itemFactory = { doneButton }
        messageOverlay = MessageOverlay(this)
        overlays.addOverlay(messageOverlay)
        // Added last, so the fade covers everything else.
        addActor(fade)
        refresh()
    }

    /**
     * Opened by the empire selection with the custom empire's [perks]; [onDone] receives the perks
     * once this screen has handed back to the empire selection.
     */
    fun setPerks(perks: List<Trait>, onDone: (List<Trait>) -> Unit) {
        previousPerks = perks
        this.onDone = onDone
        chosen.clear()
        chosen += perks.distinct().take(MAX_PERKS)
        refresh()
    }

    private fun perkX(index: Int) = left + 20 + (index % 2) * 640

    private fun perkY(index: Int) = 100 + (index / 2) * 110

    private fun rowY(row: Int) = 100 + ((Trait.entries.size + 1) / 2) * 110 + row * 55

    /** Check boxes and dimming of the perks, and the rows' values. */
    private fun refresh() {
        if (!::randomPerkBox.isInitialized) return
        val full = chosen.size >= MAX_PERKS
        for (perk in Trait.entries) {
            val on = perk in chosen
            checkBoxes[perk.ordinal].setIconType(if (on) UiButton.RADIO_ON else UiButton.RADIO_OFF)
            // The 0.4 alpha is the disabled marker: a dimmed box takes no press.
            val alpha = if (!on && full) 0.4f else 1f
            checkBoxes[perk.ordinal].setAlpha(alpha)
            perkNames[perk.ordinal].setAlpha(alpha)
            perkDescriptions[perk.ordinal].setAlpha(alpha)
        }
        val settings = GameSettings.INSTANCE
        rowValues[0].setText(RaceSelectScene.raceName(preset(settings.customEmpireRace)))
        rowValues[1].setText("")
        colorSwatch.color = Color(Empire2.entries[preset(settings.customEmpireColor)].getEmpireColor())
        rowValues[2].setText("")
        bannerIcon.setIcon(IconType.fromIconIndex(preset(settings.customEmpireBanner)))
        rowValues[3].setText(RaceSelectScene.raceName(preset(settings.customEmpireShipStyle)))
        randomPerkBox.setIconType(if (settings.randomEmpirePerk == 1) UiButton.RADIO_ON else UiButton.RADIO_OFF)
    }

    private fun preset(value: Int) = Math.floorMod(value, Empire2.entries.size)

    private fun togglePerk(perk: Trait) {
        if (checkBoxes[perk.ordinal].alpha == 0.4f) return
        RandomUtil.pressFeedback()
        if (perk in chosen) chosen -= perk else chosen += perk
        chosen.sortBy { it.ordinal }
        refresh()
    }

    /** The next of the seven presets for a row's setting. */
    private fun nextValue(row: Int) {
        RandomUtil.pressFeedback()
        val settings = GameSettings.INSTANCE
        when (ROWS[row]) {
            SettingKey.CUSTOM_EMPIRE_RACE -> settings.customEmpireRace = preset(settings.customEmpireRace + 1)
            SettingKey.CUSTOM_EMPIRE_COLOR -> settings.customEmpireColor = preset(settings.customEmpireColor + 1)
            SettingKey.CUSTOM_EMPIRE_BANNER -> settings.customEmpireBanner = preset(settings.customEmpireBanner + 1)
            else -> settings.customEmpireShipStyle = preset(settings.customEmpireShipStyle + 1)
        }
        refresh()
    }

    private fun toggleRandomPerk() {
        RandomUtil.pressFeedback()
        GameSettings.INSTANCE.randomEmpirePerk = if (GameSettings.INSTANCE.randomEmpirePerk == 1) 0 else 1
        refresh()
    }

    private fun done() {
        RandomUtil.pressFeedback()
        leave(ArrayList(chosen))
    }

    private fun leave(perks: List<Trait>) {
        if (inputBlocked) return
        inputBlocked = true
        val onDone = onDone
        switchScene(SceneType.EMPIRE_SELECT) { onDone(perks) }
    }

    /**
     * Goes back to the empire selection of the new game with the perks unchanged.
     * A second back while the scene is being left does nothing.
     */
    override fun back(immediate: Boolean) {
        leave(previousPerks)
    }

    private fun inRect(position: Point, x: Int, y: Int, width: Int, height: Int) =
        position.getX() > x && position.getX() < x + width && position.getY() > y && position.getY() < y + height

    // Overlays (the message box) take the input first while one is visible.

    override fun onPressDown(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_DOWN, position)) return
        super.onPressDown(position)
    }

    /** The pointer moves without a press (hover). */
    override fun onPressUp(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.MOUSE_MOVED, position)) return
        super.onPressUp(position)
        doneButton.reset()
        if (containsPoint(doneButton, position)) doneButton.showHighlight()
    }

    override fun onPressDragged(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_MOVED, position)) return
        super.onPressDragged(position)
    }

    /** The press ends here: the click. */
    override fun onPressCancelled(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_UP, position)) return
        super.onPressCancelled(position)
        doneButton.reset()
        if (backButton.contains(position)) {
            back()
            return
        }
        if (containsPoint(doneButton, position)) {
            done()
            return
        }
        for (perk in Trait.entries) {
            if (inRect(position, perkX(perk.ordinal), perkY(perk.ordinal), 600, 100)) togglePerk(perk)
        }
        for (row in ROWS.indices) {
            if (inRect(position, left + 20, rowY(row), 800, 50)) nextValue(row)
        }
        if (inRect(position, left + 20, rowY(ROWS.size), 800, 86)) toggleRandomPerk()
    }

    override fun buttonDown(controller: Controller, buttonCode: Int): Boolean {
        val action = BaseScene.InputAction.CONTROLLER_BUTTON_PRESSED
        if (dispatchInput(action, controller = controller, buttonCode = buttonCode)) return true
        return super.buttonDown(controller, buttonCode)
    }

    override fun dispose() {
        doneButton.dispose()
        messageOverlay.dispose()
        super.dispose()
    }

    companion object {
        /** At most two perks. */
        const val MAX_PERKS = 2
        private val ROWS = listOf(
            SettingKey.CUSTOM_EMPIRE_RACE,
            SettingKey.CUSTOM_EMPIRE_COLOR,
            SettingKey.CUSTOM_EMPIRE_BANNER,
            SettingKey.CUSTOM_EMPIRE_SHIP_STYLE,
        )
    }
}
