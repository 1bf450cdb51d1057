package com.garvavio.uciana.colonies

import app.core.Localization
import app.game.IconType
import app.game.IconType2
import tech2.TechType

/**
 * A colony building. The ordinal is saved in build_list_items; the buildings and building_progress
 * tables and the production queue save [stringId], the ordinal as decimal text ("7"), so the two
 * encodings stay in step as long as constants are only ever appended.
 *
 * The starting buildings of a homeworld come first, then the buildings unlocked by the BUILDING
 * techs of TechCatalog (same names), then the three special items.
 *
 * Yields: [foodPercent] raises a colony's food, [productionPerWorker] and [sciencePerScientist] add
 * to each worker's and scientist's output, [power] is produced (positive) or used (negative),
 * [defense] adds to the colony's defence bonus, [happiness] is in percent points, [popGrowth] adds
 * to population growth per turn, [maxPopPercent] raises the planet's maximum population, [credits]
 * is added to the colony's credits and [upkeep] is paid in credits every turn. Bonus yields work only
 * while the colony's power is not negative.
 */
enum class Building(
    internal val requiredTech: TechType,
    private val cost: Int,
    private val icon: IconType,
    val buildingType: BuildingType = BuildingType.STANDARD,
    internal val foodPercent: Int = 0,
    internal val productionPerWorker: Int = 0,
    internal val sciencePerScientist: Int = 0,
    internal val power: Int = 0,
    internal val defense: Int = 0,
    internal val happiness: Int = 0,
    internal val popGrowth: Int = 0,
    internal val maxPopPercent: Int = 0,
    internal val credits: Int = 0,
    internal val upkeep: Int = 0,
) {
    // Cost 0: the capital is only ever given to a homeworld, never built.
    CAPITAL(TechType.NONE, 0, IconType.BUILDINGS, credits = 10),
    SHIP_YARDS(TechType.NONE, 100, IconType.SHIPS, power = -2, upkeep = 1),
    NUCLEAR_POWERPLANT(TechType.NONE, 80, IconType.POWER_BUILDING, power = 10, upkeep = 1),
    INFANTRY_BARRACKS(TechType.NONE, 60, IconType.DEFENCE_BUILDING, power = -1, upkeep = 1),
    TORPEDO_TURRET(TechType.NONE, 120, IconType.TORPEDO_TURRET, power = -2, defense = 10, upkeep = 1),
    STAR_BASE(TechType.STAR_BASE, 250, IconType.STAR_BASE, power = -3, defense = 15, upkeep = 2),
    AUTOMATED_FARM(TechType.AUTOMATED_FARM, 150, IconType.FOOD_BUILDING, foodPercent = 25, power = -2, upkeep = 1),
    CLONING_CENTER(TechType.CLONING_CENTER, 120, IconType.POPULATION_BUILDING, power = -2, popGrowth = 1, upkeep = 1),
    GRAVITY_GENERATOR(TechType.GRAVITY_GENERATOR, 300, IconType.GRAVITY_BUILDING, power = -3, upkeep = 2),
    GRAVITY_DAMPER(TechType.GRAVITY_DAMPER, 350, IconType.GRAVITY_BUILDING, power = -3, upkeep = 2),
    PLANETARY_SHIELD(TechType.PLANETARY_SHIELD, 350, IconType.DEFENCE_BUILDING, power = -4, defense = 25, upkeep = 2),
    SCIENCE_LAB(TechType.SCIENCE_LAB, 200, IconType.SCIENCE_BUILDING, sciencePerScientist = 1, power = -2, upkeep = 1),
    MOON_BASE(TechType.MOON_BASE, 200, IconType.POPULATION_BUILDING, power = -2, maxPopPercent = 20, upkeep = 1),
    AUTOMATED_FACTORY(TechType.AUTOMATED_FACTORY, 200, IconType.PRODUCTION_BUILDING, productionPerWorker = 1, power = -10, upkeep = 1),
    FUSION_REACTOR_PLANT(TechType.FUSION_REACTOR_PLANT, 150, IconType.POWER_BUILDING, power = 15, upkeep = 1),
    QUANTUM_GENERATOR_PLANT(TechType.QUANTUM_GENERATOR_PLANT, 250, IconType.POWER_BUILDING, power = 20, upkeep = 2),
    ANTIMATTER_REACTOR_PLANT(TechType.ANTIMATTER_REACTOR_PLANT, 350, IconType.POWER_BUILDING, power = 25, upkeep = 2),
    ZERO_POINT_ENERGY_PLANT(TechType.ZERO_POINT_ENERGY_PLANT, 450, IconType.POWER_BUILDING, power = 30, upkeep = 3),
    GALACTIC_STOCK_EXCHANGE(TechType.GALACTIC_STOCK_EXCHANGE, 300, IconType.MONEY_BUILDING, power = -3, credits = 20),
    POINT_DEFENSE_SYSTEM(TechType.POINT_DEFENSE_SYSTEM, 300, IconType.DEFENCE_BUILDING, power = -3, defense = 20, upkeep = 2),
    GALACTIC_INTERNET(TechType.GALACTIC_INTERNET, 250, IconType.HAPPINESS_BUILDING, power = -2, happiness = 10, upkeep = 1),
    VIRTUAL_REALITY_SYSTEM(TechType.VIRTUAL_REALITY_SYSTEM, 300, IconType.HAPPINESS_BUILDING, power = -3, happiness = 15, upkeep = 2),
    SPACE_ELEVATOR(TechType.SPACE_ELEVATOR, 400, IconType.MONEY_BUILDING, power = -4, credits = 30),
    QUANTUM_SUPER_COMPUTER(TechType.QUANTUM_SUPER_COMPUTER, 250, IconType.SCIENCE_BUILDING, sciencePerScientist = 1, power = -10, upkeep = 1),
    FOOD_REPLICATORS(TechType.FOOD_REPLICATORS, 450, IconType.FOOD_BUILDING, foodPercent = 50, power = -5, upkeep = 2),
    HOLOGRAPHIC_CENTER(TechType.HOLOGRAPHIC_CENTER, 500, IconType.HAPPINESS_BUILDING, power = -4, happiness = 20, upkeep = 2),
    NANO_FABRICATION_PLANT(TechType.NANO_FABRICATION_PLANT, 450, IconType.PRODUCTION_BUILDING, productionPerWorker = 1, power = -20, upkeep = 2),
    TERRAFORMING(TechType.TERRAFORMING, 400, IconType.TERRAFORMING, BuildingType.TERRAFORMING),
    SPY_NETWORK(TechType.NONE, 150, IconType.SCANNING, BuildingType.SPY_NETWORK),
    // Cost 0: trade goods complete on every addProgress and stay current.
    TRADEGOODS(TechType.NONE, 0, IconType.CREDITS, BuildingType.TRADEGOODS);

    /** Key of the display name in the buildings bundle, e.g. "ship_yards". */
    private val key: String
        get() = name.lowercase()

    /** The decimal text of the ordinal, saved in buildings, building_progress and queue item ids. */
    @get:JvmName("getStringID")
    val stringId: String
        get() = ordinal.toString()

    val displayName: String
        get() = Localization.getBuildingsBundle().get(key)

    val productionCost: Int
        get() = cost

    /** An ordinal of IconType, as BuildListView and ProductionQueue.getImageIndex2 read it. */
    val imageIndex: Int
        get() = icon.ordinal

    /** Keys sorted by CostPanel: the cost text first, then the production icon. */
    val costInfo: Map<String, Any>
        get() = mapOf("a-cost-string" to cost.toString(), "b-icon" to IconType2.PRODUCTION)

    /** Keys sorted by InfoPanel: the description key of the buildings bundle. */
    val info: Map<String, Any>
        get() = mapOf("a-lookup" to "${key}_description")

    companion object Info {
        /** Looks a building up by [stringId]; a text that is no ordinal throws. */
        fun fromId(id: String): Building = entries[id.trim().toInt()]

        fun fromKey(key: String): Building = fromId(key)

        fun getBuilding(id: String): Building = fromId(id)

        /** Spies a finished building adds to its empire. */
        fun getSpyAmount(building: Building): Int =
            if (building.buildingType == BuildingType.SPY_NETWORK) 1 else 0
    }
}
