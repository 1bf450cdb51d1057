package app.battle

import app.combat.BattlePlan
import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.game.UiButton
import app.turn.TurnProcessor
import attack.AttackParams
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
 * The battle screen (SceneType.ATTACK). The attack planners open it while a turn is processed,
 * with the attack (setAttackParams) and, where they built one, the battle plan (setBattlePlan).
 * This page shows its title; leaving it lets the turn go on. The battle itself comes later.
 */
class BattleScene : BaseScene() {
    private lateinit var title: NavigableLabel
    private lateinit var backButton: BlankableIcon
    /** The attack this battle is fought for; null until a planner sets it. */
    private var attackParams: AttackParams? = null

    /** The plan of the attack on a colony or outpost; null when the planner gave none. */
    private var battlePlan: BattlePlan? = null

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        title = createLabel(
            x = 30, y = 25, font = assets.titleFont,
            text = Localization.stringsBundle.get("battle_header"),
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

    fun setAttackParams(params: AttackParams) {
        attackParams = params
    }

    fun setBattlePlan(plan: BattlePlan) {
        battlePlan = plan
    }

    /**
     * The planners leave the rest of the turn to this scene (they do not call continueTurn on
     * the path that opens it), so leaving it continues the turn, which shows the next screen.
     * A second back while the scene is being left does nothing.
     */
    override fun back(immediate: Boolean) {
        if (inputBlocked) return
        inputBlocked = true
        TurnProcessor.continueTurn()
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
