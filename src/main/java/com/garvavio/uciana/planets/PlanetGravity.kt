package com.garvavio.uciana.planets

import app.core.Localization

/**
 * Surface gravity of a planet. The planets table stores the ordinal ("gravity").
 *
 * @property infoIconIndex index of the gravity icon in Assets' info icons
 */
enum class PlanetGravity(val infoIconIndex: Int) {
    LOW(10),
    NORMAL(11),
    HIGH(12);

    val displayName: String
        get() = Localization.getPlanetsBundle()["gravity_" + name.lowercase()]

    /** Gravity of a newly made planet of this size: small worlds are light, the biggest heavy. */
    companion object Helper {
        fun forSize(size: PlanetSize): PlanetGravity = when (size) {
            PlanetSize.SMALL -> LOW
            PlanetSize.EXTRA_LARGE, PlanetSize.HUGE -> HIGH
            else -> NORMAL
        }
    }
}
