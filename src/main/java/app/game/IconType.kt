package app.game

import app.empire.EmpireRegistry
import galaxy.GalaxySize

/**
 * The large icons of the game, drawn from `Assets.iconAnimations` / `Assets.iconTextures`.
 * Tech, building and queue-item image indexes are ordinals of this enum
 * (`IconType.entries[imageIndex]`), so the order of the constants is fixed.
 * The first seven are the empire banners, in the order of the Empire2 presets' colours
 * (`fromIndex(0..6)` shows the seven race icons of the New Game AI-appearance selector).
 */
enum class IconType {
    RED_EMPIRE_BANNER,
    BLUE_EMPIRE_BANNER,
    GREEN_EMPIRE_BANNER,
    YELLOW_EMPIRE_BANNER,
    PURPLE_EMPIRE_BANNER,
    ORANGE_EMPIRE_BANNER,
    WHITE_EMPIRE_BANNER,
    ASCENDED_EMPIRE_BANNER,
    NONE,
    ACHIEVEMENTS,
    GOOGLE_PLAY_LOGIN,
    ADD,
    MINUS,
    UP_ARROW,
    CLOSE,
    INFO,
    RENAME,
    RANDOM,
    ADJUSTED,
    TURN,
    CREDITS,
    FOOD,
    PRODUCTION,
    SCIENCE,
    POPULATION,
    INCOMING_POPULATION,
    MOVE_PEOPLE,
    EMPTY_COLONY_WARNING,
    BUILDINGS,
    FOOD_BUILDING,
    PRODUCTION_BUILDING,
    SCIENCE_BUILDING,
    POPULATION_BUILDING,
    GRAVITY_BUILDING,
    DEFENCE_BUILDING,
    POWER_BUILDING,
    MONEY_BUILDING,
    HAPPINESS_BUILDING,
    TERRAFORMING,
    SCANNING,
    FUEL,
    SHIPS,
    OUTPOST,
    STAR_BASE,
    TORPEDO_TURRET,
    SPACIAL_CHARGE,
    SUBSPACE_CHARGE,
    DIMENSIONAL_CHARGE,
    SHOCK_WAVE,
    ATTACK,
    AUTO_ATTACK,
    MOVE,
    HEX_GRID,
    MOVE_HEX_GRID,
    ATTACK_HEX_GRID,
    SPECIAL_HEX_GRID,
    WAR,
    PEACE,
    NON_AGGRESSION_TREATY,
    TRADE_TREATY,
    ALLIANCE,
    RANDOM_EVENT,
    SPACE_RIFT,
    TOP_WORMHOLE_LAYER,
    BOTTOM_WORMHOLE_LAYER,
    SMALL_GALAXY,
    MED_GALAXY,
    LARGE_GALAXY,
    ENGLISH,
    GERMAN,
    RUSSIAN,
    JAPANESE,
    SPANISH,
    FRENCH,
    POLISH,
    PORTUGUESE,
    ITALIAN,
    TURKISH,
    KOREAN;

    companion object {
        /** The constant whose ordinal is [index] (an image index). */
        @JvmStatic
        fun fromIndex(index: Int): IconType = entries[index]

        /** Small, medium and large galaxy icons, by the size's place among the galaxy sizes. */
        @JvmStatic
        fun forGalaxySize(size: GalaxySize): IconType = when (size.ordinal) {
            0 -> SMALL_GALAXY
            1 -> MED_GALAXY
            else -> LARGE_GALAXY
        }

        /**
         * The banner of empire [empireId]: the banner colour it wears (its theme, an Empire2 preset)
         * for the seven empires, the ascended banner for id 7, no banner for anything else (-1).
         */
        @JvmStatic
        fun forEmpire(empireId: Int): IconType = when {
            empireId in 0..6 && empireId < EmpireRegistry.empires.size -> entries[EmpireRegistry.getEmpire(empireId).theme.ordinal]
            empireId in 0..6 -> entries[empireId]
            empireId == 7 -> ASCENDED_EMPIRE_BANNER
            else -> NONE
        }

        /** Banner of the owner of a colony or system; an unowned one (-1) shows no banner. */
        @JvmStatic
        fun fromOwner(ownerId: Int): IconType = forEmpire(ownerId)

        @JvmStatic
        fun fromEmpireId(empireId: Int): IconType = forEmpire(empireId)

        @JvmStatic
        fun fromEmpireIndex(index: Int): IconType = forEmpire(index)

        /** An empire preset's icon index (its banner colour, 0..6; 7 ascended) as an IconType. */
        @JvmStatic
        fun fromIconIndex(iconIndex: Int): IconType = when (iconIndex) {
            in 0..6 -> entries[iconIndex]
            7 -> ASCENDED_EMPIRE_BANNER
            else -> NONE
        }
    }
}
