package keyboard

import app.game.UiButton
import com.badlogic.gdx.Input
import com.badlogic.gdx.controllers.Controller
import com.badlogic.gdx.scenes.scene2d.Group
import com.garvavio.uciana.ui.scenes.BaseScene
import geometry.Point
import input.Hittable
import scene.BlankableIcon
import scene.FocusNavigationKt

/**
 * A layer shown over a scene (a message box, a picker, the on-screen keyboard). It sits in the
 * scene's OverlayGroup; while it is visible, BaseScene.dispatchInput hands it every input event
 * instead of the scene:
 *  - onPressDown: a press begins; onPressDragged: it moves; onPressUp: it ends (the click);
 *  - onMouseMoved: the mouse moves with no press (hover); onScrolled: the wheel turns;
 *  - keyDown and buttonDown: keyboard and controller.
 * The base shows the press highlight over the registered buttons and hides the overlay on its
 * close button, Escape/Back or the controller's B button.
 */
open class Overlay(val parentScene: BaseScene) : Group() {

    /** Child group for the overlay's own elements; a subclass adds it where it wants it drawn. */
    val gameElements = Group()

    /**
     * The press highlight drawn over the registered button under the press. A subclass may give
     * its own (addButton) and adds it where it should be drawn.
     */
    var buttonPress: BlankableIcon = FocusNavigationKt.createBlankableIconWithDefaults(
        0, 0, 0.5f, UiButton.PRESSED, false, 0, 0, null, null, null, null, null, 4067, null
    )

    /** The registered buttons, in registration order. */
    val buttons: MutableList<Hittable> = ArrayList()
    private var closeTarget: Hittable? = null

    init {
        isVisible = false
        addActorAt(0, buttonPress)
    }

    /** Gives the overlay its press highlight (a UiButton.PRESSED icon), drawn over what is there so far. */
    fun addButton(pressHighlight: BlankableIcon) {
        buttonPress.remove()
        buttonPress = pressHighlight
        pressHighlight.isVisible = false
        addActorAt(children.size, pressHighlight)
    }

    /** Registers a button: the press highlight shows over it while it is pressed. */
    fun registerButton(button: Hittable) {
        if (button !in buttons) buttons.add(button)
    }

    /** The button that hides the overlay when it is clicked. */
    fun setCloseButton(button: Hittable) {
        closeTarget = button
        registerButton(button)
    }

    open fun show() {
        isVisible = true
        toFront()
    }

    open fun hide() {
        buttonPress.isVisible = false
        isVisible = false
    }

    open fun dispose() {
        hide()
        buttons.clear()
        closeTarget = null
    }

    private fun placeButtonPress(position: Point) {
        buttonPress.isVisible = false
        val button = buttons.firstOrNull { it !== buttonPress && it.contains(position) } ?: return
        buttonPress.setPositionX(button.intX)
        buttonPress.setPositionY(button.intY)
        buttonPress.setImageWidth(button.intWidth)
        buttonPress.setImageHeight(button.intHeight)
        buttonPress.isVisible = true
        buttonPress.toFront()
    }

    open fun onPressDown(position: Point) {
        placeButtonPress(position)
    }

    open fun onPressDragged(position: Point) {
        placeButtonPress(position)
    }

    open fun onMouseMoved(position: Point) {
        placeButtonPress(position)
    }

    /** The press ends here: the click. On the close button the overlay hides. */
    open fun onPressUp(position: Point) {
        buttonPress.isVisible = false
        if (closeTarget?.contains(position) == true) hide()
    }

    open fun onScrolled(position: Point, amountX: Int, amountY: Int) {}

    open fun keyDown(keycode: Int) {
        if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) hide()
    }

    open fun buttonDown(controller: Controller, buttonCode: Int) {
        if (buttonCode == controller.mapping.buttonB) hide()
    }
}
