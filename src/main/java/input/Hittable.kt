package input

import geometry.Point

/**
 * An actor that can be hit by a press: its integer bounds, used to place the press highlight,
 * and the hit test itself.
 */
interface Hittable {
    val intX: Int
    val intY: Int
    val intWidth: Int
    val intHeight: Int

    fun contains(position: Point): Boolean
}
