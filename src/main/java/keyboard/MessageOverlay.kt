package keyboard

import app.core.Assets
import app.core.DesignResolution
import com.badlogic.gdx.Input
import com.badlogic.gdx.controllers.Controller
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.garvavio.uciana.ui.scenes.BaseScene
import dialogs.CloseMessage
import dialogs.Option
import dialogs.OverlayContent
import geometry.Point
import scene.SelectableImage

/**
 * The modal message box of a scene: a dimmed screen, a full-width panel, the content an
 * OverlayContent renders into it, and a row of option buttons at the panel's lower right.
 * Clicking an option runs its action with this overlay. Messages given with setMessages are
 * shown one after another.
 */
class MessageOverlay(parentScene: BaseScene) : Overlay(parentScene) {

    private val dim = SelectableImage(Assets.getInstance().dimTexture)
    /** The background panel; contents may move and resize it (y and height). */
    val panel: Actor = SelectableImage(Assets.getInstance().panelTexture)
    private val contentGroup = Group()
    private val optionGroup = Group()
    private val options = ArrayList<Option>()
    private val queue = ArrayDeque<OverlayContent>()

    /** The content shown now; setting it renders it. */
    var content: OverlayContent? = null
        set(value) {
            field = value
            if (value != null) setMessage(value)
        }

    init {
        dim.setSize(DesignResolution.getDesignWidth().toFloat(), 720f)
        dim.color.a = 0.7f
        super.addActor(dim)
        super.addActor(panel)
        super.addActor(contentGroup)
        super.addActor(optionGroup)
        resetPanel()
    }

    private fun resetPanel() {
        panel.setBounds(0f, PANEL_Y, DesignResolution.getDesignWidth().toFloat(), PANEL_HEIGHT)
    }

    /** Content goes above the panel. */
    override fun addActor(actor: Actor) {
        contentGroup.addActor(actor)
    }

    fun add(actor: Actor) = addActor(actor)

    fun addContent(actor: Actor) = addActor(actor)

    fun getWindow(): Actor = panel

    /** Shows [message]: the box is emptied, the message renders, and a close option is added if it set none. */
    fun setMessage(message: OverlayContent) {
        clear()
        resetPanel()
        message.render(this)
        if (options.isEmpty()) setOptions(listOf(CloseMessage()))
        layoutOptions()
    }

    /** Queues [messages]; the first shows now and each hide shows the next. */
    fun setMessages(messages: List<OverlayContent>) {
        queue.clear()
        queue.addAll(messages)
        queue.removeFirstOrNull()?.let { setMessage(it) }
    }

    fun setOptions(list: List<Option>) {
        options.forEach { it.button.remove() }
        options.clear()
        addAll(list)
    }

    fun setContents(list: List<Option>) = setOptions(list)

    fun addAll(list: List<Option>) {
        for (option in list) {
            options.add(option)
            option.button.isVisible = true
            optionGroup.addActor(option.button)
            registerButton(option.button)
        }
        layoutOptions()
    }

    private fun layoutOptions() {
        val bottom = (panel.y + panel.height).toInt()
        var x = DesignResolution.getDesignWidth() - 20
        for (option in options.asReversed()) {
            val button = option.button
            x -= button.intWidth
            button.setPositionX(x)
            button.setPositionY(bottom - button.intHeight - 10)
            x -= 10
        }
    }

    /** Empties the box (content and options), keeping it on screen. */
    override fun clear() {
        contentGroup.clearChildren()
        options.forEach { it.button.remove() }
        options.clear()
    }

    override fun show() {
        layoutOptions()
        super.show()
    }

    override fun hide() {
        super.hide()
        queue.removeFirstOrNull()?.let {
            setMessage(it)
            super.show()
        }
    }

    /** Closes the box without running anything else (CloseMessage). */
    fun dismiss() {
        hide()
    }

    override fun dispose() {
        queue.clear()
        clear()
        super.dispose()
    }

    override fun onPressUp(position: Point) {
        super.onPressUp(position)
        val option = options.firstOrNull { it.button.isVisible && it.button.contains(position) } ?: return
        option.action.invoke(this)
    }

    override fun keyDown(keycode: Int) {
        when (keycode) {
            Input.Keys.ENTER -> options.firstOrNull()?.action?.invoke(this)
            Input.Keys.ESCAPE, Input.Keys.BACK -> dismiss()
        }
    }

    override fun buttonDown(controller: Controller, buttonCode: Int) {
        when (buttonCode) {
            controller.mapping.buttonA -> options.firstOrNull()?.action?.invoke(this)
            controller.mapping.buttonB -> dismiss()
        }
    }

    private companion object {
        const val PANEL_Y = 190f
        const val PANEL_HEIGHT = 340f
    }
}
