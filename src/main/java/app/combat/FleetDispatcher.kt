package app.combat

import app.empire.EmpireRegistry
import com.garvavio.uciana.ships.FleetManager
import galaxy.Galaxy

/**
 * Settles a combat that no player watches by sending the defender's fleet away: it leaves for
 * the defender's closest system, as a fleet that meets the Ascended does (SystemAttackPlanner).
 * [inOrbit] is the orbit flag the sent fleet keeps (Fleet.setOrders).
 */
class FleetDispatcher(private val inOrbit: Boolean) {

    /**
     * The fleet of [defenderId] at [systemId] heads for the closest system [defenderId] owns; one
     * that owns this system stays to defend it. [attackerId] keeps the field.
     */
    fun dispatch(systemId: Int, attackerId: Int, defenderId: Int) {
        val fleets = FleetManager.instance
        if (defenderId == attackerId || !fleets.hasFleetAt(defenderId, systemId)) {
            return
        }
        val owned = EmpireRegistry.getEmpire(defenderId).getOwnedSystemIds()
        if (owned.isEmpty() || owned.contains(systemId)) {
            return
        }
        val fleet = fleets.findFleet(defenderId, systemId)
        fleet.setDestination(Galaxy.findClosestSystem(systemId, owned))
        fleet.setOrders(true, inOrbit)
    }
}
