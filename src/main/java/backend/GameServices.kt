package backend

/**
 * A platform's game services (achievements, sign-in, cloud save). UcianaGame attaches itself,
 * then starts them.
 */
interface GameServices {
    fun attach(listener: PlatformListener)

    fun start()

    fun isSignedIn(): Boolean

    fun signIn()

    fun showAchievements()

    fun unlockAchievement(id: String)

    /** Saves the game to the services' cloud storage; GameSetup calls it once a new game is built. */
    fun save()
}
