package model

import app.core.Localization
import app.game.IconType2

/**
 * The kind of a governor skill (Bonus). Saved by ordinal (governor_skills.type), so new constants go
 * at the end. The *_PER_TURN, GROUND_COMBAT, COMMAND_POINTS and INF_PER_COLONY skills add a flat
 * amount, the others a fraction (Bonus.getDisplayText).
 */
enum class EffectType(val icon: IconType2) {
    FOOD_PER_TURN(IconType2.FOOD),
    FOOD_PERCENT(IconType2.FOOD),
    PRODUCTION_PER_TURN(IconType2.PRODUCTION),
    PRODUCTION_PERCENT(IconType2.PRODUCTION),
    SCIENCE_PER_TURN(IconType2.SCIENCE),
    SCIENCE_PERCENT(IconType2.SCIENCE),
    HAPPINESS(IconType2.HAPPINESS),
    POP_GROWTH(IconType2.POP_GROWTH),
    CREDITS_PER_TURN(IconType2.CREDITS),
    CREDITS_PERCENT(IconType2.CREDITS),
    GROUND_COMBAT(IconType2.DEFENSE),
    COMMAND_POINTS(IconType2.COMMAND_POINTS),
    ASTEROID_BELT_BONUS(IconType2.PRODUCTION),
    GAS_GIANT_BONUS(IconType2.SCIENCE),
    INF_PER_COLONY(IconType2.INFANTRY),
    PREVENT_BLOCKADE(IconType2.BLOCKADE);

    /** The skill's name, from the strings key effect_<constant in lower case>. */
    val displayName: String
        get() = Localization.getStringsBundle()["effect_" + name.lowercase()]
}
