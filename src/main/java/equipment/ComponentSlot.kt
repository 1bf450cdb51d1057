/*
 * Tracks how many times a single Tech component has been used against a capacity. fire counts one
 * use and hands the power to the component as a Weapon. resetUsed and exhaust set the count to
 * empty or full.
 */
package equipment

class ComponentSlot(var capacity: Int, used: Int, val component: Tech) {
    var used: Int = used
        private set

    val remaining: Int
        get() = capacity - used

    /**
     * The use is counted before delegating, so with capacity 2 and used 1 one call leaves
     * remaining 0 and isAvailable false; the component must be a Weapon or the cast fails.
     */
    fun fire(power: Int): Int {
        used++
        return (component as Weapon).fire(power)
    }

    fun getName(): String? {
        return component.name
    }

    val isAvailable: Boolean
        get() = used < capacity
    /**
     * Reads the component's own capacity, not this slot's capacity.
     */
    val cost: Int
        get() = component.capacity

    fun getComponentId(): Int {
        return component.id
    }

    fun getComponentType(): String {
        return component.shortName
    }

    fun isBeamWeapon(): Boolean {
        return component is BeamWeapon
    }

    fun isBombWeapon(): Boolean {
        return component is BombWeapon
    }

    fun isChargeWeapon(): Boolean {
        return component is ChargeWeapon
    }

    fun isEngine(): Boolean {
        return component is Engine
    }

    fun isTorpedo(): Boolean {
        return component is Torpedo
    }

    fun isWeapon(): Boolean {
        return component is Weapon
    }

    fun resetUsed() {
        used = 0
    }

    fun exhaust() {
        used = capacity
    }
}
