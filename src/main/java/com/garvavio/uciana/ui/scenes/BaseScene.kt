package com.garvavio.uciana.ui.scenes

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.Screen
import com.badlogic.gdx.controllers.Controller
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.utils.viewport.FitViewport
import app.core.Assets
import app.game.UiButton
import app.core.designWidth as design_width
import dialogs.OverlayContent
import geometry.Point
import scene.Anchored
import scene.BlankableIcon
import scene.createBlankableIcon
import scene.createTextureActor
import input.Hittable
import keyboard.MessageOverlay
import R.ShaderGroup

/**
 * All scenes (i.e., screens in LibGDX) in Uciana derive from this class,
 * which provides:
 *
 *   * The scene layers for game elements and overlays.
 *   * The fade in when a scene is shown and the fade out when it is changed.
 *   * The press highlight for buttons and for the focused item.
 *   * Passing input on to the topmost visible overlay, and keyboard and
 *     controller navigation between items.
 */
abstract class BaseScene : Stage(FitViewport(design_width.toFloat(), 720f, OrthographicCamera())), Screen {
    /**
     * An enum class used to describe the different possible controls for
     * keyboard and controller control.
     */
    protected enum class Control {
        LEFT, RIGHT,
        UP, DOWN, PRESSED
    }

    /**
     * An enum class used to describe the input events that are passed on to
     * the visible overlays.
     */
    enum class InputAction {
        PRESS_MOVED, PRESS_DOWN, PRESS_UP,
        MOUSE_MOVED, MOUSE_SCROLLED,
        KEY_PRESSED, CONTROLLER_BUTTON_PRESSED
    }

    protected lateinit var assets: Assets

    /**
     * The full-screen image used to fade the scene in and out.
     */
    protected lateinit var fade: Image

    /**
     * An actor used to indicate the pressed button or the focused item.
     */
    protected lateinit var buttonPress: BlankableIcon
    lateinit var overlays: OverlayGroup

    /**
     * The item that currently has the focus. If null, no item has the focus.
     */
    protected var focusedItem: Anchored? = null
        @JvmName("assignFocusedItem") set

    /**
     * Gives [item] the focus, the same as assigning [focusedItem]. Java and Kotlin scenes both
     * call it by this name.
     */
    protected fun setFocusedItem(item: Anchored?) {
        focusedItem = item
    }

    /**
     * The group that holds the scene's game elements.
     */
    lateinit var gameElements: FramebufferGroup

    protected lateinit var messageOverlay: MessageOverlay

    /**
     * A function that returns the initially active focus item.
     */
    protected var itemFactory: () -> Anchored? = { null }

    /**
     * The function to be called once the next scene has been shown.
     */
    private var exitAction: () -> Unit = {}

    /**
     * A flag used for enabling or disabling scene fading.
     */
    var fadeEnabled = true

    /**
     * The scene to show next, set once the current scene is done.
     */
    private var pendingScene: SceneType? = null
    protected var inputBlocked = false

    var overlayActive: Boolean = false

    /**
     * Buttons over which the press highlight is shown when they are pressed.
     */
    protected val buttons: MutableList<Hittable> = ArrayList()

    init {
        val camera = viewport.camera as OrthographicCamera
        // Passing true flips the y axis so that y grows downward from the top-left corner, across
        // a design space of design_width by 720 units.
        camera.setToOrtho(true, design_width.toFloat(), 720f)
    }

    /**
     * Called on the back key or the controller's B button. Does nothing by
     * default.
     */
    open fun back(immediate: Boolean = false) {}

    /**
     * Sets up the scene layers, the background, the initially opaque or
     * transparent "fade" image and the button press highlight.
     */
    open fun initialize(assets: Assets) {
        // Setup scene layers
        gameElements = FramebufferGroup(this)
        // Game elements are added before the overlays, so the overlays are drawn over them.
        addActor(gameElements)

        overlays = OverlayGroup(this)
        addActor(overlays)

        this.assets = assets

        // Added as the first child, so anything passed to addGameElement later is drawn over it.
        gameElements.addActor(ShaderGroup(assets.texture_view, design_width, 720))

        // Shared assets
        val backdrop = assets.backdropTexture
        // fadeEnabled is read here, so it must be set before initialize runs. When it is set, the
        // image starts opaque and fades to transparent over 0.25 s; otherwise it starts fully
        // transparent.
        fade = createTextureActor(
            width = design_width, height = 720, texture = backdrop,
            alpha = if (fadeEnabled) 1f else 0f
        )
        if (fadeEnabled) fade.addAction(Actions.alpha(0f, 0.25f))
        buttonPress = createBlankableIcon(button = UiButton.PRESSED, enabled = false)
    }

    override fun pause() {}

    override fun render(delta: Float) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        // The viewport is applied before act and draw so that the camera matches the fitted,
        // letterboxed area.
        viewport.apply()

        this.act(delta)
        this.draw()

        // If the user has exited the scene, display the next one
        if (this.pendingScene != null) {
            SceneManager.show(pendingScene!!, fadeEnabled)
            exitAction.invoke()
        }
    }

    /**
     * Updates the viewport in response to a change in window size.
     */
    override fun resize(width: Int, height: Int) {
        // Passing true re-centres the camera on the design space after every size change.
        viewport.update(width, height, true)
    }

    override fun resume() {}

    override fun hide() {}

    override fun show() {
        // Get input going!
        Gdx.input.inputProcessor = this
    }

    protected open fun handleControl(control: Control) {
        // If no item has the focus yet, any direction focuses the initial
        // item. PRESSED with no focused item is ignored.
        if (null == focusedItem) {
            if (control == Control.PRESSED) return
            // itemFactory may return null, in which case nothing gets the focus and the next
            // direction tries again.
            focusedItem = itemFactory.invoke()
            refreshButtonPress()
            return
        }

        val current = focusedItem!!
        when (control) {
            // The anchor action may move the focus, so refreshButtonPress runs afterwards and
            // reads whatever item is focused at that point.
            Control.PRESSED -> current.centerAnchor().invoke()
            Control.LEFT -> current.leftAnchor().invoke()
            Control.RIGHT -> current.rightAnchor().invoke()
            Control.UP -> current.topAnchor().invoke()
            Control.DOWN -> current.bottomAnchor().invoke()
        }

        refreshButtonPress()
    }

    override fun keyDown(keycode: Int): Boolean {
        // Overlays see keys first. While any overlay is visible, the scene's own navigation and
        // back never receive the key.
        if (dispatchInput(InputAction.KEY_PRESSED, keycode = keycode)) return true
        when (keycode) {
            Input.Keys.LEFT -> handleControl(Control.LEFT)
            Input.Keys.RIGHT -> handleControl(Control.RIGHT)
            Input.Keys.UP -> handleControl(Control.UP)
            Input.Keys.DOWN -> handleControl(Control.DOWN)
            // Escape and the Android back key both go back immediately.
            Input.Keys.ESCAPE, Input.Keys.BACK -> back(true)
            Input.Keys.ENTER -> handleControl(Control.PRESSED)
        }

        return false
    }

    override fun keyTyped(character: Char): Boolean = false

    open fun onPan(deltaX: Float, deltaY: Float) {}

    open fun onScrolled(position: Point, amountX: Int, amountY: Int) {}

    open fun onMouseMoved(position: Point) {}

    open fun onLongPress(position: Point) {}

    open fun onPressDown(position: Point) {
        if (inputBlocked) return
        positionButtonPress(position)
    }

    open fun onPressUp(position: Point) {
        if (inputBlocked) return
        // The highlight is hidden first, so it reappears only if the position is still over a
        // registered button.
        buttonPress.setVisible(false)
        positionButtonPress(position)
    }

    open fun onPressDragged(position: Point) {
        if (inputBlocked) return
        buttonPress.setVisible(false)
        positionButtonPress(position)
    }

    open fun onPressCancelled(position: Point) {
        if (inputBlocked) return
        buttonPress.setVisible(false)
    }

    /**
     * Passes the event to the first visible overlay. Returns true if an
     * overlay handled it, false if no overlay is shown.
     */
    fun dispatchInput(
        action: InputAction, position: Point = Point(0, 0), amountX: Int = 0, amountY: Int = 0,
        keycode: Int = 0, controller: Controller? = null, buttonCode: Int = 0
    ): Boolean {

        // The first visible overlay in overlays.overlays order gets the event and true is
        // returned, whatever its handler did. Later overlays never see it.
        for (actor in overlays.overlays) {
            if (actor.isVisible()) {
                // Let the topmost visible overlay handle the event.
                when (action) {
                    InputAction.PRESS_UP -> actor.onPressUp(position)
                    InputAction.PRESS_DOWN -> actor.onPressDown(position)
                    InputAction.PRESS_MOVED -> actor.onPressDragged(position)
                    InputAction.MOUSE_MOVED -> actor.onMouseMoved(position)
                    InputAction.MOUSE_SCROLLED -> actor.onScrolled(position, amountX, amountY)
                    InputAction.KEY_PRESSED -> actor.keyDown(keycode)
                    // For this action, controller must not be null; the !! throws otherwise.
                    InputAction.CONTROLLER_BUTTON_PRESSED -> actor.buttonDown(controller!!, buttonCode)
                }
                return true
            }
        }
        return false
    }

    open fun buttonDown(controller: Controller, buttonCode: Int): Boolean {
        // Button codes are compared against this controller's own mapping. Only B reports the
        // event as handled.
        if (buttonCode == controller.mapping.buttonB) {
            back(true)
            return true
        }
        else if (buttonCode == controller.mapping.buttonDpadLeft)
            handleControl(Control.LEFT)
        else if (buttonCode == controller.mapping.buttonDpadRight)
            handleControl(Control.RIGHT)
        else if (buttonCode == controller.mapping.buttonDpadDown)
            handleControl(Control.DOWN)
        else if (buttonCode == controller.mapping.buttonDpadUp)
            handleControl(Control.UP)
        else if (buttonCode == controller.mapping.buttonA)
            handleControl(Control.PRESSED)
        return false
    }

    /**
     * Sets the scene described by `sceneType` to be shown next; after it has
     * been shown, the supplied `exit` function is called.
     *
     * If `showFade` is set, the scene fades out before the transition.
     */
    @JvmOverloads
    fun switchScene(sceneType: SceneType, showFade: Boolean = true, exit: () -> Unit) {
        // The exit function and fade flag are stored first. render uses both once pendingScene is
        // set.
        exitAction = exit
        this.fadeEnabled = showFade

        if (showFade) {
            // With a fade, pendingScene is set only after the 0.25 s fade to opaque ends, so the
            // scene keeps rendering until then.
            val fadeOut = Actions.sequence(
                Actions.alpha(1f, 0.25f),
                Actions.run { pendingScene = sceneType })
            fade.addAction(fadeOut)
        } else {
            pendingScene = sceneType
        }
    }

    fun changeScene(sceneType: SceneType) {
        switchScene(sceneType) {}
    }

    /**
     * Adds `actor` to the game elements group.
     */
    fun addGameElement(actor: Actor) {
        gameElements.addActor(actor)
    }

    fun pulse(actor: Actor) {
        // Alpha goes to 0.25 over 0.75 s and back to 1 over 0.75 s, a 1.5 s cycle that repeats
        // until the action is removed.
        val pulse = Actions.forever(Actions.sequence(Actions.alpha(0.25f, 0.75f), Actions.alpha(1f, 0.75f)))
        actor.addAction(pulse)
    }

    protected fun addButton(button: Hittable) {
        // Duplicates are ignored, so the list keeps first-registration order. positionButtonPress
        // relies on that order when buttons overlap.
        if (button !in buttons) buttons.add(button)
    }

    private fun positionButtonPress(position: Point) {
        for (button in buttons) {
            if (!button.contains(position)) continue

            val buttonPress = buttonPress
            buttonPress.setPositionX(button.intX)
            buttonPress.setPositionY(button.intY)
            buttonPress.setImageWidth(button.intWidth)
            buttonPress.setImageHeight(button.intHeight)
            buttonPress.setVisible(true)
            // Only the first registered button containing the position gets the highlight.
            break
        }
    }

    protected open fun refreshButtonPress() {
        // The highlight is hidden first, so it stays hidden when the focused item is not a
        // Hittable button or is null.
        this.buttonPress.setVisible(false)
        val item = focusedItem
        if (item is Hittable) {
            this.buttonPress.setPositionX(item.intX)
            this.buttonPress.setPositionY(item.intY)
            this.buttonPress.setImageWidth(item.intWidth)
            this.buttonPress.setImageHeight(item.intHeight)
            this.buttonPress.setVisible(true)
        }
    }

    fun showMessage(message: OverlayContent) {
        messageOverlay.setMessage(message)
        messageOverlay.show()
    }

    override fun dispose() {
        super.dispose()
    }
}
