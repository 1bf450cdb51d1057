package com.garvavio.uciana.planets

import app.core.Localization

/**
 * Mineral richness of a planet or asteroid belt. The planets and asteroid_belts tables store the
 * ordinal, so the order is fixed: poorest first.
 *
 * @property infoIconIndex index of the richness icon in Assets' info icons
 * @property productionPerWorker production one worker yields on a body of this richness
 * @property asteroidBonusPercent production bonus an outpost on a belt of this richness gives
 */
enum class PlanetRichness(val infoIconIndex: Int, val productionPerWorker: Float, val asteroidBonusPercent: Int) {
    VERY_POOR(5, 1.0f, 5),
    POOR(6, 1.5f, 10),
    NORMAL(7, 2.0f, 15),
    RICH(8, 3.0f, 20),
    VERY_RICH(9, 4.0f, 30);

    val displayName: String
        get() = Localization.getPlanetsBundle()["richness_" + name.lowercase()]
}
