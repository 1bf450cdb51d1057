package target

/** What an attack is aimed at: nothing, an enemy fleet, or an enemy colony or outpost. */
enum class TargetType {
    NONE,
    FLEET,
    SYSTEM_OBJECT,
}
