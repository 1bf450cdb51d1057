package options

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.game.UiButton
import app.options.AudioOptions
import app.options.DeviceOptions
import app.options.GalaxyOptionsGroup
import app.options.GameplayOptionsGroup
import app.options.GraphicsOptionsGroup
import app.options.InputHandler
import app.options.TutorialOptions
import com.badlogic.gdx.controllers.Controller
import com.badlogic.gdx.scenes.scene2d.Group
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import geometry.Point
import keyboard.MessageOverlay
import keyboard.Overlay
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createButton
import scene.createLabel
import scene.createTextureActor

/**
 * The options (SceneType.OPTIONS), opened from the main menu (open) and reloaded by the graphics
 * options after the aspect ratio changes (refresh). The option groups stand as rows under the title:
 * audio, graphics, gameplay, galaxy screen, device and tutorial; a vertical drag or the mouse wheel
 * scrolls them. The graphics row's Planet Graphics button opens planetGraphicScreen, and the
 * tutorial row's reset shows its message here (showMessage).
 */
class OptionsScene : BaseScene() {
    private lateinit var title: NavigableLabel
    private lateinit var backButton: BlankableIcon
    /** The rows; its y is the scroll offset (0 or less). */
    private val rows = Group()
    private val groups = ArrayList<InputHandler>()
    /** The lowest y the rows may scroll to, so the last row ends above the bottom edge. */
    private var minRowsY = 0f
    /** The y of the current press and the rows' y when it began. */
    private var pressY = 0
    private var pressRowsY = 0f
    /** Set once a press moves vertically far enough to scroll; that press then clicks nothing. */
    private var scrolling = false

    /** The planet graphics choice, opened by the graphics row. */
    lateinit var planetGraphicScreen: Overlay
        private set

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        title = createLabel(
            x = 30, y = 25, font = assets.titleFont,
            text = Localization.stringsBundle.get("menu_options"),
        )
        addGameElement(title)
        addGameElement(rows)
        val width = DesignResolution.getDesignWidth()
        // Each row's caption sits 20 above it, so rows are 60 apart.
        var y = ROWS_TOP
        val audio = AudioOptions(25, y)
        y += audio.panelHeight + ROW_GAP
        val graphics = GraphicsOptionsGroup(25, y)
        y += graphics.contentHeight + ROW_GAP
        val gameplay = GameplayOptionsGroup(25, y)
        y += gameplay.panelHeight + ROW_GAP
        val galaxy = GalaxyOptionsGroup(25, y)
        y += galaxy.panelHeight + ROW_GAP
        val device = DeviceOptions(25, y)
        y += device.panelHeight + ROW_GAP
        val tutorial = TutorialOptions(25, y)
        y += tutorial.backgroundHeight + 20
        minRowsY = minOf(0, 720 - y).toFloat()
        for (group in listOf(audio, graphics, gameplay, galaxy, device, tutorial)) {
            groups.add(group)
            rows.addActor(group)
        }
        // The title, on a bar of its own, and the menu button stay in place over the scrolled rows.
        val titleBar = assets.titleBackgroundTexture
        addGameElement(createTextureActor(width = width, height = ROWS_TOP - 30, texture = titleBar))
        title.toFront()
        planetGraphicScreen = Overlay(this).apply {
            addActor(createTextureActor(width = width, height = 720, texture = assets.dimTexture, alpha = 0.7f))
            addActor(createTextureActor(y = 220, width = width, height = 290, texture = assets.panelTexture))
            val caption = Localization.stringsBundle.get("options_planet_graphic")
            addActor(createLabel(x = 30, y = 240, font = assets.headerFont, text = caption))
            val close = createButton(x = width - 140, y = 404, type = UiButton.CLOSE)
            addActor(close)
            setCloseButton(close)
            addButton(createButton(alpha = 0.5f, type = UiButton.PRESSED, visible = false))
        }
        overlays.addOverlay(planetGraphicScreen)
        addGameElement(buttonPress)
        backButton = createButton(x = DesignResolution.getDesignWidth() - 120, type = UiButton.MENU)
        backButton.setCenterAnchor { back() }
        addGameElement(backButton)
        addButton(backButton)
        // Keyboard and controller input focus the back button first.
        itemFactory = { backButton }
        messageOverlay = MessageOverlay(this)
        overlays.addOverlay(messageOverlay)
        // Added last, so the fade covers everything else.
        addActor(fade)
    }

    /** Opens the options: every row shows the stored settings. */
    fun open() {
        refresh()
    }

    /** Every row reads the stored settings again. */
    fun refresh() {
        groups.forEach { it.refresh() }
    }

    /** Positions are on screen; the rows take them in their own space, which the scroll moves. */
    private fun inRows(position: Point) = Point(position.x, position.y - rows.y.toInt())

    private fun scrollTo(rowsY: Float) {
        rows.y = rowsY.coerceIn(minRowsY, 0f)
    }

    private companion object {
        /** The y of the first row, below the title and the menu button. */
        const val ROWS_TOP = 120
        /** The space between rows, which holds the next row's caption. */
        const val ROW_GAP = 60
        /** How far a press moves vertically before it scrolls the rows. */
        const val SCROLL_SLOP = 20
        /** How far one notch of the mouse wheel scrolls. */
        const val SCROLL_STEP = 60
    }

    /**
     * Goes back to the main menu.
     * A second back while the scene is being left does nothing.
     */
    override fun back(immediate: Boolean) {
        if (inputBlocked) return
        inputBlocked = true
        switchScene(SceneType.MENU) {}
    }

    /** The press ends here: the click. */
    override fun onPressCancelled(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_UP, position)) return
        super.onPressCancelled(position)
        if (backButton.contains(position)) {
            back()
        } else if (!scrolling) {
            groups.forEach { it.onDrag(inRows(position)) }
        }
        scrolling = false
    }

    override fun buttonDown(controller: Controller, buttonCode: Int): Boolean {
        val action = BaseScene.InputAction.CONTROLLER_BUTTON_PRESSED
        if (dispatchInput(action, controller = controller, buttonCode = buttonCode)) return true
        return super.buttonDown(controller, buttonCode)
    }

    // Overlays (the message box, the planet graphics) take the input first while one is visible.

    override fun onPressDown(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_DOWN, position)) return
        super.onPressDown(position)
        pressY = position.y
        pressRowsY = rows.y
        scrolling = false
        groups.forEach { it.onDragStart(inRows(position)) }
    }

    /** The pointer moves without a press (hover). */
    override fun onPressUp(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.MOUSE_MOVED, position)) return
        super.onPressUp(position)
        groups.forEach { it.onDragEnd(inRows(position)) }
    }

    override fun onPressDragged(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_MOVED, position)) return
        super.onPressDragged(position)
        if (!scrolling && Math.abs(position.y - pressY) > SCROLL_SLOP) {
            scrolling = true
            groups.forEach { it.hideHover() }
        }
        if (scrolling) {
            scrollTo(pressRowsY + position.y - pressY)
        } else {
            groups.forEach { it.onCancel(inRows(position)) }
        }
    }

    override fun onScrolled(position: Point, amountX: Int, amountY: Int) {
        if (inputBlocked) return
        if (dispatchInput(BaseScene.InputAction.MOUSE_SCROLLED, position, amountX, amountY)) return
        groups.forEach { it.hideHover() }
        scrollTo(rows.y - amountY * SCROLL_STEP)
    }

    override fun dispose() {
        groups.forEach { it.dispose() }
        planetGraphicScreen.dispose()
        messageOverlay.dispose()
        super.dispose()
    }
}
