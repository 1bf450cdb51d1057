package com.garvavio.uciana.starsystem

/**
 * The kind of body in an orbit. The system_objects table stores the ordinal ("objectType"), so
 * the order is fixed; NONE is an empty orbit.
 */
enum class BodyType2 {
    PLANET,
    GAS_GIANT,
    ASTEROID_BELT,
    NONE,
}
