package app.settings

import app.core.Localization
import app.game.IconType2

/**
 * Game difficulty, chosen on the new-game screen. The ordinal is saved (details.difficulty and
 * the DIFFICULTY preference), so the order runs from easiest to hardest and new constants go at
 * the end.
 *
 * [productionModifier] and [researchCostModifier] scale the costs of the empires that pay scaled
 * costs (the AI empires: Empire.hasCostMultiplier), so a harder game makes the AI build and
 * research faster.
 */
enum class Difficulty(val productionModifier: Float, val researchCostModifier: Float) {
    EASIEST(1.5f, 1.5f),
    EASIER(1.25f, 1.25f),
    NORMAL(1.0f, 1.0f),
    HARDER(0.85f, 0.85f),
    HARDEST(0.7f, 0.7f);

    /** The badge shown above the level's name on the new-game screen. */
    val infoIcon: IconType2
        get() = IconType2.INFO

    /** Strings key `difficulty_<name>`, for example difficulty_normal. */
    val displayName: String
        get() = Localization.getStringsBundle().get("difficulty_" + name.lowercase())
}
