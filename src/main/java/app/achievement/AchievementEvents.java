/*
 * Named entry points that each unlock one achievement, once, through the inherited unlockIfLocked
 * check, using the single shared INSTANCE.
 */
package app.achievement;

public final class AchievementEvents extends AchievementUnlocker {
    /**
     * The constructor is private, so callers reach these methods only through this one instance.
     */
    public static final AchievementEvents INSTANCE = new AchievementEvents();

    private AchievementEvents() {
    }

    public final void unlockUsedBioWeapon() {
        unlockIfLocked(AchievementId.USED_BIO_WEAPON);
    }

    public final void unlockAscendedShipDestroyed() {
        unlockIfLocked(AchievementId.ASCENDED_SHIP_DESTROYED);
    }

    public final void unlockKillOffAnEmpire() {
        unlockIfLocked(AchievementId.KILL_OFF_AN_EMPIRE);
    }
}
