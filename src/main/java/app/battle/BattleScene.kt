package app.battle

import app.combat.BattlePlan
import app.game.UiButton
import app.turn.TurnProcessor
import attack.AttackParams
import com.garvavio.uciana.ui.scenes.PageScene

/**
 * The battle screen (SceneType.ATTACK). The attack planners open it while a turn is processed,
 * with the attack (setAttackParams) and, where they built one, the battle plan (setBattlePlan).
 * This page shows its title; leaving it lets the turn go on. The battle itself comes later.
 */
class BattleScene : PageScene("battle_header", UiButton.CLOSE) {
    /** The attack this battle is fought for; null until a planner sets it. */
    private var attackParams: AttackParams? = null

    /** The plan of the attack on a colony or outpost; null when the planner gave none. */
    private var battlePlan: BattlePlan? = null

    fun setAttackParams(params: AttackParams) {
        attackParams = params
    }

    fun setBattlePlan(plan: BattlePlan) {
        battlePlan = plan
    }

    /**
     * The planners leave the rest of the turn to this scene (they do not call continueTurn on
     * the path that opens it), so leaving it continues the turn, which shows the next screen.
     */
    override fun leave() {
        TurnProcessor.continueTurn()
    }
}
