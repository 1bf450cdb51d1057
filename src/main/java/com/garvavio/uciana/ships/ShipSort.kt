package com.garvavio.uciana.ships

/**
 * The order of an empire's fleet list (Empire.shipSortOrder, FleetManager.getSortedFleets), which
 * the player picks on the ship sort overlay (ShipSortScene); it is not saved, and every empire
 * starts with [A_TO_Z]. The overlay draws each choice with a ColonySortOrder icon, so
 * [value] is that icon's ColonySortOrder ordinal (A_TO_Z 2, Z_TO_A 3, FLEETS_HIGHEST_TO_LOWEST 14,
 * FLEETS_LOWEST_TO_HIGHEST 15).
 */
enum class ShipSort(val value: Int) {
    A_TO_Z(2),
    Z_TO_A(3),
    SHIPS_HIGHEST_TO_LOWEST(14),
    SHIPS_LOWEST_TO_HIGHEST(15);

    companion object Info {
        /** The sort drawn with the ColonySortOrder icon of ordinal [ordinal]; throws for another icon. */
        @JvmStatic
        fun fromOrdinal(ordinal: Int): ShipSort = entries.first { it.value == ordinal }
    }
}
