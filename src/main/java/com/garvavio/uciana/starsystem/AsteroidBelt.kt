package com.garvavio.uciana.starsystem

import com.garvavio.uciana.colonies.ColonyRecord
import com.garvavio.uciana.planets.PlanetRichness
import geometry.RandomUtil

/**
 * An asteroid belt: one row of the asteroid_belts table and its system_objects row. Only outposts
 * can be built on it; they give their empire a production bonus by the belt's richness.
 */
class AsteroidBelt(
    val richness: PlanetRichness,
    systemId: Int,
    orbit: Int,
    val imageIndex: Int,
    exploredValue: Int,
) : SystemObject(systemId, orbit, BodyType2.ASTEROID_BELT, exploredValue, 0) {

    fun getMinerals(): PlanetRichness = richness

    /** An outpost holds the belt. */
    override fun isOwned(): Boolean = hasOutpost()

    /** The outpost holding the belt; its index is the owning empire. */
    fun getOwner(): ColonyRecord = getOutpost()

    /** The owning empire, as the panel's colour index. */
    fun getProgress(): Int = ownerId

    /** The richness carries the bonus an outpost here gives (asteroidBonusPercent). */
    fun getBonusData(): PlanetRichness = richness

    /** The belt's image among Assets' regions. */
    fun getRegionIndex(): Int = imageIndex

    val spriteIndex: Int get() = imageIndex

    companion object {
        fun random(systemId: Int, orbit: Int): AsteroidBelt = AsteroidBelt(
            PlanetRichness.entries[RandomUtil.nextInt(PlanetRichness.entries.size)],
            systemId,
            orbit,
            RandomUtil.nextInt(3),
            0,
        )
    }
}
