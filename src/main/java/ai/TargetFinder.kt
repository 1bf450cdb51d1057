package ai

import app.empire.EmpireRegistry
import com.garvavio.uciana.ships.FleetManager
import galaxy.Galaxy
import target.Target
import target.TargetType

/**
 * Finds what the empire [empireId] fights at a star system when a combat is pending there
 * (Empire.getTargetFinder; the Ascended empire 8 and the owner 9 fleets of TurnProcessor use it
 * directly).
 *
 * Only the seven empires can be targets. Empires 8 and 9 fight every empire in the game; an
 * empire fights those it is at war with.
 */
class TargetFinder(private val empireId: Int) {

    /**
     * The enemy's fleet with ships at [systemId] comes first (FLEET, with the orbit of a colony or
     * outpost of the same enemy there if it has one); otherwise an enemy colony or outpost there
     * (SYSTEM_OBJECT); otherwise nothing (NONE).
     */
    fun findTarget(systemId: Int): Target {
        val fleet = FleetManager.instance.getActiveFleets(systemId)
            .firstOrNull { it.hasShips() && isEnemy(it.getOwnerId()) }
        val bodies = Galaxy.systems[systemId].objects
        if (fleet != null) {
            val owner = fleet.getOwnerId()
            val body = bodies.firstOrNull { it.isColonized() && it.ownerId == owner }
            return Target(TargetType.FLEET, systemId, body?.orbit ?: -1, owner)
        }
        val body = bodies.firstOrNull { it.isColonized() && isEnemy(it.ownerId) }
        if (body != null) {
            return Target(TargetType.SYSTEM_OBJECT, systemId, body.orbit, body.ownerId)
        }
        return Target(TargetType.NONE, systemId, -1, -1)
    }

    private fun isEnemy(ownerId: Int): Boolean {
        val empires = EmpireRegistry.getEmpires()
        if (ownerId == empireId || ownerId !in empires.indices || !empires[ownerId].isInGame()) {
            return false
        }
        // 8 and 9 are not in the registry: they fight everyone.
        return empireId !in empires.indices || empires[empireId].isAtWar(ownerId)
    }
}
