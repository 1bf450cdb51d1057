package app.galaxy2

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.game.UiButton
import app.turn.TurnProcessor
import com.badlogic.gdx.controllers.Controller
import com.badlogic.gdx.scenes.scene2d.Group
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getSystemScene
import galaxy.Galaxy
import galaxyview.GalaxyView
import geometry.Point
import keyboard.MessageOverlay
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createButton
import scene.createLabel

/**
 * The galaxy map (SceneType.GALAXY), the screen the game is played from: the menu's Continue and a
 * loaded game (prepare, show), the end of a turn (setUpScreen, showPendingEvents) and most screens
 * come back here, and its options open the others (openScene, openSceneWithCallback) and end the
 * turn (endTurn). This page shows its title and a menu button; the map itself comes later, so the
 * members that update the map, its view and its selection have nothing to update yet.
 */
class GalaxyScreen : BaseScene() {
    private lateinit var title: NavigableLabel
    private lateinit var backButton: BlankableIcon
    /** The map of the galaxy (TreatyMessage refreshes it after a treaty). */
    val map = GalaxyMap()
    /** The view of the map: its zoom and camera (getGalaxyView). */
    val galaxyView = GalaxyView()

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        title = createLabel(
            x = 30, y = 25, font = assets.titleFont,
            text = Localization.stringsBundle.get("options_galaxy_screen"),
        )
        addGameElement(title)
        galaxyView.addActor(map)
        addGameElement(galaxyView)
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

    /**
     * The map view: refresh redraws it after owners or treaties change. The systems on it come
     * with the map, so there is nothing to redraw yet.
     */
    class GalaxyMap : Group() {
        fun refresh() {}
    }

    /**
     * Shows the map. SceneManager installs the game's input processors after setting a screen,
     * so unlike BaseScene.show this does not make the stage the input processor.
     */
    override fun show() {
        map.refresh()
    }

    fun prepare() {}

    fun setUpScreen() {}

    fun showPendingEvents() {}

    fun resetView() {}

    fun refreshView() {
        map.refresh()
    }

    fun reset() {}

    fun refresh() {
        map.refresh()
    }

    fun updateSelection() {}

    fun selectNextSystem() {}

    fun clearSelection() {}

    /** Ends the player's turn: the turn ends once every human player is done. */
    fun endTurn() {
        TurnProcessor.startTurn()
    }

    /** Opens [scene] for the system [systemIndex]: the system scene shows it, entered from here. */
    fun openScene(scene: SceneType, systemIndex: Int) {
        openSceneWithCallback(scene, arrayOf(systemIndex)) {
            if (scene == SceneType.SYSTEM) {
                getSystemScene().showSystem(Galaxy.systems[systemIndex])
                getSystemScene().applyScene(SceneType.GALAXY)
            }
        }
    }

    /** Opens [scene] and runs [exit] once it is shown; [params] name what it opens (the system index). */
    fun openSceneWithCallback(scene: SceneType, params: Array<Any>, exit: () -> Unit) {
        if (inputBlocked) return
        inputBlocked = true
        switchScene(scene, true, exit)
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
