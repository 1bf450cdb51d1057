package tech2

/**
 * What a tech unlocks or improves once researched. NONE marks the catalog entries that are not
 * researchable techs (TechType.NONE, MINIATURIZATION, BLANK and the per-level headers), which
 * TechCatalog.getMaxLevel and getTechNames pass over.
 */
enum class BuildList {
    NONE,
    ABILITY,
    RESOURCE,
    SHIP_ARMOR,
    SHIP_SHIELD,
    SHIP_WEAPON,
    SHIP_TARGETING_COMPUTER,
    SHIP_SUBLIGHT_ENGINE,
    SHIP_COMMUNICATION,
    SHIP_SPECIAL_COMPONENT,
    FASTER_THEN_LIGHT_DRIVE,
    POWER_CORE,
    COLONY_SCANNER,
    BUILDING,
    PLANET_ENHANCEMENT,
    TROOP_IMPROVEMENT,
    PERK
}
