package app.game

import app.settings.Language
import com.garvavio.uciana.ships.ShipType

/**
 * The small badge icons, drawn from `Assets.badgeRegions`. The same enum is named `BadgeType`
 * (see BadgeType.kt). Ship-status image indexes are ordinals of this enum.
 */
enum class IconType2 {
    INFO,
    CREDITS,
    FOOD,
    IMPORTED_FOOD,
    PRODUCTION,
    SCIENCE,
    POPULATION,
    POP_GROWTH,
    POWER,
    HAPPINESS,
    RESISTANCE,
    DEFENSE,
    INFANTRY,
    CAPITAL,
    PLANET,
    GOVERNOR,
    COMMAND_POINTS,
    MAINTENANCE_COST,
    TAX_RATE,
    DISCOVERY,
    TURN,
    REPEAT,
    RENAME,
    RANDOM,
    RANDOM_EVENT,
    CUSTOM,
    ON,
    OFF,
    NOT_ALLOWED,
    STARVING,
    BLOCKADE,
    POWER_WARNING,
    EMPTY_COLONY_WARNING,
    ARMOR,
    SHIELD,
    BEAM_WEAPON,
    WAR,
    ALLIANCE,
    EMPIRE_BACKGROUND,
    UNKNOWN_EMPIRE,
    SCOUT_ICON,
    COLONY_ICON,
    CONSTRUCTION_ICON,
    TRANSPORT_ICON,
    BATTLESHIP_ICON,
    DESTROYER_ICON,
    CRUISER_ICON,
    DREADNOUGHT_ICON,
    TORPEDO_TURRET_ICON,
    STAR_BASE_ICON,
    TORPEDO_ICON,
    SPACIAL_CHARGE_ICON,
    TARLISH,
    HUMAN,
    SOTHREN,
    DARGATHI,
    BYLON,
    AMEOLI,
    MARRENAREE,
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
        /** The badge of a ship type: the constant named `<SHIP TYPE>_ICON`. */
        @JvmStatic
        fun forShipType(shipType: ShipType): IconType2 =
            entries.firstOrNull { it.name == shipType.name + "_ICON" } ?: SCOUT_ICON

        @JvmStatic
        fun fromShipType(shipType: ShipType): IconType2 = forShipType(shipType)

        /** The badge of race [race] (0..6, the order of the races' victories); any other is unknown. */
        @JvmStatic
        fun forRace(race: Int): IconType2 =
            if (race in 0..6) entries[TARLISH.ordinal + race] else UNKNOWN_EMPIRE

        @JvmStatic
        fun fromRace(race: Int): IconType2 = forRace(race)

        /** An empire's icon key: the badge of that name, else the unknown-empire badge. */
        @JvmStatic
        fun fromEmpireIcon(key: String): IconType2 =
            entries.firstOrNull { it.name.equals(key, ignoreCase = true) } ?: UNKNOWN_EMPIRE

        /** The flag of the language with code [languageId] ("en", "de" ...); English if unknown. */
        @JvmStatic
        fun fromLanguage(languageId: String): IconType2 {
            val language = Language.values().firstOrNull { it.letters == languageId } ?: Language.ENGLISH
            return valueOf(language.name)
        }
    }
}
