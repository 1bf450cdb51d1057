package battleoverview

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.game.UiButton
import com.badlogic.gdx.controllers.Controller
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import geometry.Point
import keyboard.MessageOverlay
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createButton
import scene.createLabel

/**
 * The battle overview screen (SceneType.BATTLE). Nothing in the game opens it yet; this page shows
 * its title and a galaxy button.
 */
class BattleOverview : BaseScene() {
    private lateinit var title: NavigableLabel
    private lateinit var backButton: BlankableIcon

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        title = createLabel(
            x = 30, y = 25, font = assets.titleFont,
            text = Localization.stringsBundle.get("battle_overview_header"),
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
