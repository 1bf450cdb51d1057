package policy

/**
 * How urgently an AI empire builds at a system (FleetPlanner.getPolicy), from the most urgent to
 * the least: EMERGENCY, IMMEDIATELY, AVAILABLE, NOT_CRITICAL, RARELY, then BUILDINGS_FIRST
 * (buildings before ships) and MAINTENANCE (only keep what is there). [warshipChance] is the
 * chance in percent that an idle colony under the policy queues a warship (FleetPlanner.queueProduction).
 */
enum class BuildPolicy(val warshipChance: Int) {
    EMERGENCY(100),
    IMMEDIATELY(75),
    AVAILABLE(50),
    NOT_CRITICAL(25),
    RARELY(10),
    BUILDINGS_FIRST(0),
    MAINTENANCE(0),
}
