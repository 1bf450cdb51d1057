package events

import galaxy.GalaxySize
import geometry.RandomUtil

/**
 * When a new game's first random event comes (the RANDOM_EVENTS_NEXT_TURN setting). Fleets need
 * longer to cross a larger galaxy, so the first event waits longer there; later events follow
 * orders.OrderManager's gap.
 */
object RandomEvents {
    fun nextEventTurn(size: GalaxySize): Int =
        (RandomUtil.nextInt(FIRST_MIN, FIRST_MAX) * size.distanceModifier).toInt()

    private const val FIRST_MIN = 20
    private const val FIRST_MAX = 40
}
