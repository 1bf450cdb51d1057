/*
 * Holds a ship's ordered list of component slots and answers queries over it: ready beam or
 * non-bomb weapons, weapon slots, and whether a component id is present. Index accessors and
 * truncate work by list position.
 */
package equipment

class ShipLoadout {
    /*
    * By default, shipComponents is assigned an empty ArrayList.
    * This allows the flexibility to optionally provide a list, or not,
    * and not have to create separate constructors for each possibility.
    */
    var slots: MutableList<ComponentSlot>
        private set

    /**
     * The given list is stored as is, so the caller and this loadout share it.
     */
    constructor(shipComponents: MutableList<ComponentSlot> = ArrayList()) {
        this.slots = shipComponents
    }

    fun addComponent(component: ComponentSlot): Boolean {
        return slots.add(component)
    }

    fun getComponentAt(index: Int): ComponentSlot? {
        return slots[index]
    }

    fun getComponents(): List<ComponentSlot?> {
        return slots
    }

    fun hasReadyBeamWeapon(): Boolean {
        if (!slots.isEmpty()) {
            for (cs in slots) {
                if (cs.isWeapon()) {
                    // A full slot is skipped rather than ending the search, so any later ready
                    // beam slot still returns true.
                    if (cs.isBeamWeapon() && cs.isAvailable) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun hasReadyNonBombWeapon(): Boolean {
        if (!slots.isEmpty()) {
            for (cs in slots) {
                if (cs.isWeapon()) {
                    if (!cs.isBombWeapon() && cs.isAvailable) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun getWeapons(): List<ComponentSlot> {
        val weapons: MutableList<ComponentSlot> = ArrayList()
        for (cs in slots) {
            if (cs.isWeapon()) {
                // A slot passes only if its component is a Weapon whose own isWeapon flag is also
                // true.
                if ((cs.component as Weapon).isWeapon) {
                    weapons.add(cs)
                }
            }
        }
        return weapons
    }

    fun size(): Int {
        return slots.size
    }

    fun containsComponent(lookUpComponent: Tech): Boolean {
        if (!slots.isEmpty()) {
            for (cs in slots) {
                // Matches by id, so another Tech instance with the same id counts as present.
                if (cs.component.id == lookUpComponent.id) {
                    return true
                }
            }
        }
        return false
    }

    fun removeAt(index: Int) {
        slots.removeAt(index)
    }

    fun removeTroopPods() {
        for (ts in slots) {
            if (ts.component.id == SpecialComponent.TroopPodsComponent.INSTANCE.id) {
                slots.remove(ts)
                // Only the first troop pods slot is removed, and the loop stops as soon as the
                // list changes.
                break
            }
        }
    }

    fun resetAllSlots() {
        for (ts in slots) {
            ts.resetUsed()
        }
    }

    fun truncate(index: Int) {
        // Keeps positions 0 to index minus 1, so index 3 on five slots drops two.
        slots = slots.subList(0, index)
    }

    fun setComponentAt(index: Int, component: ComponentSlot) {
        slots[index] = component
    }
}
