package com.garvavio.uciana.planets

import app.core.Localization

/**
 * Planet and gas giant sizes. The planets and gas_giants tables store the ordinal, so the order is
 * fixed. PlanetInfoOverlay switches over all five.
 *
 * @property infoIconIndex index of the size icon in Assets' info icons
 * @property basePopulation maximum population of a planet of this size before its climate applies
 * @property scale sprite scale of a body of this size, relative to an extra large planet
 */
enum class PlanetSize(val infoIconIndex: Int, val basePopulation: Int, val scale: Float) {
    SMALL(0, 50, 0.6f),
    MED(1, 75, 0.75f),
    LARGE(2, 100, 0.9f),
    EXTRA_LARGE(3, 125, 1.0f),
    HUGE(4, 150, 1.1f);

    val displayName: String
        get() = Localization.getPlanetsBundle()["planet_size_" + name.lowercase()]
}
