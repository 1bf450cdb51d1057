package listscreen

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.game.UiButton
import com.badlogic.gdx.controllers.Controller
import com.garvavio.uciana.colonies.ColonySortOrder
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import geometry.Point
import keyboard.MessageOverlay
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createButton
import scene.createLabel

/**
 * The colony list (SceneType.LIST), opened from the galaxy's Colonies option (show) and from the
 * colony details (openColonyList) with the empire whose colonies it lists and the system to start
 * at; its sort overlay sets the order (setSortOrder). This page shows its title and a galaxy button.
 */
class ListScreenController : BaseScene() {
    private lateinit var title: NavigableLabel
    private lateinit var backButton: BlankableIcon
    /** The empire whose colonies are listed; -1 until a list is opened. */
    private var empireIndex = -1
    /** The system the list starts at. */
    private var systemId = 0
    /** The order of the list; null until the sort overlay sets one. */
    private var sortOrder: ColonySortOrder? = null

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        title = createLabel(
            x = 30, y = 25, font = assets.titleFont,
            text = Localization.stringsBundle.get("colony_list_header"),
        )
        addGameElement(title)
        addGameElement(buttonPress)
        backButton = createButton(x = DesignResolution.getDesignWidth() - 120, type = UiButton.GALAXY)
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

    fun openColonyList(empireIndex: Int, systemId: Int) {
        this.empireIndex = empireIndex
        this.systemId = systemId
    }

    /** Lists the colonies of [empireIndex] from [systemId] (the first system unless given). */
    @JvmOverloads
    fun show(empireIndex: Int, systemId: Int = 0) {
        openColonyList(empireIndex, systemId)
    }

    fun setSortOrder(order: ColonySortOrder) {
        sortOrder = order
    }

    /**
     * Goes back to the galaxy map.
     * A second back while the scene is being left does nothing.
     */
    override fun back(immediate: Boolean) {
        if (inputBlocked) return
        inputBlocked = true
        switchScene(SceneType.GALAXY) {}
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
        if (backButton.contains(position)) back()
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
