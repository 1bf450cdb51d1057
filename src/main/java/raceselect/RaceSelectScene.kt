package raceselect

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.game.UiButton
import app.settings.Difficulty
import com.badlogic.gdx.controllers.Controller
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import galaxy.GalaxySize
import geometry.Point
import keyboard.MessageOverlay
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createButton
import scene.createLabel

/**
 * The empire selection of a new game (SceneType.EMPIRE_SELECT), opened by the new game screen's
 * Next button with the chosen options (setNewGameOptions). This page shows its title and a close
 * button back to the new game screen; the empire columns come later.
 */
class RaceSelectScene : BaseScene() {
    private lateinit var title: NavigableLabel
    private lateinit var backButton: BlankableIcon
    /** The number of empires in the new galaxy; 0 until setNewGameOptions. */
    private var empireCount = 0
    private var galaxySize: GalaxySize? = null
    private var difficulty: Difficulty? = null
    /** The per-game settings the new game screen collected. */
    private var settings: Map<*, *> = emptyMap<Any, Any>()
    private var galaxySeed = ""

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        title = createLabel(
            x = 30, y = 25, font = assets.titleFont,
            text = Localization.stringsBundle.get("new_new_game"),
        )
        addGameElement(title)
        addGameElement(buttonPress)
        backButton = createButton(x = DesignResolution.getDesignWidth() - 120, type = UiButton.CLOSE)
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

    fun setNewGameOptions(
        empireCount: Int,
        size: GalaxySize,
        difficulty: Difficulty,
        settings: Map<*, *>,
        seed: String,
    ) {
        this.empireCount = empireCount
        this.galaxySize = size
        this.difficulty = difficulty
        this.settings = settings
        this.galaxySeed = seed
    }

    /**
     * Goes back to the new game screen, which reads its selectors from the stored settings.
     * A second back while the scene is being left does nothing.
     */
    override fun back(immediate: Boolean) {
        if (inputBlocked) return
        inputBlocked = true
        switchScene(SceneType.NEW_GAME) {}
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
