package com.garvavio.uciana.ships

import app.combat.IntPair
import app.empire.EmpireRegistry
import equipment.Armor
import equipment.BeamWeapon
import equipment.ComponentSlot
import equipment.Engine
import equipment.Shield
import equipment.ShipLoadout
import equipment.Targeting
import equipment.Tech
import equipment.Torpedo

/**
 * One ship: a built ship in a fleet, a design of an empire, a ship in a colony's build queue, or
 * (ShipWeapon) a weapon crossing the battle board. All of them are saved in the ships table
 * (GameDataExporter.exportShipDesigns/exportQueuedShips, GameLoader), its parts in ship_components.
 *
 * [designIndex] (saved shipDesignIndex) is the picture variant the design chose: combat hulls show
 * the combat picture [combatLayouts] gives for it. [armorHitPoints] is the full hull, [damage] what
 * the hull has lost (not saved: ships come back repaired). [cost] is the production cost. [beenUsed]
 * marks a ship that has acted this turn (troop pods, battle); it is ready again next turn.
 * [isAutoBuild] (saved isAuto) is the design's auto flag; for scouts and colony ships it is the
 * automatic colonization toggle of the ship panel. [isBuilt]: the ship carries equipment (armour,
 * shields, targeting, engine and the parts of [loadout]); ships made by [create] carry none, so the
 * save leaves their equipment columns empty. [isBonusClaimed]: the ship has claimed the exploration
 * bonus of the planet it was sent to (ScoutTaskAssigner).
 *
 * Java callers: the full constructor takes all 17 arguments (javac cannot use the defaults).
 */
open class Ship(
    val design: ShipType,
    var name: String,
    val id: String,
    val designIndex: Int = 0,
    val armorHitPoints: Int = design.hullPoints,
    var damage: Int = 0,
    val armor: Armor,
    val shield: Shield,
    val targetingComputer: Targeting,
    val sublightEngine: Engine,
    val loadout: ShipLoadout,
    val cost: Int = designCost(design, armor, shield, targetingComputer, sublightEngine, loadout),
    var beenUsed: Boolean = false,
    val empireId: Int,
    var isAutoBuild: Boolean = false,
    val isBuilt: Boolean = true,
    var isBonusClaimed: Boolean = false,
) {

    /**
     * A weapon in flight (ShipWeapon): the basic hull of [shipType] with no equipment, owned by the
     * empire [empireId], named by its [id].
     */
    constructor(shipType: ShipType, id: String, empireId: Int) : this(
        shipType, id, id, 0, shipType.hullPoints, 0,
        Armor.TitaniumArmor.INSTANCE, Shield.NoShield.INSTANCE, Targeting.NoTargeting.INSTANCE,
        Engine.NoEngine.INSTANCE, ShipLoadout(ArrayList()), 0, false, empireId, false, false, false,
    )

    /** Current shield points; they start full and are restored each turn (Fleet.updateCombat). */
    var shields: Int = shield.shieldCapacity

    /** Battle states shown as badges on the ship (ShipStatusOverlay). */
    val statuses: MutableList<ShipStatus> = ArrayList()

    /** The system and planet (-1: none) the ship is assigned to (ShipTaskPlanner, ScoutTaskAssigner). */
    var ref: IntPair = IntPair(-1, -1)
        private set

    /** The systems still to visit on the way to [ref]'s system, nearest first (FleetRouting.findPath). */
    private var route: MutableList<Int> = ArrayList()

    /** For a refit: the id of the ship this one replaces when it is finished (ProductionQueue). */
    var refitShipId: String? = null

    /** For a refit: the name of the design the old ship is refitted to. */
    var refitDesignName: String? = null

    /** The scout's passive toggle on the ship panel: a passive scout is left out of automatic exploring. */
    var isScoutPassive: Boolean = false

    fun getType(): ShipType = design

    fun getShipType(): ShipType = design

    /** The name is shown through Localization.localize, which writes it in the player's script. */
    fun getNameKey(): String = name

    /** The class of the hull in the owner's ship style, e.g. the style's name for a cruiser. */
    val className: String
        get() = design.getString(styleOf(empireId))

    fun getOwnerId(): Int = empireId

    /** The owner, whose ship style (8 and 9: the Ascended and the batteries) draws the ship (ShipIcon). */
    fun getIconId(): Int = empireId

    /** The first argument of ShipIcon.setShipIcon, the owner (ShipStatusOverlay.setShip). */
    fun getLevel(): Int = empireId

    fun getDesignLevel(): Int = designIndex

    fun getIconVariant(): Int = designIndex

    /** The third argument of ShipIcon.setShipIcon, the design's picture variant (ShipStatusOverlay). */
    fun getImageType(): Int = designIndex

    fun getProductionCost(): Int = cost

    /** The parts of the ship (ColonyShipBuilder). */
    fun getComponents(): ShipLoadout = loadout

    val maxHealth: Int
        get() = armorHitPoints

    val health: Int
        get() = maxOf(0, armorHitPoints - damage)

    fun getHull(): Int = health

    fun getMaxHull(): Int = maxHealth

    val maxShields: Int
        get() = shield.shieldCapacity

    fun getMaxShield(): Int = maxShields

    /** The shield points of the design (ShipStatsPanel). */
    val shieldCapacity: Int
        get() = maxShields

    val isDamaged: Boolean
        get() = damage > 0

    val isDestroyed: Boolean
        get() = health <= 0

    /** Ready to act this turn. ShipWeapon has its own readiness. */
    open fun isReady(): Boolean = !beenUsed

    /** A combat ship that has not acted this turn can be sent off alone (FleetPlanner). */
    val isDetachable: Boolean
        get() = design.isCombatShip && isReady()

    /** Ships with equipment show their parts; the others show their type's description (ShipStatsPanel). */
    fun isDesigned(): Boolean = isBuilt

    /** A ship with equipment, whose damage and parts the ship panel shows (ShipSelectPanel). */
    fun isForeignShip(): Boolean = isBuilt

    /** The automatic colonization toggle of scouts and colony ships (saved as isAuto). */
    fun isColonyEnabled(): Boolean = isAutoBuild

    /**
     * Fighting worth: hull and shields plus, per weapon part, its count times its cost. FleetPlanner
     * weighs fleets and colony defences with it.
     */
    val strength: Int
        get() {
            var weapons = 0
            for (slot in loadout.slots) {
                if (slot.isWeapon()) weapons += slot.capacity * slot.component.cost
            }
            return maxHealth + maxShields + weapons
        }

    fun setAssignment(assignment: IntPair) {
        ref = assignment
    }

    fun getRoute(): MutableList<Int> = route

    fun setRoute(systems: List<Int>) {
        route = systems.toMutableList()
    }

    /**
     * A copy of this ship or design under the id [newId] (a queue entry, a refit, or a finished
     * ship named by the empire), with its own copy of the parts and no damage.
     */
    fun copy(newId: String): Ship {
        val slots = ArrayList<ComponentSlot>()
        for (slot in loadout.slots) slots.add(ComponentSlot(slot.capacity, 0, slot.component))
        return Ship(
            design, name, newId, designIndex, armorHitPoints, 0, armor, shield, targetingComputer,
            sublightEngine, ShipLoadout(slots), cost, false, empireId, isAutoBuild, isBuilt, false,
        )
    }

    /** Makes ships of an empire (GameSetup's starting ships). */
    class ShipFactory internal constructor() {
        /**
         * A new non-combat ship of [type] for [empireId], built at [systemId] and assigned there;
         * its id is the empire's next ship name.
         */
        fun createShip(empireId: Int, systemId: Int, type: ShipType): Ship {
            val id = EmpireRegistry.getEmpire(empireId).getNextShipName()
            val ship = create(empireId, id, type, type.getString(styleOf(empireId)), false, false)
            ship.setAssignment(IntPair(systemId, -1))
            return ship
        }
    }

    companion object {
        @JvmField
        val FACTORY = ShipFactory()

        /** The same companion under the name GameLoader uses (`Ship.companion.create`). */
        @JvmField
        val companion: Companion = this

        /**
         * The picture each combat hull (rows: destroyer, cruiser, battleship, dreadnought) shows for
         * a design index (columns), as an index into the five combat pictures of a ship style.
         * Design index 0 gives each hull its own picture. ShipSlotLayouts places the weapon
         * markers of that picture.
         */
        @JvmStatic
        val combatLayouts: Array<IntArray> = arrayOf(
            intArrayOf(0, 1, 2, 3, 4),
            intArrayOf(1, 2, 3, 4, 0),
            intArrayOf(2, 3, 4, 0, 1),
            intArrayOf(3, 4, 0, 1, 2),
        )

        /**
         * The damage-tile group (ShipTables) of each combat hull and design index: one group per
         * combat picture, so the same table as [combatLayouts].
         */
        @JvmStatic
        val layoutIndexes: Array<IntArray>
            get() = combatLayouts

        /**
         * A ship without equipment: scouts, colony, construction and transport ships, and
         * whatever else the save keeps without parts (GameLoader). [isAuto] and [beenUsed] are the
         * saved flags.
         */
        @JvmStatic
        fun create(empireId: Int, id: String, type: ShipType, name: String, isAuto: Boolean, beenUsed: Boolean): Ship =
            Ship(
                type, name, id, 0, type.hullPoints, 0,
                Armor.TitaniumArmor.INSTANCE, Shield.NoShield.INSTANCE, Targeting.NoTargeting.INSTANCE,
                Engine.ChemicalEngine.INSTANCE, ShipLoadout(ArrayList()), type.baseCost, beenUsed,
                empireId, isAuto, false, false,
            )

        /** The star base a colony of [empireId] puts into a battle, with the empire's best parts and beams. */
        @JvmStatic
        fun getTemplate(empireId: Int): Ship = station(empireId, ShipType.STAR_BASE, "starbase$empireId")

        /** A torpedo turret of [empireId] under the id [id], with the empire's best parts and torpedoes. */
        @JvmStatic
        fun getTemplateById(empireId: Int, id: String): Ship = station(empireId, ShipType.TORPEDO_TURRET, id)

        private fun station(empireId: Int, type: ShipType, id: String): Ship {
            val techs = EmpireRegistry.getEmpire(empireId).tech.researchedTechs
            val armor = Armor.CATALOG.getFirstAvailable(techs)
            val shield = Shield.CATALOG.getFirstAvailable(techs)
            val weapons = Tech.INSTANCE.filterByTechs(techs)
            val slots = ArrayList<ComponentSlot>()
            if (type == ShipType.STAR_BASE) {
                val beam = weapons.filterIsInstance<BeamWeapon>().maxByOrNull { it.cost }
                    ?: BeamWeapon.LaserBeam.INSTANCE
                slots.add(ComponentSlot(4, 0, beam))
            } else {
                val torpedo = weapons.filterIsInstance<Torpedo>().maxByOrNull { it.cost }
                    ?: Torpedo.StandardTorpedo.INSTANCE
                slots.add(ComponentSlot(2, 0, torpedo))
            }
            return Ship(
                type, type.getString(styleOf(empireId)), id, 0, hullFor(type, armor), 0, armor, shield,
                Targeting.REGISTRY.findFirstByTechs(techs), Engine.NoEngine.INSTANCE, ShipLoadout(slots),
                0, false, empireId, false, true, false,
            )
        }

        /** Hull points of [type] under [armor]: the basic hull for tier 1, half as much again per tier. */
        @JvmStatic
        fun hullFor(type: ShipType, armor: Armor): Int = type.hullPoints * (armor.tier + 1) / 2

        /**
         * Production cost of a design: the hull plus every part, weapons counted per piece. It is
         * the constructor's default cost (Java callers pass it themselves).
         */
        @JvmStatic
        fun designCost(
            type: ShipType, armor: Armor, shield: Shield, targeting: Targeting, engine: Engine, loadout: ShipLoadout,
        ): Int {
            var cost = type.baseCost + armor.cost + shield.cost + targeting.cost + engine.cost
            for (slot in loadout.slots) cost += slot.capacity * slot.component.cost
            return cost
        }

        /** The ship style of an owner: its empire's style, or 8 and 9 themselves. */
        private fun styleOf(empireId: Int): Int =
            if (empireId == 8 || empireId == 9) empireId else EmpireRegistry.getEmpire(empireId).getLayoutId()
    }
}
