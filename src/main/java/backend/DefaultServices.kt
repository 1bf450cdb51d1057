package backend

/**
 * The services where a platform has none: never signed in, and every call does nothing.
 */
class DefaultServices : GameServices {
    override fun attach(listener: PlatformListener) {}

    override fun start() {}

    override fun isSignedIn(): Boolean = false

    override fun signIn() {}

    override fun showAchievements() {}

    override fun unlockAchievement(id: String) {}

    override fun save() {}
}
