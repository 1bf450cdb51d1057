package com.garvavio.uciana.ships

import app.empire.EmpireRegistry
import equipment.SpecialComponent
import equipment.Torpedo
import galaxy.Galaxy
import geometry.Point
import java.util.UUID
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * A group of ships of one empire on the galaxy map, saved in the fleets table (its ships in ships,
 * by fleet id).
 *
 * Where it is: [originId] is the system the fleet is at or last left, [systemId] the system it is
 * at or ordered to. Both are the same for a fleet without orders. [inOrbit] is false once the fleet
 * has left [originId]; it then flies from [position] towards [systemId] and arrives there in orbit.
 * A fleet that is not settled at [systemId] (orders given, or under way) is "disbanded" for the
 * system lookups of FleetManager: it is neither merged nor met there. [isMoving]: the fleet can be
 * given orders; the fleets of the Ascended (owner 8) and of the orbital batteries (owner 9) stay
 * where they are. [wormholeTravel]: the current hop goes through a wormhole and takes one turn.
 */
class Fleet(
    val id: String,
    val empireId: Int,
    var position: Point,
    systemId: Int,
    originId: Int,
    val ships: ArrayList<Ship>,
    var isMoving: Boolean,
    var wormholeTravel: Boolean,
    var inOrbit: Boolean,
) {
    private var systemId: Int = systemId

    var originId: Int = originId
        private set

    /** Turns the orbital batteries have fought at their system (TurnProcessor). */
    private var age: Int = 0

    fun getSystemId(): Int = systemId

    fun getAge(): Int = age

    fun setAge(turns: Int) {
        age = turns
    }

    fun getFleetId(): String = id

    fun getOwnerId(): Int = empireId

    fun getPlayerId(): Int = empireId

    /** The owner, whose ship style draws the fleet (ShipIcon). */
    fun getIconId(): Int = empireId

    fun getLocation(): Point = position

    fun getDestination(): Int = systemId

    fun getDestinationId(): Int = systemId

    /** The system the fleet is at, or last left when under way. */
    fun getLocationId(): Int = originId

    fun getCurrentSystemId(): Int = originId

    fun isStationary(): Boolean = !isMoving

    fun isInTransit(): Boolean = !inOrbit

    /** Not settled at [systemId]: ordered elsewhere or under way. */
    fun isUnderWay(): Boolean = !inOrbit || originId != systemId

    /** Settled at its system with no orders. */
    fun isStalled(): Boolean = !isUnderWay()

    fun getShipList(): MutableList<Ship> = ships

    fun getUnits(): List<Ship> = ships

    /** The ship with [shipId]; throws when the fleet has none. */
    fun getShip(shipId: String): Ship = ships.first { it.id == shipId }

    /** The ship with [shipId], still in the fleet; removeShip takes it out (FleetRouting). */
    fun takeShip(shipId: String): Ship = getShip(shipId)

    fun removeShip(shipId: String): Boolean = ships.removeAll { it.id == shipId }

    fun addShip(ship: Ship): Boolean = ships.add(ship)

    fun hasShip(shipId: String): Boolean = ships.any { it.id == shipId }

    fun hasShips(): Boolean = ships.isNotEmpty()

    fun isEmpty(): Boolean = ships.isEmpty()

    fun getShipCount(): Int = ships.size

    fun getSize(): Int = ships.size

    fun getShipTotal(): Int = ships.size

    fun countShipsOfType(type: ShipType): Int = ships.count { it.design == type }

    /** Ships of the fleet assigned to [targetSystemId] (ScoutTaskAssigner shares a target's worth among them). */
    fun countShipsAt(targetSystemId: Int): Int = ships.count { it.ref.first == targetSystemId }

    /** Number of ships of each type, in the order first met (the attack parameters). */
    fun getShipsByDesign(): Map<ShipType, Int> {
        val counts = LinkedHashMap<ShipType, Int>()
        for (ship in ships) counts[ship.design] = (counts[ship.design] ?: 0) + 1
        return counts
    }

    fun getShipMap(): Map<ShipType, Int> = getShipsByDesign()

    /** How many ship types a fleet can hold: the types with ids 0 to 7. */
    fun getShipLimit(): Int = FLEET_SHIP_TYPES

    /**
     * Ship counts by type id, for ids below [size]; ships that have acted this turn count only
     * when [includeUsed] is set.
     */
    fun getShipCounts(size: Int, includeUsed: Boolean): IntArray {
        val counts = IntArray(size)
        for (ship in ships) {
            val typeId = ship.design.id
            if (typeId < size && (includeUsed || ship.isReady())) counts[typeId]++
        }
        return counts
    }

    /** The ship that stands for the fleet on the map: the one of the largest type. */
    private fun leadShip(): Ship? = ships.maxByOrNull { it.design.id }

    /** The type of the fleet's largest ship (scouts for an empty fleet). */
    fun getShipDesign(): ShipType = leadShip()?.design ?: ShipType.SCOUT

    /** The picture of the fleet: the largest ship's type and its design's picture variant. */
    fun getShipTypeAndCount(): Pair<ShipType, Int> {
        val lead = leadShip()
        return Pair(lead?.design ?: ShipType.SCOUT, lead?.designIndex ?: 0)
    }

    fun getIconInfo(): Pair<ShipType, Int> = getShipTypeAndCount()

    /** The fleet is named after its largest ship. */
    fun getName(): String = leadShip()?.name ?: ""

    fun hasTransports(): Boolean = ships.any { it.design == ShipType.TRANSPORT }

    fun hasTorpedoes(): Boolean = ships.any { ship -> ship.loadout.slots.any { it.component is Torpedo } }

    fun getStrength(): Int = ships.sumOf { it.strength }

    /**
     * How long the fleet's troops fight a ground invasion, in ticks: each ready ship carrying troop
     * pods lands them for five ticks (ColonyShipBuilder).
     */
    fun getMovePoints(): Int = TROOP_POD_TICKS * ships.count {
        it.isReady() && it.loadout.containsComponent(SpecialComponent.TroopPodsComponent.INSTANCE)
    }

    /** 0 when the fleet heads left on the map (its pictures are turned round), 1 otherwise. */
    fun getDirection(): Int =
        if (Galaxy.systems[systemId].position.x < position.x) 0 else 1

    fun getFacing(): Int = getDirection()

    /** The hop the fleet is on: the system it is at or left, and the system it is ordered to. */
    fun getRoute(): List<Int> = listOf(originId, systemId)

    fun setRoute(origin: Int, destination: Int) {
        originId = origin
        systemId = destination
    }

    /** Takes over the hop [route] (getRoute) of another fleet of the same owner [ownerId]. */
    fun copyOrders(ownerId: Int, route: List<Int>) {
        if (ownerId == empireId && route.size == 2) setRoute(route[0], route[1])
    }

    /**
     * Orders the fleet to [destination]; ordering it back to where it sits cancels the order. A
     * fleet under way turns towards the new system. Fleets that cannot move ignore orders.
     */
    fun setDestination(destination: Int) {
        if (isStationary()) return
        if (inOrbit) {
            systemId = destination
            wormholeTravel = destination != originId && Galaxy.wormholes.any {
                Galaxy.isWormholeBetween(it, originId, destination)
            }
        } else {
            systemId = destination
            wormholeTravel = false
        }
    }

    fun setTargetSystemId(destination: Int) = setDestination(destination)

    /** Leaves orbit now instead of at the end of the turn. */
    fun startMove() {
        if (!isStationary() && originId != systemId) inOrbit = false
    }

    /** Sets the saved flags: whether the fleet can move, and whether it is still in orbit. */
    fun setOrders(moving: Boolean, orbit: Boolean) {
        isMoving = moving
        inOrbit = orbit
    }

    /**
     * Runs the fleet's business at [atSystemId] (a ship finished there, an outpost set up): a
     * finished refit replaces the owner's old ship there.
     */
    fun process(atSystemId: Int) {
        for (ship in ships.toList()) {
            val oldId = ship.refitShipId ?: continue
            val here = FleetManager.instance.getActiveFleets(atSystemId).filter { it.empireId == empireId }
            for (fleet in here + this) {
                if (fleet.ships.any { it.id == oldId && it !== ship }) {
                    fleet.ships.removeAll { it.id == oldId && it !== ship }
                    break
                }
            }
            ship.name = ship.refitDesignName ?: ship.name
            ship.refitShipId = null
            ship.refitDesignName = null
        }
    }

    /** A new turn: every ship may act again. */
    fun advanceTurn() {
        for (ship in ships) ship.beenUsed = false
    }

    /**
     * End of turn: a fleet with orders leaves orbit and covers one turn of its hop. A wormhole hop
     * ends at once. Otherwise the fleet moves at the owner's speed (tech speed times the galaxy's
     * distance scale), halved by each black hole and raised by half by each space rift in reach of
     * where it is, and arrives when the step would pass the system (the same steps as ColonyPlanner
     * counts).
     */
    fun updateMovement() {
        if (isStationary() || !isUnderWay()) return
        inOrbit = false
        val target = Galaxy.systems[systemId].position
        if (wormholeTravel) {
            arrive(target)
            return
        }
        var speed = EmpireRegistry.getEmpire(empireId).tech.speed * Galaxy.distanceScale
        for (blackHole in Galaxy.blackHoles) {
            if (blackHole.isInRange(position)) speed /= 2
        }
        for (rift in Galaxy.spaceRifts) {
            if (rift.isInRange(position)) speed = (speed * 1.5f).toInt()
        }
        if (speed > position.distance(target)) {
            arrive(target)
            return
        }
        val angle = atan2((position.y - target.y).toFloat(), (position.x - target.x).toFloat())
        position = Point((position.x - cos(angle) * speed).toInt(), (position.y - sin(angle) * speed).toInt())
        if (position == target) arrive(target)
    }

    /** The fleet reaches its target system, which one of the seven empires then knows. */
    private fun arrive(target: Point) {
        position = Point(target.x, target.y)
        originId = systemId
        inOrbit = true
        wormholeTravel = false
        if (empireId < 7) EmpireRegistry.getEmpire(empireId).discoveredSystems.let { if (systemId !in it) it.add(systemId) }
    }

    /**
     * End of turn: shields recharge, weapons are ready to fire again and battle states end. A fleet
     * of one of the seven empires that sits at a system with a fleet of an enemy (an empire at war
     * with its owner, the Ascended or the batteries) puts that system into its owner's set of
     * contested systems (FleetManager.getFleetSet), which FleetManager empties before these updates.
     */
    fun updateCombat() {
        for (ship in ships) {
            ship.shields = ship.maxShields
            ship.loadout.resetAllSlots()
            ship.statuses.clear()
        }
        if (empireId >= 7 || isUnderWay() || ships.isEmpty()) return
        val owner = EmpireRegistry.getEmpire(empireId)
        val contested = FleetManager.instance.getActiveFleets(systemId).any { other ->
            other.empireId != empireId && other.hasShips() &&
                (other.empireId >= 8 || owner.isAtWarWith(other.empireId))
        }
        if (contested) FleetManager.instance.addToSet(empireId, systemId)
    }

    /** End of turn: at one of the owner's systems, damaged ships are repaired. */
    fun updateSupply() {
        if (empireId >= 8 || isUnderWay()) return
        if (!EmpireRegistry.getEmpire(empireId).ownsSystem(systemId)) return
        for (ship in ships) {
            if (!ship.isDestroyed) ship.damage = 0
        }
    }

    /** End of turn: ships destroyed in battle leave the fleet. */
    fun updateUpkeep() {
        ships.removeAll { it.isDestroyed }
    }

    companion object {
        /** The same companion under the name GameSetup uses (`Fleet.FACTORY.create`). */
        @JvmField
        val FACTORY: Companion = this

        private const val FLEET_SHIP_TYPES = 8

        private const val TROOP_POD_TICKS = 5

        /** A new empty fleet of [empireId] in orbit at [systemId]. */
        @JvmStatic
        fun create(empireId: Int, systemId: Int): Fleet {
            val at = Galaxy.systems[systemId].position
            return Fleet(
                "fleet-" + UUID.randomUUID(), empireId, Point(at.x, at.y), systemId, systemId, ArrayList(),
                empireId != 8 && empireId != 9, false, true,
            )
        }
    }
}
