package com.garvavio.uciana.ships

import app.game.IconType2

/**
 * A state a ship is in during a battle, shown as a badge next to its bars (Ship.statuses,
 * ShipStatusOverlay). The battle that puts a ship into the state names its [badge].
 */
class ShipStatus(val badge: IconType2) {
    /** The badge as its position in the badge entries (ShipStatusOverlay picks it by that). */
    val imageIndex: Int
        get() = badge.ordinal
}
