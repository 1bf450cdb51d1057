package app.empire

import app.core.Localization
import app.game.IconType

/**
 * A treaty between two empires. [id] is a bit flag: TreatyTracker keeps, per partner, the sum of
 * the ids of the treaties held (saved in the treaties table), so every id is a distinct power of
 * two. The treaties_start_dates table saves the id, diplomatic events the ordinal; new constants
 * go at the end.
 *
 * [keepStartDate]: TreatyTracker records the turn the treaty began (research and trade income
 * depend on it; peace and war start turns pace the AI's war and peace decisions).
 * [requireBoth]: both empires hold it, so breaking it removes it on both sides; tribute is paid
 * by one side only and war is declared by one side.
 * [showOnRaceScene]: listed among the treaties held on the race screen; peace and war are shown
 * as the status instead.
 */
enum class Treaty(
    val id: Int,
    val keepStartDate: Boolean,
    val requireBoth: Boolean,
    val iconIndex: IconType,
    val showOnRaceScene: Boolean,
) {
    PEACE_TREATY(1, true, true, IconType.PEACE, false),
    DECLARATION_OF_WAR(2, true, false, IconType.WAR, false),
    TRADE(4, true, true, IconType.TRADE_TREATY, true),
    RESEARCH(8, true, true, IconType.SCIENCE, true),
    TRIBUTE(16, false, false, IconType.CREDITS, true),
    NON_AGGRESSION_PACT(32, false, true, IconType.NON_AGGRESSION_TREATY, true),
    ALLIANCE(64, false, true, IconType.ALLIANCE, true);

    /** Strings key `treaty_<name>`, for example treaty_non_aggression_pact. */
    val displayName: String
        get() = Localization.getStringsBundle().get("treaty_" + name.lowercase())

    companion object Info {
        /** A treaty trade item's key is the treaty's name; an unknown key throws. */
        fun fromKey(key: String): Treaty = valueOf(key)
    }
}
