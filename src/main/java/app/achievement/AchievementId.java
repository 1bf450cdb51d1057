/*
 * Catalog of achievements, each carrying three identifier strings: one for Android, one for Steam
 * and one for iOS. AchievementUnlocker picks the string that matches the running platform. It uses
 * that string both as the ID sent to the remote service and as the key of its local unlocked flag.
 * The nested Factory, exposed as Companion, turns a numeric race index into that race's victory
 * achievement. getEntries returns the constant list, which is built once when the enum class
 * loads.
 */
package app.achievement;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum AchievementId {
    TARLISH_VICTORY("CgkIiouT94EKEAIQAQ", "CgkIiouT94EKEAIQAQ", "CgkIiouT94EKEAIQAQ"),
    HUMAN_VICTORY("CgkIiouT94EKEAIQAg", "CgkIiouT94EKEAIQAg", "CgkIiouT94EKEAIQAg"),
    SOTHREN_VICTORY("CgkIiouT94EKEAIQAw", "CgkIiouT94EKEAIQAw", "CgkIiouT94EKEAIQAw"),
    DARGATHI_VICTORY("CgkIiouT94EKEAIQBA", "CgkIiouT94EKEAIQBA", "CgkIiouT94EKEAIQBA"),
    BYLON_VICTORY("CgkIiouT94EKEAIQBQ", "CgkIiouT94EKEAIQBQ", "CgkIiouT94EKEAIQBQ"),
    AMEOLI_VICTORY("CgkIiouT94EKEAIQBg", "CgkIiouT94EKEAIQBg", "CgkIiouT94EKEAIQBg"),
    NO_PERK_VICTORY("CgkIiouT94EKEAIQBw", "CgkIiouT94EKEAIQBw", "CgkIiouT94EKEAIQBw"),
    ENGINEERING_MASTERS("CgkIiouT94EKEAIQCA", "CgkIiouT94EKEAIQCA", "CgkIiouT94EKEAIQCA"),
    PHYSICS_MASTERS("CgkIiouT94EKEAIQCQ", "CgkIiouT94EKEAIQCQ", "CgkIiouT94EKEAIQCQ"),
    CHEMISTRY_MASTERS("CgkIiouT94EKEAIQCg", "CgkIiouT94EKEAIQCg", "CgkIiouT94EKEAIQCg"),
    ENERGY_MASTERS("CgkIiouT94EKEAIQCw", "CgkIiouT94EKEAIQCw", "CgkIiouT94EKEAIQCw"),
    TECHNOLOGY_MASTERS("CgkIiouT94EKEAIQDA", "CgkIiouT94EKEAIQDA", "CgkIiouT94EKEAIQDA"),
    EASIEST_VICTORY("CgkIiouT94EKEAIQDQ", "CgkIiouT94EKEAIQDQ", "CgkIiouT94EKEAIQDQ"),
    EASY_VICTORY("CgkIiouT94EKEAIQDg", "CgkIiouT94EKEAIQDQ", "CgkIiouT94EKEAIQDQ"),
    NORMAL_VICTORY("CgkIiouT94EKEAIQDw", "CgkIiouT94EKEAIQDw", "CgkIiouT94EKEAIQDw"),
    HARD_VICTORY("CgkIiouT94EKEAIQEA", "CgkIiouT94EKEAIQEA", "CgkIiouT94EKEAIQEA"),
    HARDEST_VICTORY("CgkIiouT94EKEAIQEQ", "CgkIiouT94EKEAIQEQ", "CgkIiouT94EKEAIQEQ"),
    TROPICAL_OCEAN_TERRAFORM("CgkIiouT94EKEAIQEg", "CgkIiouT94EKEAIQEg", "CgkIiouT94EKEAIQEg"),
    SUPER_ACIDIC_TERRAFORM("CgkIiouT94EKEAIQEw", "CgkIiouT94EKEAIQEw", "CgkIiouT94EKEAIQEw"),
    PLAGUE_TERRAFORM("CgkIiouT94EKEAIQFQ", "CgkIiouT94EKEAIQFQ", "CgkIiouT94EKEAIQFQ"),
    METALLIC_TERRAFORM("CgkIiouT94EKEAIQFw", "CgkIiouT94EKEAIQFw", "CgkIiouT94EKEAIQFw"),
    VOLCANIC_TERRAFORM("CgkIiouT94EKEAIQFg", "CgkIiouT94EKEAIQFg", "CgkIiouT94EKEAIQFg"),
    METHANE_TERRAFORM("CgkIiouT94EKEAIQGA", "CgkIiouT94EKEAIQGA", "CgkIiouT94EKEAIQGA"),
    PLAINS_TERRAFORM("CgkIiouT94EKEAIQGg", "CgkIiouT94EKEAIQGg", "CgkIiouT94EKEAIQGg"),
    BORALE_TERRAFORM("CgkIiouT94EKEAIQHA", "CgkIiouT94EKEAIQHA", "CgkIiouT94EKEAIQHA"),
    APHOTIC_TERRAFORM("CgkIiouT94EKEAIQGQ", "CgkIiouT94EKEAIQGQ", "CgkIiouT94EKEAIQGQ"),
    BOG_TERRAFORM("CgkIiouT94EKEAIQGw", "CgkIiouT94EKEAIQGw", "CgkIiouT94EKEAIQGw"),
    STAGNANT_TERRAFORM("CgkIiouT94EKEAIQFA", "CgkIiouT94EKEAIQFA", "CgkIiouT94EKEAIQFA"),
    GARDEN_TERRAFORM("CgkIiouT94EKEAIQHQ", "CgkIiouT94EKEAIQHQ", "CgkIiouT94EKEAIQHQ"),
    ULTRA_RICH("CgkIiouT94EKEAIQHg", "CgkIiouT94EKEAIQHg", "CgkIiouT94EKEAIQHg"),
    COLONIZE_GAIA("CgkIiouT94EKEAIQHw", "CgkIiouT94EKEAIQHw", "CgkIiouT94EKEAIQHw"),
    COLONIZE_MOLTEN("CgkIiouT94EKEAIQIA", "CgkIiouT94EKEAIQIA", "CgkIiouT94EKEAIQIA"),
    LOST_COLONY("CgkIiouT94EKEAIQIQ", "CgkIiouT94EKEAIQIQ", "CgkIiouT94EKEAIQIQ"),
    MINING_OUTPOST("CgkIiouT94EKEAIQIg", "CgkIiouT94EKEAIQIg", "CgkIiouT94EKEAIQIg"),
    COLONIZE_UNIQUE_WORLD("CgkIiouT94EKEAIQIw", "CgkIiouT94EKEAIQIw", "CgkIiouT94EKEAIQIw"),
    LARGE_EMPIRE("CgkIiouT94EKEAIQJA", "CgkIiouT94EKEAIQJA", "CgkIiouT94EKEAIQJA"),
    ALL_THE_HOME_WORLDS("CgkIiouT94EKEAIQJQ", "CgkIiouT94EKEAIQJQ", "CgkIiouT94EKEAIQJQ"),
    INVADE_HOME_WORLD("CgkIiouT94EKEAIQJg", "CgkIiouT94EKEAIQJg", "CgkIiouT94EKEAIQJg"),
    USED_BIO_WEAPON("CgkIiouT94EKEAIQJw", "CgkIiouT94EKEAIQJw", "CgkIiouT94EKEAIQJw"),
    ASCENDED_SHIP_DESTROYED("CgkIiouT94EKEAIQKA", "CgkIiouT94EKEAIQKA", "CgkIiouT94EKEAIQKA"),
    KILL_OFF_AN_EMPIRE("CgkIiouT94EKEAIQKQ", "CgkIiouT94EKEAIQKQ", "CgkIiouT94EKEAIQKQ"),
    FORM_AN_ALLIANCE("CgkIiouT94EKEAIQKw", "CgkIiouT94EKEAIQKw", "CgkIiouT94EKEAIQKw"),
    ALL_SHIP_TYPES_IN_A_FLEET("CgkIiouT94EKEAIQKg", "CgkIiouT94EKEAIQKg", "CgkIiouT94EKEAIQKg"),
    ALL_THE_RESOURCES("CgkIiouT94EKEAIQLA", "CgkIiouT94EKEAIQLA", "CgkIiouT94EKEAIQLA"),
    RESOURCE_MONOPOLY("CgkIiouT94EKEAIQLQ", "CgkIiouT94EKEAIQLQ", "CgkIiouT94EKEAIQLQ"),
    WORMHOLE_TRAVEL("CgkIiouT94EKEAIQLg", "CgkIiouT94EKEAIQLg", "CgkIiouT94EKEAIQLg"),
    MAX_POPULATION("CgkIiouT94EKEAIQLw", "CgkIiouT94EKEAIQLw", "CgkIiouT94EKEAIQLw"),
    GAME_OVER("CgkIiouT94EKEAIQMA", "CgkIiouT94EKEAIQMA", "CgkIiouT94EKEAIQMA"),
    REBUILD_CAPITAL("CgkIiouT94EKEAIQMQ", "CgkIiouT94EKEAIQMQ", "CgkIiouT94EKEAIQMQ"),
    PERFECT_WORLD("CgkIiouT94EKEAIQMg", "CgkIiouT94EKEAIQMg", "CgkIiouT94EKEAIQMg"),
    TWO_WORMHOLES_IN_SYSTEM("CgkIiouT94EKEAIQMw", "CgkIiouT94EKEAIQMw", "CgkIiouT94EKEAIQMw"),
    THREE_WORMHOLES_IN_SYSTEM("CgkIiouT94EKEAIQNA", "CgkIiouT94EKEAIQNA", "CgkIiouT94EKEAIQNA"),
    MILITARY_VICTORY("CgkIiouT94EKEAIQNQ", "CgkIiouT94EKEAIQNQ", "CgkIiouT94EKEAIQNQ"),
    COALITION_VICTORY("CgkIiouT94EKEAIQNg", "CgkIiouT94EKEAIQNg", "CgkIiouT94EKEAIQNg"),
    COLONIZED_A_FULL_SYSTEM("CgkIiouT94EKEAIQNw", "CgkIiouT94EKEAIQNw", "CgkIiouT94EKEAIQNw"),
    ONE_RANDOM_TECH_PER_LEVEL("CgkIiouT94EKEAIQOA", "CgkIiouT94EKEAIQOA", "CgkIiouT94EKEAIQOA"),
    ONE_TECH_PER_LEVEL("CgkIiouT94EKEAIQOQ", "CgkIiouT94EKEAIQOQ", "CgkIiouT94EKEAIQOQ"),
    MARRENAREE_VICTORY("CgkIiouT94EKEAIQOg", "CgkIiouT94EKEAIQOg", "CgkIiouT94EKEAIQOg");

    /**
     * Built once from values(), so getEntries hands back the same list on every call and allocates
     * no new array.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Kotlin-style companion holder, so callers write AchievementId.Companion.fromIndex(i).
     */
    public static final Factory Companion = new Factory(null);

    /**
     * The three ID fields are never reassigned, so an achievement's platform keys stay fixed for
     * the life of the process.
     */
    private final String iOSID;
    private final String androidID;
    private final String steamID;


    /**
     * The argument order is Android, Steam, iOS, which differs from the order of the field
     * declarations. When adding a constant, list its IDs in this parameter order, or a platform
     * will be sent, and keyed under, another platform's string.
     */
    AchievementId(String androidID, String steamID, String iOSID) {
        // Assigned by name rather than by position, so the differing field order does not matter
        // here.
        this.androidID = androidID;
        this.iOSID = iOSID;
        this.steamID = steamID;
    }

    /**
     * Used on desktop, both for SteamUserStats.setAchievement and as the local preference key.
     */
    public final String getSteamID() {
        return steamID;
    }

    /**
     * Used on Android, both for the game services unlock call and as the local preference key.
     */
    public final String getAndroidID() {
        return androidID;
    }

    /**
     * Used on iOS, both for the game services unlock call and as the local preference key.
     */
    public final String getIOSID() {
        return iOSID;
    }

    public static final EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Holds only the index lookup; it keeps no state of its own.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * Delegating constructor whose marker argument is ignored; the Companion field passes null
         * here.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        // Maps a race index to its victory achievement; any other index maps to MARRENAREE_VICTORY.
        public final AchievementId fromIndex(int index) {
            // The lookup runs as a chain of inequality tests from 0 upward. For example, index 3
            // fails the tests for 0, 1 and 2, then matches 3 and returns DARGATHI_VICTORY. Index
            // 6, -1 or any other value outside 0 to 5 falls through every test and returns
            // MARRENAREE_VICTORY, so the method never throws or returns null.
            return index != 0 ? (index != 1 ? (index != 2 ? (index != 3 ? (index != 4 ? (index != 5 ? MARRENAREE_VICTORY : AMEOLI_VICTORY) : BYLON_VICTORY) : DARGATHI_VICTORY) : SOTHREN_VICTORY) : HUMAN_VICTORY) : TARLISH_VICTORY;
        }
    }
}
