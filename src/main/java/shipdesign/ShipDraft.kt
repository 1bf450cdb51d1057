package shipdesign

import app.empire.Empire
import app.game.PartCategory
import com.garvavio.uciana.ships.Ship
import com.garvavio.uciana.ships.ShipType
import equipment.Armor
import equipment.BeamWeapon
import equipment.ComponentSlot
import equipment.Engine
import equipment.Shield
import equipment.ShipLoadout
import equipment.SpecialComponent
import equipment.Targeting
import equipment.Tech
import tech2.TechType
import java.util.UUID

/**
 * A ship design being made for [empire], by the ship designer (ShipDesignScene) or by an AI empire
 * for its colonies' build lists (ai.FleetPlanner). A design is one of the warship hulls (the
 * dreadnought once its tech is researched), a picture variant, an armour, a shield, a targeting
 * computer and an engine, and up to six loadout slots of weapons or special parts, all researched.
 * Every part takes room in the hull; the room grows with an extended hull part and with each
 * miniaturization. A new one is a destroyer of the first picture with the best armour, shield,
 * targeting computer and engine the empire has researched and an empty loadout.
 */
class ShipDraft(val empire: Empire) {
    var hull = ShipType.DESTROYER
    /** The picture variant of the hull (Ship.designIndex, 0 to 4). */
    var designIndex = 0
    val techs: List<TechType>
        get() = empire.tech.researchedTechs
    var armor: Armor = Armor.CATALOG.getFirstAvailable(techs)
    var shield: Shield = Shield.CATALOG.getFirstAvailable(techs)
    var targeting: Targeting = Targeting.REGISTRY.findFirstByTechs(techs)
    var engine: Engine = Engine.REGISTRY.findFirstByTechs(techs)
    /** The loadout slots, at most six, each with its part and how many of it. */
    val slots = ArrayList<ComponentSlot>()

    /** The hulls the empire can build: the dreadnought needs its tech. */
    fun isAvailable(type: ShipType) = type != ShipType.DREADNOUGHT || TechType.DREADNOUGHT in techs

    /** The researched parts of [category], strongest first (catalog order). */
    fun partsOf(category: PartCategory): List<Tech> {
        val parts: List<Tech> = when (category) {
            PartCategory.ARMOR -> Armor.CATALOG.all.filterIsInstance<Armor>()
            PartCategory.SHIELD -> Shield.CATALOG.all.filterIsInstance<Shield>()
            PartCategory.TARGETING_COMPUTER -> Targeting.REGISTRY.all
            PartCategory.ENGINE -> Engine.REGISTRY.all.filter { it !== Engine.NoEngine.INSTANCE }
            PartCategory.WEAPON -> Tech.INSTANCE.coreTechs
            PartCategory.SPECIAL -> SpecialComponent.REGISTRY.all
            PartCategory.WEAPON_OR_SPECIAL -> Tech.INSTANCE.coreTechs + SpecialComponent.REGISTRY.all
        }
        return parts.filter { it.techRequirement == TechType.NONE || it.techRequirement in techs }
    }

    /**
     * The room of the hull for parts: its own room, half as much again with an extended hull part,
     * and a tenth more for each miniaturization researched.
     */
    fun space(): Int {
        var room = HULL_SPACE.getValue(hull).toFloat()
        val extended = SpecialComponent.HullComponent.INSTANCE
        if (slots.any { it.component.id == extended.id }) room *= 1 + extended.efficiency
        room *= 1 + MINIATURIZATION_ROOM * empire.tech.getTech(TechType.MINIATURIZATION).research
        return room.toInt()
    }

    /** The room the parts take: the four parts and every piece of the loadout. */
    fun used(
        armor: Armor = this.armor, shield: Shield = this.shield,
        targeting: Targeting = this.targeting, engine: Engine = this.engine,
    ): Int = armor.size + shield.size + targeting.size + engine.size + slots.sumOf { it.capacity * it.component.size }

    /** Hull points: the hull under the armour, raised by a hardened alloy part. */
    private fun hullPoints(): Int {
        val alloy = SpecialComponent.AlloyComponent.INSTANCE
        val points = Ship.hullFor(hull, armor)
        return if (slots.any { it.component.id == alloy.id }) (points * (1 + alloy.efficiency)).toInt() else points
    }

    /** The design as a ship of the empire, under [id] and [name]. */
    fun design(id: String, name: String): Ship {
        val loadout = ShipLoadout(slots.mapTo(ArrayList()) { ComponentSlot(it.capacity, 0, it.component) })
        return Ship(
            hull, name, id, designIndex, hullPoints(), 0, armor, shield, targeting, engine, loadout,
            Ship.designCost(hull, armor, shield, targeting, engine, loadout), false, empire.id, false, true, false,
        )
    }

    /** One more piece of [part]: in its slot, or in a new one while fewer than six are used; it must fit. */
    fun addPart(part: Tech): Boolean {
        val slot = slots.firstOrNull { it.component.id == part.id }
        if (slot == null && slots.size >= MAX_SLOTS) return false
        if (used() + part.size > space()) return false
        if (slot != null) slot.capacity++ else slots.add(ComponentSlot(1, 0, part))
        return true
    }

    /** One piece of [part] less; its slot goes with the last piece. */
    fun removePart(part: Tech) {
        val slot = slots.firstOrNull { it.component.id == part.id } ?: return
        slot.capacity--
        if (slot.capacity == 0) slots.remove(slot)
    }

    /** The loadout filled with the best beam weapon researched, as many pieces as there is room for. */
    fun armWithBeams(): ShipDraft {
        val beam = BeamWeapon.CATALOG.getFirstAvailable(techs)
        while (addPart(beam)) continue
        return this
    }

    /**
     * Saves the design into the empire's designs under the hull's class name and its number among
     * the empire's designs of that hull. Returns the design.
     */
    fun save(): Ship {
        val number = empire.designs.count { it.design == hull } + 1
        val ship = design("Design-" + UUID.randomUUID(), hull.getString(empire.getLayoutId()) + " " + number)
        empire.designs.add(ship)
        return ship
    }

    companion object {
        /** The hulls' room for parts. */
        private val HULL_SPACE = mapOf(ShipType.DESTROYER to 80, ShipType.CRUISER to 140, ShipType.BATTLESHIP to 220, ShipType.DREADNOUGHT to 340)
        /** Room each miniaturization adds, as a share of the hull's. */
        private const val MINIATURIZATION_ROOM = 0.1f
        /** The stats panel shows six loadout slots. */
        private const val MAX_SLOTS = 6
    }
}
