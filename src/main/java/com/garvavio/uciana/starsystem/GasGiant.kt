package com.garvavio.uciana.starsystem

import com.garvavio.uciana.planets.PlanetSettings
import com.garvavio.uciana.planets.PlanetSize
import com.garvavio.uciana.ui.scenes.SceneType
import geometry.RandomUtil

/**
 * A gas giant: one row of the gas_giants table and its system_objects row. Only outposts can be
 * built on it; they give their empire a science bonus.
 */
class GasGiant(
    val ringIndex: Int,
    val planetSize: PlanetSize,
    val hasRing: Boolean,
    val hasMoon: Boolean,
    val moon: PlanetSettings,
    systemId: Int,
    orbit: Int,
    val imageIndex: Int,
    exploredValue: Int,
) : SystemObject(systemId, orbit, BodyType2.GAS_GIANT, exploredValue, 0) {

    fun getSize(): PlanetSize = planetSize

    /** Science bonus, in percent, of an outpost here: bigger giants give more. */
    fun getScienceBonus(): Int = when (planetSize) {
        PlanetSize.HUGE -> 20
        PlanetSize.EXTRA_LARGE -> 15
        else -> 10
    }

    fun getScale(sceneType: SceneType): Float = sceneScale(planetSize.scale, sceneType)

    fun getOrbit(sceneType: SceneType): Float = getScale(sceneType)

    fun spriteIndex(): Int = imageIndex

    fun isActive(): Boolean = hasRing

    fun activeLevel(): Int = ringIndex

    fun hasHalo(): Boolean = hasMoon

    fun settings(): PlanetSettings = moon

    companion object {
        /** A gas giant of orbit [orbit] of system [systemId], as galaxy generation makes them. */
        fun random(systemId: Int, orbit: Int): GasGiant = GasGiant(
            RandomUtil.nextInt(3),
            listOf(PlanetSize.LARGE, PlanetSize.EXTRA_LARGE, PlanetSize.HUGE)[RandomUtil.nextInt(3)],
            RandomUtil.chance(40),
            RandomUtil.chance(30),
            PlanetSettings(),
            systemId,
            orbit,
            RandomUtil.nextInt(4),
            0,
        )
    }
}
