package galaxy

import geometry.Point

/** Fixed galaxy layout data. */
object DataSource {

    /**
     * Where the 8 homeworld systems (ids 0 to 7) stand in the current galaxy size: two rows of
     * four, at the same slots FormationLayout's formations index. Slot i lies at (x, y) fractions
     * of the galaxy's bounds.
     */
    fun getHomeworldPositions(): List<Point> {
        val size = Galaxy.size
        val w = size.maxX - size.minX
        val h = size.maxY - size.minY
        return HOMEWORLD_SLOTS.map { (fx, fy) -> Point(size.minX + (w * fx).toInt(), size.minY + (h * fy).toInt()) }
    }

    private val HOMEWORLD_SLOTS = listOf(
        0.125f to 0.25f, 0.375f to 0.25f, 0.625f to 0.25f, 0.875f to 0.25f,
        0.125f to 0.75f, 0.375f to 0.75f, 0.625f to 0.75f, 0.875f to 0.75f,
    )
}
