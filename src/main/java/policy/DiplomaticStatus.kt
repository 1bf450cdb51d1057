package policy

/** An AI empire's stance towards the empires around it (FleetPlanner.getPolicy). */
enum class DiplomaticStatus {
    NO_CONTACT,
    PEACE,
    WAR,
}
