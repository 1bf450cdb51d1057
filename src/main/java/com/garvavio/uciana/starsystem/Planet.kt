package com.garvavio.uciana.starsystem

import app.empire.PlayerType
import com.garvavio.uciana.colonies.Building
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.colonies.ColonyRecord
import com.garvavio.uciana.planets.Climate
import com.garvavio.uciana.planets.ExplorationFind
import com.garvavio.uciana.planets.PlanetGravity
import com.garvavio.uciana.planets.PlanetRichness
import com.garvavio.uciana.planets.PlanetSettings
import com.garvavio.uciana.planets.PlanetSize
import com.garvavio.uciana.planets.Resource
import com.garvavio.uciana.ui.scenes.SceneType
import galaxy.Galaxy
import geometry.RandomUtil
import kotlin.math.roundToInt

/**
 * A planet: one row of the planets table, its resources rows and its system_objects row.
 *
 * The planet shows [climate]: the climate it was made with until it is terraformed, then
 * [terraformedClimate]. ringIndex and cityLightsIndex pick the ring and city-light images,
 * imageIndex the surface image, moon the moon's image and size.
 */
class Planet(
    climate: Climate,
    terraformedClimate: Climate,
    val ringIndex: Int,
    val cityLightsIndex: Int,
    val planetSize: PlanetSize,
    val richness: PlanetRichness,
    val gravity: PlanetGravity,
    isTerraformed: Boolean,
    val hasRing: Boolean,
    val hasMoon: Boolean,
    val moon: PlanetSettings,
    var explorationFind: ExplorationFind,
    systemId: Int,
    orbit: Int,
    exploredValue: Int,
    val imageIndex: Int,
    pinnedValue: Int = 0,
    natives: List<Resource> = emptyList(),
) : SystemObject(systemId, orbit, BodyType2.PLANET, exploredValue, pinnedValue) {

    private val originalClimate = climate

    var terraformedClimate: Climate = terraformedClimate
        private set

    var isTerraformed: Boolean = isTerraformed
        private set

    val climate: Climate get() = if (isTerraformed) terraformedClimate else originalClimate

    fun climate(): Climate = climate

    override val resources: MutableList<Resource> = natives.toMutableList()

    /** The system id, which also names the planet's home system when it is a homeworld. */
    fun getId(): Int = systemId

    fun getSize(): PlanetSize = planetSize

    fun getMinerals(): PlanetRichness = richness

    val planetFind: ExplorationFind get() = explorationFind

    fun getBonus(): ExplorationFind = explorationFind

    fun getBonusHandler(): ExplorationFind = explorationFind

    /** Somebody has explored it. */
    val isExplored: Boolean get() = exploredValue != 0

    /** Nobody has explored it yet, so its find is still waiting. */
    fun isUnexplored(): Boolean = exploredValue == 0

    override fun isHabitable(): Boolean = climate.populationLimitModifier > 0f

    override fun isDevastated(): Boolean = climate == Climate.BROKEN

    fun getOwner(): Colony = getColony()

    fun getOwnerIndex(): Int = ownerId

    fun colony(): Colony = getColony()

    fun hasBuilding(building: Building): Boolean = hasColony() && getColony().hasBuilding(building)

    /** Empire [empireId] has explored the planet (an invader learns it on capture). */
    fun containsFleet(empireId: Int): Boolean = isExploredBy(empireId)

    fun addFleet(empireId: Int) = setVisitedBy(empireId)

    /** An outpost without a colony holds the planet. */
    fun isOccupied(): Boolean = !hasColony() && hasOutpost()

    fun getOccupier(): ColonyRecord = getOutpost()

    fun getMaxPopulation(): Int = (planetSize.basePopulation * climate.populationLimitModifier).roundToInt()

    /** How much a colony here is worth to an empire looking for one. */
    fun getValue(): Int = getMaxPopulation() + 10 * resources.size + 5 * richness.ordinal

    /** Share of the planet's system that [empireId] owns, 0 to 1. */
    fun getInfluence(empireId: Int): Float {
        val bodies = Galaxy.systems[systemId].planets.filter { it.type != BodyType2.NONE }
        if (bodies.isEmpty()) return 0f
        return bodies.count { it.isOwned() && it.ownerId == empireId }.toFloat() / bodies.size
    }

    /** Terraforming by the owning empire [empireId] gives the planet its terraformed climate. */
    @Suppress("UNUSED_PARAMETER")
    fun terraform(empireId: Int) {
        isTerraformed = true
    }

    fun hasClimateAdjustment(): Boolean = isTerraformed

    fun hasClimateMarker(): Boolean = isTerraformed

    /** The colony here has the building that cancels the planet's low or high gravity. */
    fun isGravityNormalized(): Boolean = when (gravity) {
        PlanetGravity.LOW -> hasBuilding(Building.GRAVITY_GENERATOR)
        PlanetGravity.HIGH -> hasBuilding(Building.GRAVITY_DAMPER)
        PlanetGravity.NORMAL -> false
    }

    fun hasGravityMarker(): Boolean = isGravityNormalized()

    private fun isGravityNormalizedFor(empireId: Int): Boolean = isOwnedBy(empireId) && isGravityNormalized()

    /** Workers of an empire whose colony here has not normalized the gravity work at three quarters. */
    private fun gravityFactor(empireId: Int): Float =
        if (gravity == PlanetGravity.NORMAL || isGravityNormalizedFor(empireId)) 1f else 0.75f

    fun getFoodPerFarmer(empireId: Int): Float =
        (climate.foodPerFarmer + (if (Resource.WHEAT in resources) 1f else 0f)) * gravityFactor(empireId)

    fun getProductionPerWorker(empireId: Int): Float = richness.productionPerWorker * gravityFactor(empireId)

    fun getSciencePerScientist(empireId: Int): Float = (1f + climate.researchBonus) * gravityFactor(empireId)

    fun getDefenseBonus(): Int = climate.defenseBonus

    fun getMaintenanceMultiplier(): Float = climate.maintenanceCostModifier

    fun getPopGrowthBonus(): Float = maxOf(0f, climate.populationGrowthModifier - 1f)

    fun getScale(sceneType: SceneType): Float = sceneScale(planetSize.scale, sceneType)

    fun getScaleFor(sceneType: SceneType): Float = getScale(sceneType)

    fun scaleFor(sceneType: SceneType): Float = getScale(sceneType)

    fun getImageFor(sceneType: SceneType): Float = getScale(sceneType)

    fun surfaceFor(sceneType: SceneType): Float = getScale(sceneType)

    fun getSpriteScale(sceneType: SceneType): Float = getScale(sceneType)

    fun getOrbit(sceneType: SceneType): Float = getScale(sceneType)

    val spriteIndex: Int get() = imageIndex

    fun spriteIndex(): Int = imageIndex

    /** The ring layer shows when the planet has a ring, in the image ringIndex picks. */
    fun isActive(): Boolean = hasRing

    fun activeLevel(): Int = ringIndex

    /** The moon is drawn as the planet's halo. */
    fun hasHalo(): Boolean = hasMoon

    fun settings(): PlanetSettings = moon

    companion object FACTORY {
        /**
         * A homeworld in orbit [planetIndex] of system [systemIndex]: large, of normal richness and
         * gravity, with the race's moon and climate and no find. The player type does not change
         * the planet.
         */
        @JvmStatic
        fun create(
            systemIndex: Int,
            planetIndex: Int,
            playerType: PlayerType,
            hasRings: Boolean,
            settings: PlanetSettings,
            climate: Climate,
            terraformedClimate: Climate,
        ): Planet = Planet(
            climate, terraformedClimate,
            RandomUtil.nextInt(3), RandomUtil.nextInt(3),
            PlanetSize.LARGE, PlanetRichness.NORMAL, PlanetGravity.NORMAL,
            false, hasRings, true, settings, ExplorationFind.NONE,
            systemIndex, planetIndex, 0, RandomUtil.nextInt(3), 0, emptyList(),
        )

        /** An ordinary planet of orbit [orbit] of system [systemId], as galaxy generation makes them. */
        @JvmStatic
        fun random(systemId: Int = 0, orbit: Int = 0): Planet {
            val climate = ORDINARY[RandomUtil.nextInt(ORDINARY.size)]
            // Terraforming moves an ordinary climate one step up.
            val better = ORDINARY[minOf(ORDINARY.indexOf(climate) + 1, ORDINARY.size - 1)]
            val size = PlanetSize.entries[RandomUtil.nextInt(PlanetSize.entries.size)]
            val hasMoon = RandomUtil.chance(30)
            return Planet(
                climate, better,
                RandomUtil.nextInt(3), RandomUtil.nextInt(3),
                size, PlanetRichness.entries[RandomUtil.nextInt(PlanetRichness.entries.size)], PlanetGravity.forSize(size),
                false, RandomUtil.chance(10), hasMoon, PlanetSettings(), ExplorationFind.random(),
                systemId, orbit, 0, RandomUtil.nextInt(3), 0, Resource.random(),
            )
        }

        private val ORDINARY = listOf(
            Climate.MOLTEN, Climate.SUPER_ACIDIC, Climate.METALLIC, Climate.VOLCANIC, Climate.METHANE,
            Climate.PLAGUE, Climate.APHOTIC, Climate.STAGNANT, Climate.BOG, Climate.BORALE,
            Climate.TROPICAL_OCEAN, Climate.PLAINS, Climate.GARDEN, Climate.GAIA,
        )
    }
}
