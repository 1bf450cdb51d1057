package app.starsystem.ui

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.EmpireRegistry
import app.game.UiButton
import com.badlogic.gdx.controllers.Controller
import com.garvavio.uciana.starsystem.Planet
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getListScene
import com.garvavio.uciana.ui.scenes.getSystemScene
import galaxy.Galaxy
import geometry.Point
import keyboard.MessageOverlay
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createButton
import scene.createLabel
import scenedata.ListSceneData

/**
 * A planet and its colony (SceneType.PLANET), opened from the colony details and the events with
 * the system and orbit to show and where it was opened from (showList, showListScene). Its colony
 * panels call back into it (the allocation sliders, the keyboard's colony rename, a new outpost).
 * This page shows the planet's name and a system button; the colony panels come later.
 */
class StarSystemScene : BaseScene() {
    private lateinit var title: NavigableLabel
    private lateinit var backButton: BlankableIcon
    /** What is shown and where it was opened from; set by showList. */
    private lateinit var listSceneData: ListSceneData

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        title = createLabel(x = 30, y = 25, font = assets.titleFont, text = "")
        addGameElement(title)
        addGameElement(buttonPress)
        backButton = createButton(x = DesignResolution.getDesignWidth() - 120, type = UiButton.SYSTEM)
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

    /** The planet shown. */
    val planet: Planet
        get() = Galaxy.getSystemObject(listSceneData.systemId, listSceneData.orbitId) as Planet

    fun showList(data: ListSceneData) {
        listSceneData = data
        title.setText(Galaxy.getSystemObject(data.systemId, data.orbitId).getName())
    }

    fun showListScene(data: ListSceneData) = showList(data)

    /** Shows the object again after it changed (a new outpost). */
    fun showPopups() {
        showList(listSceneData)
    }

    // The allocation sliders report here; the panels they update come later.

    fun onAllocationChanged() {}

    fun onAllocationReleased() {}

    fun refreshAfterAllocation() {}

    /**
     * Goes back to the colony list or the events when it was opened from there, otherwise to the
     * system of the object shown (the galaxy map when nothing was shown).
     * A second back while the scene is being left does nothing.
     */
    override fun back(immediate: Boolean) {
        if (inputBlocked) return
        inputBlocked = true
        if (!::listSceneData.isInitialized) {
            switchScene(SceneType.GALAXY) {}
            return
        }
        val data = listSceneData
        when (data.source) {
            SceneType.LIST -> switchScene(SceneType.LIST) {
                getListScene().openColonyList(EmpireRegistry.getSelectedIndex(), data.systemId)
            }
            SceneType.EVENTS -> switchScene(SceneType.EVENTS) {}
            else -> switchScene(SceneType.SYSTEM) {
                getSystemScene().showSystem(Galaxy.systems[data.systemId])
            }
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
