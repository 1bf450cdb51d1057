package app.fleet.ai

import app.combat.IntPair
import app.combat.ShipRef
import app.empire.Empire
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.colonies.ColonyManager
import com.garvavio.uciana.ships.FleetManager
import galaxy.Galaxy

/**
 * Gives an AI empire's colony ships their targets (ShipTaskPlanner): buildTargets scores every
 * colony ship against every colonize target of the turn, and commit sends each ship to its best
 * free target and founds a colony once it is there.
 *
 * A colonize target is an unsettled planet, or a populated planet the empire owns, where a colony
 * ship waits while no planet is worth settling.
 */
object ColonyTaskAssigner {
    /** Rebuilt by buildTargets; commit must follow it in the same turn. */
    private val taskScores: MutableList<ShipRef> = ArrayList()

    /** The farmers' share of a new colony's people, as a homeworld starts. */
    private const val FARMING_PERCENT = 70

    /** Scores every ship of [colonyShips] (ship id → fleet id) against every target of [targets]. */
    fun buildTargets(colonyShips: Map<String, String>, targets: List<IntPair>) {
        taskScores.clear()
        for ((shipId, fleetId) in colonyShips) {
            val fleet = FleetManager.instance.getFleetById(fleetId)
            for (target in targets) {
                val planet = Galaxy.getPlanet(target.first, target.second)
                val score = if (planet.isColonized()) {
                    0
                } else if (planet.isHabitable()) {
                    // Worth its value, less one point per unit of distance from where the ship is.
                    planet.getValue() - Galaxy.getDistance(fleet.getCurrentSystemId(), target.first)
                } else {
                    continue
                }
                taskScores.add(ShipRef(target.first, target.second, shipId, score))
            }
        }
    }

    /**
     * Best score first, each ship takes one target and each target one ship. A ship at its target
     * founds the colony there; the others move on along their routes.
     */
    fun commit(empire: Empire) {
        val planner = ShipTaskPlanner.INSTANCE
        planner.sortTaskScores(taskScores)
        val assigned = ArrayList<String>()
        val claimed = ArrayList<String>()
        for (task in taskScores) {
            val key = planner.routeKey(task.index, task.slot)
            if (task.shipId in assigned || key in claimed) {
                continue
            }
            assigned.add(task.shipId)
            claimed.add(key)
            val fleet = FleetManager.instance.findFleetByShip(task.shipId)
            val ship = fleet.getShip(task.shipId)
            planner.assignShipTask(fleet, ship, task)
            if (!fleet.isStationary() && fleet.getCurrentSystemId() == task.index) {
                settle(empire, task.index, task.slot)
            } else {
                planner.reassignShipFleet(fleet, ship)
            }
        }
    }

    /** Founds a colony of one million on the planet, using up a colony ship there. */
    private fun settle(empire: Empire, systemId: Int, orbit: Int) {
        val planet = Galaxy.getPlanet(systemId, orbit)
        if (planet.isColonized()) {
            return
        }
        val colony = Colony.create(planet, empire.getId(), FARMING_PERCENT)
        colony.population = 1
        ColonyManager.addColony(colony)
        FleetManager.instance.removeColony(systemId, empire.getId())
    }
}
