package com.garvavio.uciana.starsystem

import galaxy.Galaxy
import galaxy.PlanetColor
import galaxy.SpawnPoint
import geometry.Point
import geometry.RandomUtil

/**
 * A star system: one row of the starsystems table with its five orbits (system_objects), the
 * nebulae it lies in (system_nebulas), its ion storm (ion_storms) and the wormhole mouths drawn
 * in it (wormhole_objects). [star] holds the position and the star's look: type, variant
 * (starShape, 0 to 2) and size.
 */
class StarSystem(
    val index: Int,
    var name: String,
    val nebulaIds: List<Int>,
    val planets: MutableList<SystemObject>,
    var wormholeCount: Int,
    val ionStorm: IonStorm,
    val wormholeObjects: MutableList<OrbitEntry>,
    val star: SpawnPoint,
) {
    val id: Int get() = index

    fun getNameID(): String = name

    val position: Point get() = star.position
    val starType: PlanetColor get() = star.type
    val starShape: Int get() = star.count
    val starSize: Float get() = star.scale
    val sprite: SpawnPoint get() = star

    /** The nebulae the system lies in. */
    val planetIds: List<Int> get() = nebulaIds

    fun getType(): PlanetColor = starType

    /** The star's colour, which tints the system's picture. */
    fun getOwner(): PlanetColor = starType

    fun getVariant(): Int = starShape

    fun getStarVariant(): Int = starShape

    /** Sprite scale of the star on the galaxy map: its size times the galaxy's size modifier. */
    fun getScale(): Float = starSize * Galaxy.size.sizeModifier

    fun getAnimationSpeed(): Float = getScale()

    fun getDuration(): Float = getScale()

    val objects: MutableList<SystemObject> get() = planets
    @JvmName("objectsList") fun getObjects(): MutableList<SystemObject> = planets
    val systemObjects: MutableList<SystemObject> get() = planets
    val bodies: MutableList<SystemObject> get() = planets

    fun hasPlanet(orbit: Int): Boolean = orbit in planets.indices && planets[orbit].isPlanet

    /** Something other than an empty orbit is at [orbit]. */
    fun isPlanetOccupied(orbit: Int): Boolean = planets[orbit].type != BodyType2.NONE

    fun getPlanetOwnerId(orbit: Int): Int = planets[orbit].ownerId

    /** Adds a wormhole link end: one more link and one more wormhole mouth to draw. */
    fun addWormhole() {
        wormholeCount++
        wormholeObjects.add(OrbitEntry.random())
    }

    fun removeWormhole() {
        if (wormholeCount > 0) wormholeCount--
        if (wormholeObjects.isNotEmpty()) wormholeObjects.removeAt(wormholeObjects.size - 1)
    }

    fun hasWormhole(): Boolean = wormholeCount > 0

    /** The id wormhole links of this system start from. */
    fun getWormholeTarget(): Int = id

    fun getDetails(): Details = Details()

    fun getProperties(): Properties = Properties()

    inner class Details {
        /** Population of all colonies in the system. */
        val population: Int
            get() = planets.filter { it.hasColony() }.sumOf { it.getColony().population }
    }

    inner class Properties {
        /** What scouting the system is worth: one per body in its orbits. */
        val scoutValue: Int
            get() = planets.count { it.type != BodyType2.NONE }
    }

    companion object {
        private const val ORBITS = 5

        /**
         * A new system [id] at [position]: a random star and five random orbits, each a planet
         * (55%), gas giant (15%), asteroid belt (10%) or empty (20%), and its ion storm.
         */
        fun create(id: Int, name: String, position: Point, nebulaIds: List<Int>): StarSystem {
            val star = SpawnPoint(
                position,
                PlanetColor.entries[RandomUtil.nextInt(PlanetColor.entries.size)],
                RandomUtil.nextInt(3),
                RandomUtil.randomFloat(0.8f, 1.2f),
            )
            val objects = MutableList<SystemObject>(ORBITS) { orbit ->
                val roll = RandomUtil.nextInt(100)
                when {
                    roll < 55 -> Planet.random(id, orbit)
                    roll < 70 -> GasGiant.random(id, orbit)
                    roll < 80 -> AsteroidBelt.random(id, orbit)
                    else -> SpecialObject(id, orbit)
                }
            }
            return StarSystem(id, name, nebulaIds, objects, 0, IonStorm.random(id, position), mutableListOf(), star)
        }
    }
}
