/*
 * A ship weapon of the spatial charge type that keeps a target point and reads its charge data,
 * sprite index and damage from the slot's component cast to ChargeWeapon.
 */
package com.garvavio.uciana.ships

import equipment.ChargeWeapon
import equipment.ComponentSlot
import geometry.Point

class SpatialChargeShip (
    id: String,
    empireId: Int,
    weaponComponent: ComponentSlot,
    targetPosition: Point,
    position: Point,
    chargeLocation: Int
) : ShipWeapon(ShipType.SPACIAL_CHARGE, id, empireId, weaponComponent, position, chargeLocation) {
    val targetPosition: Point
    val chargeCount: Int
        get() = chargeComponent.spriteIndex
    val chargeComponent: ChargeWeapon
        get() = weaponComponent.component as ChargeWeapon

    init {
        this.targetPosition = targetPosition
    }

    val totalDamage: Int
        get() {
            var total = 0
            // Adds the charge damage once per value below index, so index 3 with damage 5 gives
            // 15; index 0 or below gives 0.
            for (i in 0 until index) {
                total += chargeComponent.damage
            }
            return total
        }
}
