package app.game

/**
 * First-time prompts. GameSettings stores each under [key]: 0 (or none) until shown, then 1; the
 * tutorial option resets them all.
 */
enum class FirstTimeFlag {
    /** The first-time dialog of the main menu. */
    FIRST_TIME,

    /** The fleet maintenance tutorial (command points) of the fleets screen. */
    FLEET_MAINTENANCE;

    val key: String = "tutorial_" + name.lowercase()
}
