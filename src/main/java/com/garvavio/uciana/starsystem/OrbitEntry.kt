package com.garvavio.uciana.starsystem

import geometry.Point
import geometry.RandomUtil

/**
 * A wormhole mouth as drawn in a star system: one row of the wormhole_objects table. Its two
 * layers spin at their own speeds.
 */
class OrbitEntry(
    val position: Point,
    val size: Int,
    val bottomSpinSpeed: Float,
    val topSpinSpeed: Float,
) {
    companion object {
        /** A wormhole mouth somewhere in the lower band of the system view, below the orbits. */
        fun random(): OrbitEntry = OrbitEntry(
            Point(RandomUtil.nextIntInRange(200, 1080), RandomUtil.nextIntInRange(40, 160)),
            RandomUtil.nextIntInRange(60, 100),
            RandomUtil.randomFloat(10f, 30f),
            -RandomUtil.randomFloat(10f, 30f),
        )
    }
}
