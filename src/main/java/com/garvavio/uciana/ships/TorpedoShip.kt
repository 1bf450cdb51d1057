/*
 * A torpedo-type ship weapon that stores its target's id, reads its Torpedo from the slot's
 * component and keeps a detonation flag starting false.
 */
package com.garvavio.uciana.ships

import equipment.ComponentSlot
import equipment.Torpedo
import geometry.Point

class TorpedoShip(
    id: String,
    empireId: Int,
    weaponComponent: ComponentSlot,
    val targetID: String,
    position: Point,
    group: Int
) : ShipWeapon(
    ShipType.TORPEDO,
    id,
    empireId,
    weaponComponent,
    position,
    group
) {
    val torpComponent: Torpedo
        get() = weaponComponent.component as Torpedo
    var isDetonated = false
}
