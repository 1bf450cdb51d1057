package policy

/**
 * How urgently an AI empire builds at a system (FleetPlanner.getPolicy), from the most urgent to
 * the least: EMERGENCY, IMMEDIATELY, AVAILABLE, NOT_CRITICAL, RARELY, then BUILDINGS_FIRST
 * (buildings before ships) and MAINTENANCE (only keep what is there).
 */
enum class BuildPolicy {
    EMERGENCY,
    IMMEDIATELY,
    AVAILABLE,
    NOT_CRITICAL,
    RARELY,
    BUILDINGS_FIRST,
    MAINTENANCE,
}
