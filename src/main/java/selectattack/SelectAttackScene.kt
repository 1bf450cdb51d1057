package selectattack

import app.game.UiButton
import app.turn.TurnProcessor
import com.garvavio.uciana.ui.scenes.PageScene

/**
 * Chooses the forces for an attack (SceneType.SELECT_ATTACK), opened while a turn is processed
 * when a human empire's system is attacked, with the enemy empire and the system (setupAttack).
 * This page shows its title; leaving it lets the turn go on.
 */
class SelectAttackScene : PageScene("select_attack_header", UiButton.CLOSE) {
    /** The id of the enemy empire; -1 until setupAttack. */
    private var enemyId = -1
    /** The system the attack is at; -1 until setupAttack. */
    private var systemId = -1

    fun setupAttack(enemyId: Int, systemId: Int) {
        this.enemyId = enemyId
        this.systemId = systemId
    }

    /**
     * The turn waits while this scene is shown, so leaving it continues the turn, which shows the
     * next screen.
     */
    override fun leave() {
        TurnProcessor.continueTurn()
    }
}
