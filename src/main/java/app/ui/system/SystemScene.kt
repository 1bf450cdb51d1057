package app.ui.system

import R.AsteroidPlacement
import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.game.UiButton
import com.badlogic.gdx.controllers.Controller
import com.garvavio.uciana.starsystem.StarSystem
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.governorsScene
import geometry.Point
import keyboard.MessageOverlay
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createButton
import scene.createLabel

/**
 * A star system (SceneType.SYSTEM), opened from the galaxy map, the colony details, the events,
 * the governors and after an outpost is founded, each with the system to show. applyScene tells it
 * where it was entered from (and, from the governors, the picture they handed over). This page shows
 * the system's name and a button back to where it was entered from.
 */
class SystemScene : BaseScene() {
    private lateinit var title: NavigableLabel
    private lateinit var backButton: BlankableIcon
    /** The system shown; null until one of the show members sets it. */
    private var starSystem: StarSystem? = null
    /** The scene the system was entered from. */
    private var sourceScene = SceneType.GALAXY
    /** From the governors: the sprite index, glow position and asteroids of each of the five columns. */
    private var spriteIndices: IntArray? = null
    private var glowPositions: Array<Point>? = null
    private var asteroids: Array<List<AsteroidPlacement>>? = null

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        title = createLabel(x = 30, y = 25, font = assets.titleFont, text = "")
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

    fun showSystem(system: StarSystem) {
        starSystem = system
        title.setText(system.name)
    }

    fun showStarSystem(system: StarSystem) = showSystem(system)

    fun openSystem(system: StarSystem) = showSystem(system)

    fun setStarSystem(system: StarSystem) = showSystem(system)

    fun selectSystem(system: StarSystem) = showSystem(system)

    /**
     * Records [scene] as the scene the system was entered from; the governors also hand over the
     * picture of their five columns so this scene can start from it.
     */
    @JvmOverloads
    fun applyScene(
        scene: SceneType,
        spriteIndices: IntArray? = null,
        glowPositions: Array<Point>? = null,
        asteroids: Array<List<AsteroidPlacement>>? = null,
    ) {
        sourceScene = scene
        this.spriteIndices = spriteIndices
        this.glowPositions = glowPositions
        this.asteroids = asteroids
    }

    /** Opens the troop unload choice for the planet in column [slot]: the columns come later. */
    fun showTroopUnloadOverlay(slot: Int) {}

    companion object {
        /** The width of each of the five columns, centred in the 1280 design with 165 on each side. */
        const val columnWidth = 190
    }

    /**
     * Goes back to the governors with this system selected when they opened it, otherwise to the
     * galaxy map.
     * A second back while the scene is being left does nothing.
     */
    override fun back(immediate: Boolean) {
        if (inputBlocked) return
        inputBlocked = true
        val system = starSystem
        if (sourceScene == SceneType.GOVERNORS && system != null) {
            switchScene(SceneType.GOVERNORS) { governorsScene.selectSystem(system.id) }
        } else {
            switchScene(SceneType.GALAXY) {}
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
