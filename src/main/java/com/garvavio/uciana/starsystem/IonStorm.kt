package com.garvavio.uciana.starsystem

import geometry.Point
import geometry.RandomUtil

/**
 * The ion storm of a star system: one row of the ion_storms table (every system has one, shown
 * or not). It is drawn as two sprites, each at an offset from the storm's position with its own
 * image, rotation and alpha; index 0 holds the columns ending in 1, index 1 those ending in 2.
 */
class IonStorm(
    val systemId: Int,
    val position: Point,
    val isVisible: Boolean,
    val imageIndexes: IntArray,
    val rotations: FloatArray,
    val points: Array<Point>,
    val alphas: FloatArray,
) {
    fun getSystemIndex(): Int = systemId

    val center: Point get() = position
    val spriteIndices: IntArray get() = imageIndexes
    val imageIndices: IntArray get() = imageIndexes
    val offsets: Array<Point> get() = points
    val fades: FloatArray get() = alphas
    val orientations: FloatArray get() = rotations

    companion object {
        /** A storm around [position]; one system in five shows its storm. */
        fun random(systemId: Int, position: Point): IonStorm = IonStorm(
            systemId,
            Point(position.x, position.y),
            RandomUtil.chance(20),
            intArrayOf(RandomUtil.nextInt(3), RandomUtil.nextInt(3)),
            floatArrayOf(RandomUtil.randomFloat(0f, 360f), RandomUtil.randomFloat(0f, 360f)),
            arrayOf(
                Point(RandomUtil.nextIntInRange(-30, 30), RandomUtil.nextIntInRange(-30, 30)),
                Point(RandomUtil.nextIntInRange(-30, 30), RandomUtil.nextIntInRange(-30, 30)),
            ),
            floatArrayOf(RandomUtil.randomFloat(0.5f, 0.9f), RandomUtil.randomFloat(0.5f, 0.9f)),
        )
    }
}
