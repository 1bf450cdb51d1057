package loadsave

import R.ResourceBar
import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.EmpireRegistry
import app.empire2.LatestSaveSelector
import app.game.UiButton
import app.options.TextButton
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.controllers.Controller
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.utils.Align
import com.garvavio.uciana.UcianaGame
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getGalaxyScene
import com.garvavio.uciana.ui.scenes.getMenuScene
import com.garvavio.uciana.ui.scenes.getSelectPlayerScene
import dialogs.TextMessage
import galaxy.Galaxy
import galaxy.GalaxySize
import geometry.Point
import geometry.RandomUtil
import governor.view.GovernorPreview
import keyboard.ConfirmOverlay
import keyboard.MessageOverlay
import scene.BlankableIcon
import scene.NavigableLabel
import scene.SelectableImage
import scene.createButton
import scene.createLabel
import scene.createTextureActor
import snapshot.EmpireSnapshot

/**
 * Loads a game from, or saves it to, one of the six save slots (SceneType.LOAD_SAVE), opened from
 * the main menu's Load and Save (setupLoadSave). The slots stand in a grid of three by two in the
 * order of LatestSaveSelector's slot order: the two autosave slots (0, then 4) first, then the
 * slots 1, 2, 3 and 5. Each shows the galaxy of the save it holds (a GovernorPreview of the slot's
 * snapshot) with its name and date. A press picks a slot; the buttons below act on the picked one:
 * load it (load mode) or save the game there (save mode; not into the autosave slots), delete it,
 * export it or import a save into it, as the platform's PlayerSlots does. Pressing the picked slot
 * again loads or saves it. An empty slot cannot be loaded. After a save is imported into a slot, the
 * platform marks that slot and refreshes the slots (setSaveSlot, refresh, reload).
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
    /** The picked position in the grid (an index into the slot order). */
    private var selected = 0
    /** Each position's snapshot, null for an empty slot or one whose file is no save. */
    private val previews = arrayOfNulls<EmpireSnapshot>(SLOTS)
    /** Each position's file exists (it may still be no save). */
    private val present = BooleanArray(SLOTS)
    private val captions = ArrayList<NavigableLabel>()
    private val dates = ArrayList<NavigableLabel>()
    private val galaxyViews = ArrayList<GovernorPreview>()
    private lateinit var selection: SelectableImage
    private lateinit var primaryButton: TextButton
    private lateinit var deleteButton: TextButton
    private lateinit var exportButton: TextButton
    private lateinit var importButton: TextButton
    private lateinit var confirmOverlay: ConfirmOverlay
    /** Set by the loading thread once the slot is loaded; act() then opens the game. */
    @Volatile
    private var gameLoaded = false

    /** The x of the grid's left edge, which centres the 1280 wide grid on a wider design. */
    private val left get() = (DesignResolution.getDesignWidth() - 1280) / 2

    private fun cellX(index: Int) = left + GRID_LEFT + (index % COLUMNS) * (CELL_WIDTH + CELL_GAP)

    private fun cellY(index: Int) = GRID_TOP + (index / COLUMNS) * (CELL_HEIGHT + CELL_GAP)

    /** The save slot at grid [index]. */
    private fun slotAt(index: Int) = LatestSaveSelector.getSlotOrder()[index]

    private fun isAutosave(index: Int) = slotAt(index) in AUTOSAVE_SLOTS

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        val width = DesignResolution.getDesignWidth()
        addGameElement(createTextureActor(width = width, height = GRID_TOP - 10, texture = assets.titleBackgroundTexture))
        title = createLabel(
            x = 30, y = 25, font = assets.titleFont,
            text = Localization.stringsBundle.get("menu_load"),
        )
        addGameElement(title)
        for (index in 0 until SLOTS) {
            val x = cellX(index)
            val y = cellY(index)
            addGameElement(ResourceBar(x, y, CELL_WIDTH, CELL_HEIGHT, 2, true))
            val view = GovernorPreview()
            view.isVisible = false
            galaxyViews.add(view)
            val frame = PreviewFrame()
            frame.setBounds((x + PREVIEW_INSET).toFloat(), (y + PREVIEW_INSET).toFloat(), PREVIEW_WIDTH.toFloat(), PREVIEW_HEIGHT.toFloat())
            frame.addActor(view)
            addGameElement(frame)
            val caption = createLabel(x = x + PREVIEW_INSET, y = y + PREVIEW_INSET + PREVIEW_HEIGHT + 4, font = assets.labelFont)
            // The arrows move through the grid and a press loads or saves the slot.
            caption.setLeftAction { if (index % COLUMNS > 0) select(index - 1) }
            caption.setUpAction { if (index >= COLUMNS) select(index - COLUMNS) }
            caption.setRightAction { if (index % COLUMNS < COLUMNS - 1) select(index + 1) }
            caption.setDownAction { if (index < SLOTS - COLUMNS) select(index + COLUMNS) }
            caption.setPressedAction { primaryAction() }
            captions.add(caption)
            addGameElement(caption)
            // The date, on the right of the same line.
            val date = createLabel(
                x = x + PREVIEW_INSET, y = y + PREVIEW_INSET + PREVIEW_HEIGHT + 4, font = assets.smallFont,
                width = PREVIEW_WIDTH, align = Align.right,
            )
            dates.add(date)
            addGameElement(date)
        }
        selection = createTextureActor(
            width = CELL_WIDTH, height = CELL_HEIGHT, texture = assets.highlightTexture, alpha = 0.35f,
        )
        addGameElement(selection)
        val strings = Localization.stringsBundle
        val buttonY = GRID_TOP + 2 * CELL_HEIGHT + CELL_GAP + 5
        primaryButton = TextButton(left + GRID_LEFT, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT, 1,
            strings.get("menu_load"), { primaryAction() }, true)
        deleteButton = TextButton(left + GRID_LEFT + (BUTTON_WIDTH + BUTTON_GAP), buttonY, BUTTON_WIDTH, BUTTON_HEIGHT, 1,
            strings.get("loadsave_delete"), { askDelete() }, true)
        exportButton = TextButton(left + GRID_LEFT + 2 * (BUTTON_WIDTH + BUTTON_GAP), buttonY, BUTTON_WIDTH, BUTTON_HEIGHT, 1,
            strings.get("loadsave_export"), { exportSlot() }, true)
        importButton = TextButton(left + GRID_LEFT + 3 * (BUTTON_WIDTH + BUTTON_GAP), buttonY, BUTTON_WIDTH, BUTTON_HEIGHT, 1,
            strings.get("loadsave_import"), { importSlot() }, true)
        for (button in actionButtons()) addGameElement(button)
        addGameElement(buttonPress)
        backButton = createButton(x = width - 120, type = UiButton.MENU)
        backButton.setCenterAnchor { back() }
        addGameElement(backButton)
        addButton(backButton)
        // Keyboard and controller input focus the picked slot first.
        itemFactory = { captions[selected] }
        messageOverlay = MessageOverlay(this)
        overlays.addOverlay(messageOverlay)
        confirmOverlay = ConfirmOverlay(this)
        overlays.addOverlay(confirmOverlay)
        // Added last, so the fade covers everything else.
        addActor(fade)
    }

    private fun actionButtons() = listOf(primaryButton, deleteButton, exportButton, importButton)

    /**
     * Sets load mode ([isLoad]) or save mode and reads the slots. The newest save is picked in load
     * mode, the first slot that is not an autosave slot in save mode. [selectFromKeyboard] gives
     * the picked slot the focus, as the menu item was chosen without the pointer.
     */
    fun setupLoadSave(isLoad: Boolean, selectFromKeyboard: Boolean) {
        this.isLoad = isLoad
        this.selectFromKeyboard = selectFromKeyboard
        val key = if (isLoad) "menu_load" else "menu_save"
        title.setText(Localization.stringsBundle.get(key))
        primaryButton.dispose()
        val strings = Localization.stringsBundle
        primaryButton = TextButton(left + GRID_LEFT, GRID_TOP + 2 * CELL_HEIGHT + CELL_GAP + 5, BUTTON_WIDTH, BUTTON_HEIGHT, 1,
            strings.get(key), { primaryAction() }, true)
        addGameElement(primaryButton)
        reload()
        val latest = LatestSaveSelector().findLatestSlot(true, previews.map { it ?: EmpireSnapshot() })
        selected = when {
            !isLoad -> FIRST_MANUAL
            latest >= 0 && previews[latest] != null -> latest
            else -> (0 until SLOTS).firstOrNull { previews[it] != null } ?: FIRST_MANUAL
        }
        select(selected)
        if (selectFromKeyboard) {
            focusedItem = captions[selected]
            refreshButtonPress()
        }
    }

    fun setSaveSlot(slot: Int?) {
        saveSlot = slot
    }

    /** Dims the buttons that do nothing for the picked slot in this mode, and moves the frame to it. */
    fun refresh() {
        selection.setPosition(cellX(selected).toFloat(), cellY(selected).toFloat())
        primaryButton.color.a = if (canPick(selected)) 1f else DIMMED
        deleteButton.color.a = if (present[selected]) 1f else DIMMED
        exportButton.color.a = if (previews[selected] != null) 1f else DIMMED
        importButton.color.a = if (!isAutosave(selected)) 1f else DIMMED
        for (index in 0 until SLOTS) {
            captions[index].setAlpha(if (canPick(index)) 1f else 0.6f)
        }
    }

    /**
     * Reads each slot's save again: its galaxy, its name ("Autosave" for the slots 0 and 4, else
     * its number among the others), the date of the save it holds ("Empty" without one), and a
     * marker on [saveSlot].
     */
    fun reload() {
        val strings = Localization.stringsBundle
        for (index in 0 until SLOTS) {
            val slot = slotAt(index)
            present[index] = UcianaGame.saveDb.hasSave(slot)
            previews[index] = if (present[index]) readPreview(slot) else null
            val name = if (isAutosave(index)) strings.get("options_autosave")
            else strings.format("loadsave_slot", index - FIRST_MANUAL + 1)
            captions[index].setText((if (slot == saveSlot) "> " else "") + name)
            val preview = previews[index]
            dates[index].setText(
                when {
                    preview != null -> preview.saveDate
                    present[index] -> strings.get("loadsave_unreadable")
                    else -> strings.get("loadsave_empty")
                }
            )
            val view = galaxyViews[index]
            view.isVisible = preview != null
            if (preview != null) {
                view.showPreview(preview)
                // Huge galaxies are taller; the whole galaxy fits the preview's height.
                val height = if (preview.galaxySize == GalaxySize.HUGE) 1000f else 720f
                val scale = minOf(PREVIEW_WIDTH / 1280f, PREVIEW_HEIGHT / height)
                view.setScale(scale)
                view.x = ((PREVIEW_WIDTH - view.scaledWidth) / 2).toFloat()
            }
        }
        refresh()
    }

    /** The slot's snapshot, or null when its file holds no save the preview can read. */
    private fun readPreview(slot: Int): EmpireSnapshot? =
        try {
            UcianaGame.saveDb.getPreview(slot)
        } catch (e: Exception) {
            Gdx.app.error("LoadSave", "Cannot read the preview of slot $slot", e)
            null
        }

    /** Loading needs a save in the slot; saving needs a game in memory and a slot other than 0 and 4. */
    private fun canPick(index: Int): Boolean =
        if (isLoad) previews[index] != null
        else !isAutosave(index) && Galaxy.systems.isNotEmpty()

    private fun select(index: Int) {
        selected = index
        focusedItem = captions[index]
        refresh()
    }

    /** Loads the picked slot (load mode) or saves the game into it (save mode). */
    private fun primaryAction() {
        if (inputBlocked || !canPick(selected)) return
        RandomUtil.pressFeedback()
        if (isLoad) {
            loadSlot(slotAt(selected))
        } else {
            UcianaGame.saveDb.save(slotAt(selected))
            saveSlot = slotAt(selected)
            reload()
        }
    }

    /** Asks before the picked slot's save is deleted. */
    private fun askDelete() {
        if (inputBlocked || !present[selected]) return
        RandomUtil.pressFeedback()
        val index = selected
        val question = Group()
        question.addActor(
            createLabel(
                x = 0, y = 330, font = assets.messageFont, text = Localization.stringsBundle.get("loadsave_delete_confirm"),
                width = DesignResolution.getDesignWidth(), align = Align.center,
            )
        )
        confirmOverlay.open(question) {
            UcianaGame.saveDb.delete(slotAt(index))
            if (saveSlot == slotAt(index)) saveSlot = null
            reload()
        }
        confirmOverlay.show()
    }

    /** Hands the picked slot's save to the platform to export, under its file name. */
    private fun exportSlot() {
        if (inputBlocked || previews[selected] == null) return
        RandomUtil.pressFeedback()
        val slot = slotAt(selected)
        UcianaGame.saveDb.export("uciana$slot", slot)
    }

    /** Lets the platform pick a save file to copy into the picked slot; it refreshes the slots after. */
    private fun importSlot() {
        if (inputBlocked || isAutosave(selected)) return
        RandomUtil.pressFeedback()
        UcianaGame.saveDb.importSave(slotAt(selected))
    }

    /**
     * Loads the slot in the background, as the menu's Continue does; act() then opens the game:
     * the player picker when no human empire is selected, otherwise the galaxy map.
     */
    private fun loadSlot(slot: Int) {
        inputBlocked = true
        Thread {
            try {
                UcianaGame.saveDb.load(slot)
                UcianaGame.saving = false
                UcianaGame.resumeTimeMillis = System.currentTimeMillis()
                gameLoaded = true
            } catch (e: Exception) {
                Gdx.app.error("LoadSave", "Cannot load slot $slot", e)
                Gdx.app.postRunnable {
                    inputBlocked = false
                    showMessage(TextMessage(Localization.stringsBundle.get("loadsave_load_failed")))
                }
            }
        }.start()
    }

    override fun act(delta: Float) {
        super.act(delta)
        if (!gameLoaded) return
        gameLoaded = false
        for (empire in EmpireRegistry.empires) {
            assets.selectEmpireArt(empire.raceId(), empire.colorId())
        }
        if (EmpireRegistry.selectedIndex == -1) {
            switchScene(SceneType.SELECT_PLAYER) { getSelectPlayerScene().open() }
        } else {
            switchScene(SceneType.GALAXY) {
                UcianaGame.starLayout.queueAllStars()
                getGalaxyScene().prepare()
                getGalaxyScene().show()
            }
        }
    }

    /** The grid position under [position], or -1. */
    private fun cellAt(position: Point): Int =
        (0 until SLOTS).firstOrNull {
            position.x >= cellX(it) && position.x < cellX(it) + CELL_WIDTH &&
                position.y >= cellY(it) && position.y < cellY(it) + CELL_HEIGHT
        } ?: -1

    /** Shows its children only within its bounds: a galaxy's nebulae reach past its edges. */
    private class PreviewFrame : Group() {
        override fun draw(batch: Batch, parentAlpha: Float) {
            applyTransform(batch, computeTransform())
            batch.flush()
            if (clipBegin(0f, 0f, width, height)) {
                drawChildren(batch, parentAlpha)
                batch.flush()
                clipEnd()
            }
            resetTransform(batch)
        }
    }

    private companion object {
        const val SLOTS = 6
        val AUTOSAVE_SLOTS = setOf(0, 4)
        /** The first grid position that is no autosave slot (slot 1). */
        const val FIRST_MANUAL = 2
        const val COLUMNS = 3
        const val GRID_LEFT = 10
        const val GRID_TOP = 100
        const val CELL_WIDTH = 410
        const val CELL_HEIGHT = 255
        const val CELL_GAP = 15
        const val PREVIEW_INSET = 13
        const val PREVIEW_WIDTH = 384
        const val PREVIEW_HEIGHT = 216
        const val BUTTON_WIDTH = 300
        const val BUTTON_HEIGHT = 90
        const val BUTTON_GAP = 20
        const val DIMMED = 0.4f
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

    // Overlays (the message box, the delete question) take the input first while one is visible.

    override fun onPressDown(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_DOWN, position)) return
        super.onPressDown(position)
    }

    /** The pointer moves without a press (hover). */
    override fun onPressUp(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.MOUSE_MOVED, position)) return
        super.onPressUp(position)
        for (button in actionButtons()) {
            button.hideHover()
            if (button.color.a == 1f) button.onHover(position)
        }
    }

    override fun onPressDragged(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_MOVED, position)) return
        super.onPressDragged(position)
    }

    /** The press ends here: the click. A press on the picked slot loads or saves it. */
    override fun onPressCancelled(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_UP, position)) return
        super.onPressCancelled(position)
        if (backButton.contains(position)) {
            back()
            return
        }
        val index = cellAt(position)
        if (index == selected) {
            primaryAction()
        } else if (index != -1) {
            RandomUtil.selectFeedback()
            select(index)
        } else {
            for (button in actionButtons()) button.onClick(position)
        }
    }

    override fun buttonDown(controller: Controller, buttonCode: Int): Boolean {
        val action = BaseScene.InputAction.CONTROLLER_BUTTON_PRESSED
        if (dispatchInput(action, controller = controller, buttonCode = buttonCode)) return true
        return super.buttonDown(controller, buttonCode)
    }

    override fun dispose() {
        galaxyViews.forEach { it.dispose() }
        actionButtons().forEach { it.dispose() }
        messageOverlay.dispose()
        confirmOverlay.dispose()
        super.dispose()
    }
}
