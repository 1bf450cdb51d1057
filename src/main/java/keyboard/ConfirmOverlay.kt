package keyboard

import app.core.Assets
import app.core.DesignResolution
import app.game.UiButton
import com.badlogic.gdx.Input
import com.badlogic.gdx.controllers.Controller
import com.badlogic.gdx.scenes.scene2d.Group
import com.garvavio.uciana.ui.scenes.BaseScene
import geometry.Point
import scene.FocusNavigationKt
import scene.SelectableImage

/**
 * A yes/no question over a scene: the question's actors (a Group), an OK button that runs the
 * confirm action and a close button that cancels. open() fills it; show() puts it on screen.
 */
class ConfirmOverlay(parentScene: BaseScene) : Overlay(parentScene) {

    private val dim = SelectableImage(Assets.getInstance().dimTexture)
    private val panel = SelectableImage(Assets.getInstance().panelTexture)
    private val holder = Group()
    private val okButton = FocusNavigationKt.createBlankableIconWithDefaults(
        DesignResolution.getDesignWidth() / 2 - 130, 400, 0f, UiButton.OK, false, 0, 0,
        null, null, null, null, null, 4084, null
    )
    private val cancelButton = FocusNavigationKt.createBlankableIconWithDefaults(
        DesignResolution.getDesignWidth() / 2 + 10, 400, 0f, UiButton.CLOSE, false, 0, 0,
        null, null, null, null, null, 4084, null
    )
    private var onConfirm: () -> Unit = {}
    private var keepOpen = false

    init {
        dim.setSize(DesignResolution.getDesignWidth().toFloat(), 720f)
        dim.color.a = 0.7f
        panel.setBounds(0f, 220f, DesignResolution.getDesignWidth().toFloat(), 290f)
        addActor(dim)
        addActor(panel)
        addActor(holder)
        addActor(okButton)
        addActor(cancelButton)
        registerButton(okButton)
        setCloseButton(cancelButton)
    }

    /**
     * Puts [content] (the question) in the box and remembers [onConfirm]. After OK the box hides,
     * unless [keepOpen].
     */
    @JvmOverloads
    fun open(content: Group, keepOpen: Boolean = false, onConfirm: () -> Unit) {
        holder.clearChildren()
        holder.addActor(content)
        this.keepOpen = keepOpen
        this.onConfirm = onConfirm
    }

    private fun confirm() {
        if (!keepOpen) hide()
        onConfirm()
    }

    override fun onPressUp(position: Point) {
        super.onPressUp(position)
        if (okButton.contains(position)) confirm()
    }

    override fun keyDown(keycode: Int) {
        if (keycode == Input.Keys.ENTER) confirm() else super.keyDown(keycode)
    }

    override fun buttonDown(controller: Controller, buttonCode: Int) {
        if (buttonCode == controller.mapping.buttonA) confirm() else super.buttonDown(controller, buttonCode)
    }

    override fun dispose() {
        holder.clearChildren()
        onConfirm = {}
        super.dispose()
    }
}
