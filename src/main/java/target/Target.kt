package target

/**
 * The target an attacker finds at a star system (ai.TargetFinder): its [type], the system, the
 * orbit of the enemy's colony or outpost there ([planetIndex], -1 when the enemy only has ships
 * there) and the enemy empire ([ownerId], -1 for no target).
 *
 * The attack planners read it under two sets of names: FleetAttack as system id, planet index and
 * type; ColonyAttackPlanner and SystemAttackPlanner as system id, planet id and target type.
 */
class Target(val type: TargetType, val systemId: Int, val planetIndex: Int, val ownerId: Int) {

    /** No target: nothing to fight at the system. */
    fun isEmpty(): Boolean = type == TargetType.NONE

    /** The enemy has ships at the system but no colony or outpost. */
    fun isSystemOnly(): Boolean = planetIndex == -1

    fun getPlanetId(): Int = planetIndex

    fun getTargetType(): TargetType = type

    fun isInvalid(): Boolean = isEmpty()
}
