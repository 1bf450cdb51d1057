package model

import app.core.Localization
import app.game.IconType2

/**
 * A governor's specialty. Saved by ordinal (governors.type), so new constants go at the end.
 * [skillTypes] are the skills a governor of the class gets first, one more per rarity step
 * (GovernorManager.buildSkills); further skills are drawn at random.
 */
enum class GovernorClass(val icon: IconType2, val skillTypes: List<EffectType>) {
    AGRICULTURE(IconType2.FOOD, listOf(EffectType.FOOD_PERCENT, EffectType.FOOD_PER_TURN, EffectType.POP_GROWTH)),
    INDUSTRY(IconType2.PRODUCTION, listOf(EffectType.PRODUCTION_PERCENT, EffectType.PRODUCTION_PER_TURN, EffectType.ASTEROID_BELT_BONUS)),
    SCIENCE(IconType2.SCIENCE, listOf(EffectType.SCIENCE_PERCENT, EffectType.SCIENCE_PER_TURN, EffectType.GAS_GIANT_BONUS)),
    ECONOMY(IconType2.CREDITS, listOf(EffectType.CREDITS_PERCENT, EffectType.CREDITS_PER_TURN, EffectType.HAPPINESS)),
    MILITARY(IconType2.DEFENSE, listOf(EffectType.GROUND_COMBAT, EffectType.INF_PER_COLONY, EffectType.COMMAND_POINTS, EffectType.PREVENT_BLOCKADE));

    /** Strings key `governor_class_<name>`, for example governor_class_industry. */
    val displayName: String
        get() = Localization.getStringsBundle().get("governor_class_" + name.lowercase())
}
