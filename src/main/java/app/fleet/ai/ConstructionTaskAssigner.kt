package app.fleet.ai

import app.combat.IntPair
import app.combat.ShipRef
import app.empire.Empire
import com.garvavio.uciana.colonies.OutpostManager
import com.garvavio.uciana.ships.FleetManager
import galaxy.Galaxy

/**
 * Gives an AI empire's construction ships their targets (ShipTaskPlanner): planBuildings scores
 * every construction ship against the free gas giants and asteroid belts of the empire's systems,
 * and finish sends each ship to its closest free one and sets up an outpost once it is there.
 */
object ConstructionTaskAssigner {
    /** Rebuilt by planBuildings; finish must follow it in the same turn. */
    private val taskScores: MutableList<ShipRef> = ArrayList()

    /** The score of a target next to the ship; each unit of distance takes one point off. */
    private const val BASE_SCORE = 100

    /**
     * Scores every ship of [constructionShips] (ship id → fleet id) against every target of
     * [targets] that is a gas giant or an asteroid belt without a colony or outpost.
     */
    fun planBuildings(empire: Empire, constructionShips: Map<String, String>, targets: List<IntPair>) {
        taskScores.clear()
        for ((shipId, fleetId) in constructionShips) {
            val fleet = FleetManager.instance.getFleetById(fleetId)
            for (target in targets) {
                val body = Galaxy.getSystemObject(target.first, target.second)
                if (!(body.isGasGiant || body.isAsteroidBelt) || body.isColonized() || !body.isAvailableTo(empire.getId())) {
                    continue
                }
                val score = BASE_SCORE - Galaxy.getDistance(fleet.getCurrentSystemId(), target.first)
                taskScores.add(ShipRef(target.first, target.second, shipId, score))
            }
        }
    }

    /**
     * Best score first, each ship takes one target and each target one ship. A ship at its target
     * sets up the outpost there; the others move on along their routes.
     */
    fun finish(empire: Empire) {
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
                // The outpost uses up one construction ship of the empire there.
                OutpostManager.colonize(empire.getId(), task.index, task.slot, null)
            } else {
                planner.reassignShipFleet(fleet, ship)
            }
        }
    }
}
