package attack

import com.garvavio.uciana.ships.ShipType

/**
 * What the attack scene is opened with: the attacking empire, the defending empire, the system
 * and the orbit of the defender's colony or outpost there (0 for the first orbit), and the
 * attacker's ships there by design ([ships], null when the scene finds them itself).
 * The attack planners open every battle with [autoBattle] and [invasion] false.
 */
class AttackParams(
    val attackerId: Int,
    val defenderId: Int,
    val systemId: Int,
    val planetIndex: Int,
    val autoBattle: Boolean,
    val ships: Map<ShipType, Int>?,
    val invasion: Boolean,
)
