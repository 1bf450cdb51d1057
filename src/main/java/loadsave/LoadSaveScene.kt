package loadsave

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.EmpireRegistry
import app.game.UiButton
import com.badlogic.gdx.controllers.Controller
import com.garvavio.uciana.UcianaGame
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getGalaxyScene
import com.garvavio.uciana.ui.scenes.getMenuScene
import com.garvavio.uciana.ui.scenes.getSelectPlayerScene
import galaxy.Galaxy
import geometry.Point
import keyboard.MessageOverlay
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createButton
import scene.createLabel

/**
 * Loads a game from, or saves it to, one of the six save slots (SceneType.LOAD_SAVE), opened from
 * the main menu's Load and Save (setupLoadSave). Each slot is a line with its number, "Autosave" for
 * the autosave slots 0 and 4, and the date of the save it holds. Pressing a slot that holds a save
 * loads it; in save mode, pressing any slot but the autosave ones saves the game there. After a save
 * is imported into a slot, the platform marks that slot and refreshes the lines (setSaveSlot,
 * refresh, reload).
 */
class LoadSaveScene : BaseScene() {
    private lateinit var title: NavigableLabel
    private lateinit var backButton: BlankableIcon
    /** Load mode, or save mode when false. */
    private var isLoad = true
    /**
     * Whether the menu item was chosen with the keyboard or a controller; the menu refocuses it on
     * the way back.
     */
    private var selectFromKeyboard = false
    /** The slot last saved to or imported into; null when none is. */
    private var saveSlot: Int? = null
    private val slotLabels = ArrayList<NavigableLabel>()

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        title = createLabel(
            x = 30, y = 25, font = assets.titleFont,
            text = Localization.stringsBundle.get("menu_load"),
        )
        addGameElement(title)
        for (slot in 0 until SLOTS) {
            val label = createLabel(x = 250, y = SLOTS_TOP + slot * SLOT_PITCH, font = assets.menuFont)
            // Up and down move between the slots (and down from the last one to the button), and a
            // press picks the slot.
            label.setPressedAction { pickSlot(slot) }
            label.setRightAction { if (slot > 0) focusedItem = slotLabels[slot - 1] }
            label.setDownAction { focusedItem = if (slot < SLOTS - 1) slotLabels[slot + 1] else backButton }
            slotLabels.add(label)
            addGameElement(label)
        }
        addGameElement(buttonPress)
        backButton = createButton(x = DesignResolution.getDesignWidth() - 120, type = UiButton.MENU)
        backButton.setCenterAnchor { back() }
        addGameElement(backButton)
        addButton(backButton)
        backButton.setTopAnchor { focusedItem = slotLabels[SLOTS - 1] }
        backButton.setBottomAnchor { focusedItem = slotLabels[0] }
        // Keyboard and controller input focus the first slot first.
        itemFactory = { slotLabels[0] }
        messageOverlay = MessageOverlay(this)
        overlays.addOverlay(messageOverlay)
        // Added last, so the fade covers everything else.
        addActor(fade)
    }

    /**
     * Sets load mode ([isLoad]) or save mode and refreshes the slots. [selectFromKeyboard] gives the
     * first slot the focus, as the menu item was chosen without the pointer.
     */
    fun setupLoadSave(isLoad: Boolean, selectFromKeyboard: Boolean) {
        this.isLoad = isLoad
        this.selectFromKeyboard = selectFromKeyboard
        title.setText(Localization.stringsBundle.get(if (isLoad) "menu_load" else "menu_save"))
        refresh()
        reload()
        if (selectFromKeyboard) {
            focusedItem = slotLabels[0]
            refreshButtonPress()
        }
    }

    fun setSaveSlot(slot: Int?) {
        saveSlot = slot
    }

    /** Dims the slots that cannot be picked in this mode. */
    fun refresh() {
        for (slot in 0 until SLOTS) {
            slotLabels[slot].setAlpha(if (canPick(slot)) 1f else 0.4f)
        }
    }

    /**
     * Reads each slot's save again: the number, "Autosave" for 0 and 4, the date of the save it
     * holds, and a marker on [saveSlot].
     */
    fun reload() {
        val autosave = Localization.stringsBundle.get("options_autosave")
        for (slot in 0 until SLOTS) {
            val parts = ArrayList<String>()
            parts.add((if (slot == saveSlot) "> " else "") + (slot + 1))
            if (slot in AUTOSAVE_SLOTS) parts.add(autosave)
            if (UcianaGame.saveDb.hasSave(slot)) parts.add(UcianaGame.saveDb.getPreview(slot).saveDate)
            slotLabels[slot].setText(parts.joinToString("   "))
        }
    }

    /** Loading needs a save in the slot; saving needs a game in memory and a slot other than 0 and 4. */
    private fun canPick(slot: Int): Boolean =
        if (isLoad) UcianaGame.saveDb.hasSave(slot)
        else slot !in AUTOSAVE_SLOTS && Galaxy.systems.isNotEmpty()

    private fun pickSlot(slot: Int) {
        if (inputBlocked || !canPick(slot)) return
        if (isLoad) {
            loadSlot(slot)
        } else {
            UcianaGame.saveDb.save(slot)
            saveSlot = slot
            refresh()
            reload()
        }
    }

    /**
     * Loads the slot and opens the game as the menu's Continue does: the player picker when no
     * human empire is selected, otherwise the galaxy map.
     */
    private fun loadSlot(slot: Int) {
        inputBlocked = true
        UcianaGame.saveDb.load(slot)
        UcianaGame.saving = false
        UcianaGame.resumeTimeMillis = System.currentTimeMillis()
        for (empire in EmpireRegistry.empires) {
            assets.loadEmpireArt(empire.raceId(), empire.colorId())
        }
        if (EmpireRegistry.selectedIndex == -1) {
            switchScene(SceneType.SELECT_PLAYER) { getSelectPlayerScene().open() }
        } else {
            switchScene(SceneType.GALAXY) {
                UcianaGame.tutorialState.queueAllStars()
                getGalaxyScene().prepare()
                getGalaxyScene().show()
            }
        }
    }

    /** The slot line under [position], if any. */
    private fun slotAt(position: Point): Int =
        slotLabels.indexOfFirst { it.isVisible && it.hitsWithMargin(position, 10) }

    /** The focused slot line is drawn larger. */
    override fun refreshButtonPress() {
        super.refreshButtonPress()
        slotLabels.forEach { it.setFontScale(if (it === focusedItem) FOCUSED_SCALE else 1f) }
    }

    private companion object {
        const val SLOTS = 6
        val AUTOSAVE_SLOTS = setOf(0, 4)
        const val SLOTS_TOP = 130
        const val SLOT_PITCH = 86
        const val FOCUSED_SCALE = 1.2f
    }

    /**
     * Goes back to the main menu, which refocuses the Load or Save item when it was chosen with
     * the keyboard or a controller.
     * A second back while the scene is being left does nothing.
     */
    override fun back(immediate: Boolean) {
        if (inputBlocked) return
        inputBlocked = true
        val section = if (isLoad) "load" else "save"
        val refocus = selectFromKeyboard
        switchScene(SceneType.MENU) { getMenuScene().returnFrom(refocus, section) }
    }

    // Overlays (the message box) take the input first while one is visible.

    override fun onPressDown(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_DOWN, position)) return
        super.onPressDown(position)
    }

    /** The pointer moves without a press (hover). */
    override fun onPressUp(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.MOUSE_MOVED, position)) return
        super.onPressUp(position)
    }

    override fun onPressDragged(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_MOVED, position)) return
        super.onPressDragged(position)
    }

    /** The press ends here: the click. */
    override fun onPressCancelled(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_UP, position)) return
        super.onPressCancelled(position)
        if (backButton.contains(position)) {
            back()
        } else {
            val slot = slotAt(position)
            if (slot != -1) pickSlot(slot)
        }
    }

    override fun buttonDown(controller: Controller, buttonCode: Int): Boolean {
        val action = BaseScene.InputAction.CONTROLLER_BUTTON_PRESSED
        if (dispatchInput(action, controller = controller, buttonCode = buttonCode)) return true
        return super.buttonDown(controller, buttonCode)
    }

    override fun dispose() {
        messageOverlay.dispose()
        super.dispose()
    }
}
