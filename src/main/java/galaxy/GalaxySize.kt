package galaxy

import app.core.Localization

/**
 * Galaxy sizes. The details table and the settings store the ordinal, so the order is fixed,
 * smallest first.
 *
 * Stars are placed inside [minX]..[maxX] × [minY]..[maxY] at least 80 × [distanceCheckModifier]
 * apart; map distances are pixels divided by 10 / [distanceModifier]; sprites are scaled by
 * [sizeModifier]. [averageNumberOfStars] is what the galaxy holds about; the wormhole counts are
 * the links made at the normal, high and low wormhole levels and the upper bound at the random
 * level. [shipSize] is the side of a fleet icon on the map. The distance modifiers keep the
 * nearest stars within the starting range (10) of a homeworld.
 */
enum class GalaxySize(
    val minX: Int,
    val maxX: Int,
    val minY: Int,
    val maxY: Int,
    val distanceModifier: Float,
    val distanceCheckModifier: Float,
    val sizeModifier: Float,
    val averageNumberOfStars: Int,
    val wormholeCountNormal: Int,
    val wormholeCountHigh: Int,
    val wormholeCountLow: Int,
    val maxRandomWormholes: Int,
    val shipSize: Int,
) {
    SMALL(240, 1040, 120, 540, 0.55f, 1.5f, 1.5f, 20, 2, 4, 1, 4, 40),
    MEDIUM(160, 1120, 90, 570, 0.65f, 1.25f, 1.25f, 30, 3, 5, 1, 6, 35),
    LARGE(80, 1180, 60, 600, 0.8f, 1.0f, 1.0f, 45, 4, 7, 2, 8, 30),
    EXTRA_LARGE(60, 1200, 50, 620, 0.9f, 0.85f, 0.85f, 60, 5, 9, 2, 10, 26),
    HUGE(60, 1200, 50, 920, 1.0f, 0.8f, 0.8f, 75, 6, 11, 3, 12, 24);

    val displayName: String
        get() = Localization.getStringsBundle()["galaxy_size_" + name.lowercase()]
}
