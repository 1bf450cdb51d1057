package app.combat

import com.garvavio.uciana.ships.FleetManager
import galaxy.Galaxy

/**
 * An attack by [empireId]'s ships at [systemId] on the colony or outpost in orbit [planetIndex]
 * (the attack scene's setBattlePlan). The attack planners open the attack scene with it only when
 * it is valid.
 */
class BattlePlan(val empireId: Int, val systemId: Int, val planetIndex: Int) {

    /**
     * The attacker has ships at the system and a colony or outpost of another owner stands in that
     * orbit.
     */
    fun isValid(): Boolean {
        val fleets = FleetManager.instance
        if (!fleets.hasFleetAt(empireId, systemId) || !fleets.findFleet(empireId, systemId).hasShips()) {
            return false
        }
        val bodies = Galaxy.systems[systemId].objects
        if (planetIndex !in bodies.indices) {
            return false
        }
        val body = bodies[planetIndex]
        return body.isColonized() && body.ownerId != empireId
    }
}
