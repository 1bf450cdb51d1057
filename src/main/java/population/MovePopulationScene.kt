package population

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.game.UiButton
import com.badlogic.gdx.controllers.Controller
import com.garvavio.uciana.colonies.ColonySortOrder
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getPlanetScene
import geometry.Point
import keyboard.MessageOverlay
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createButton
import scene.createLabel
import scenedata.ListSceneData

/**
 * Moves colonists from one colony to others (SceneType.MOVE_POPULATION), opened from the planet
 * screen's population panel with the source colony (its system and orbit) and the planet screen's
 * list data (setSourceColony); the sort overlay orders the targets (setSortOrder). This page shows
 * its title and a planet button back to the source colony.
 */
class MovePopulationScene : BaseScene() {
    private lateinit var title: NavigableLabel
    private lateinit var backButton: BlankableIcon
    /** The system of the colony the people move from; -1 until setSourceColony. */
    private var systemId = -1
    /** The orbit of that colony in its system. */
    private var planetIndex = -1
    /** What the planet screen showed, so back can show it again. */
    private var listSceneData: ListSceneData? = null
    /** The order of the target colonies; null until the sort overlay sets one. */
    private var sortOrder: ColonySortOrder? = null

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        title = createLabel(
            x = 30, y = 25, font = assets.titleFont,
            text = Localization.stringsBundle.get("population_header"),
        )
        addGameElement(title)
        addGameElement(buttonPress)
        backButton = createButton(x = DesignResolution.getDesignWidth() - 120, type = UiButton.PLANET)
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

    fun setSourceColony(systemId: Int, planetIndex: Int, listSceneData: ListSceneData) {
        this.systemId = systemId
        this.planetIndex = planetIndex
        this.listSceneData = listSceneData
    }

    fun setSortOrder(order: ColonySortOrder) {
        sortOrder = order
    }

    /**
     * Goes back to the planet screen of the source colony (to the galaxy map if none was set).
     * A second back while the scene is being left does nothing.
     */
    override fun back(immediate: Boolean) {
        if (inputBlocked) return
        inputBlocked = true
        val data = listSceneData
        if (data == null) {
            switchScene(SceneType.GALAXY) {}
        } else {
            switchScene(SceneType.PLANET) { getPlanetScene().showList(data) }
        }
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
