package backend

/** What game services report back to the game. */
interface PlatformListener {
    /** Asks the game to read the services' state again (sign-in changed). */
    fun pollState()

    /** Asks the game to refresh what it shows of achievements. */
    fun updateAchievements()

    fun logError(level: Level?, message: String?, error: Throwable?)

    /** A log level; the services name it, and no caller in the game reads one. */
    enum class Level
}
