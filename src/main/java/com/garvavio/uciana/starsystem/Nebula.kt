package com.garvavio.uciana.starsystem

import geometry.Point

/**
 * A nebula of the galaxy map: one row of the nebulas table. Systems inside it list its index in
 * StarSystem.nebulaIds.
 */
class Nebula(
    val position: Point,
    val size: Float,
    val type: BodyType,
    val rotation: Float,
) {
    /** The nebula's backdrop image. */
    val kind: BodyType get() = type

    /** The backdrop image's scale. */
    val scale: Float get() = size
}
