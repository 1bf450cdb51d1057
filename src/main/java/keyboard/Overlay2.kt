package keyboard

import com.garvavio.uciana.ships.ShipType

/** The overlay that keyboard.ShipSelectPanel reports to: a ship type was added (true) or removed (false). */
fun interface Overlay2 {
    fun setShipSelected(shipType: ShipType, selected: Boolean)
}
