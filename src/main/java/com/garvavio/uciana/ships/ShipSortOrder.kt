package com.garvavio.uciana.ships

/**
 * The order of an empire's fleet list (Empire.shipSortOrder, FleetManager.getSortedFleets): by the
 * name of the fleet's system, or by the number of its ships. It is not saved; every empire starts
 * with [A_TO_Z] (GameLoader).
 */
enum class ShipSortOrder {
    A_TO_Z,
    Z_TO_A,
    SHIPS_HIGHEST_TO_LOWEST,
    SHIPS_LOWEST_TO_HIGHEST,
}
