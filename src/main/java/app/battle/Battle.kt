package app.battle

import app.achievement.AchievementEvents
import app.combat.FleetDispatcher
import app.core.Localization
import app.empire.EmpireRegistry
import attack.AttackParams
import com.garvavio.uciana.colonies.Building
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.colonies.ColonyManager
import com.garvavio.uciana.ships.Fleet
import com.garvavio.uciana.ships.FleetManager
import com.garvavio.uciana.ships.Ship
import com.garvavio.uciana.ships.ShipType
import equipment.BombWeapon
import equipment.ComponentSlot
import equipment.SpecialComponent
import equipment.Weapon
import galaxy.Galaxy
import game.world.HexGrid
import geometry.Point
import geometry.RandomUtil
import tech2.TechType
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * One ship on the battle board: a ship of a fleet at the system, or a defence a building of the
 * colony puts up (a star base or a torpedo turret, [building]), on the [attacker]'s side or the
 * defender's, standing on [tile] (column, row of the HexGrid).
 */
class BattleUnit(val ship: Ship, val attacker: Boolean, var tile: Point, val fleet: Fleet?, val building: Building?) {
    /** Has moved in its side's current turn (a ship moves once a turn). */
    var moved = false

    val alive: Boolean get() = !ship.isDestroyed

    /** Hexes the ship may move in a turn: its engine's thrust; defences do not move. */
    val moveRange: Int get() = if (ship.design.isStation) 0 else ship.sublightEngine.thrust

    /** The weapon parts that fire at ships (beams, torpedoes, charges). */
    val weapons: List<ComponentSlot> get() = ship.loadout.getWeapons()

    /** The bomb parts, which hit the colony only. */
    val bombs: List<ComponentSlot> get() = ship.loadout.slots.filter { it.isBombWeapon() }
}

/**
 * A battle at [AttackParams.systemId] between the attacker's ships there (only as many of each
 * type as [AttackParams.ships] names, when given) and the defender's ships and colony defences,
 * on a HexGrid of 15 x 7. The attacker starts on the left columns, the defender on the right; the
 * defender's planet in orbit [AttackParams.planetIndex] stands on the middle tile of the last
 * column, which no ship can enter.
 *
 * The rules, from the equipment:
 * - A ship moves up to its engine's thrust in hexes a turn, round the other ships.
 * - A weapon reaches its range plus one hex (a laser, range 0, the neighbouring hexes). Each of
 *   a part's pieces fires once a turn. A shot hits with the shooter's targeting: its range plus
 *   40 percent, less (20 - accuracy) for each hex beyond the first, between 5 and 95.
 * - A hit does the weapon's damage roll. While the target has shield points, its shield turns
 *   aside its absorption share of the hit and soaks the rest point for point; what gets through
 *   hits the hull, less the hardened alloy's share when the ship has one. A ship whose hull is
 *   gone is destroyed. Shields recharge by their rate at the start of their side's turn.
 * - Bombs reach the planet from the neighbouring hexes. Each bomb's damage, less the colony's
 *   defence in percent, kills one million people per ten points; a colony left with none is gone.
 * - The sides take turns, the attacker first. The battle ends when a side has no ships left (once
 *   the defenders are gone, the attackers first drop the bombs they have), when neither side can
 *   harm the other, when a side retreats, or after [MAX_ROUNDS] rounds.
 */
class Battle(val params: AttackParams) {
    val attackerId: Int get() = params.attackerId
    val defenderId: Int get() = params.defenderId
    val systemId: Int get() = params.systemId

    val grid = HexGrid()
    val units = ArrayList<BattleUnit>()

    /** The tile of the defender's planet; null when the orbit holds no body. */
    val planetTile: Point?

    /** The defender's colony on that planet, while it stands. */
    var colony: Colony? = null
        private set

    /** The colony's name and people before the battle (null and 0 when there is none). */
    val colonyName: String?
    val populationBefore: Int

    /** The ships of each side by type before the battle. */
    val attackerBefore: Map<ShipType, Int>
    val defenderBefore: Map<ShipType, Int>

    /** The round (1 first) and whether the attacker's side is to act in it. */
    var round = 1
        private set
    var attackersTurn = true
        private set

    /** The volleys fired and the bombs dropped (with the people each killed) since the screen last took them. */
    val shots = ArrayList<Pair<BattleUnit, Pair<ComponentSlot, BattleUnit>>>()
    val bombsDropped = ArrayList<Pair<BombWeapon, Int>>()

    /** The battle is over; [retreatedId] is the side that left, -1 when none did. */
    var finished = false
        private set
    var retreatedId = -1
        private set

    init {
        val here = FleetManager.instance.getActiveFleets(systemId)
        val wanted = params.ships?.toMutableMap()
        var row = 0
        for (fleet in here.filter { it.empireId == attackerId }) {
            for (ship in fleet.ships) {
                if (wanted != null) {
                    val left = wanted[ship.design] ?: 0
                    if (left <= 0) continue
                    wanted[ship.design] = left - 1
                }
                if (row >= START_TILES) break
                units.add(BattleUnit(ship, true, startTile(row++, true), fleet, null))
            }
        }
        row = 0
        for (fleet in here.filter { it.empireId == defenderId }) {
            for (ship in fleet.ships) {
                if (row >= START_TILES) break
                units.add(BattleUnit(ship, false, startTile(row++, false), fleet, null))
            }
        }
        val bodies = Galaxy.systems[systemId].objects
        planetTile = if (params.planetIndex in bodies.indices) PLANET_TILE else null
        planetTile?.let { grid.disconnectTile(it.x, it.y) }
        val manager = ColonyManager
        if (planetTile != null && manager.hasColony(systemId, params.planetIndex)) {
            val found = manager.getColony(systemId, params.planetIndex)
            if (found.empireId == defenderId) colony = found
        }
        colonyName = colony?.name
        populationBefore = colony?.population ?: 0
        colony?.let { placeDefences(it) }
        attackerBefore = counts(true)
        defenderBefore = counts(false)
        startSideTurn()
    }

    /** A star base and a torpedo turret, each where the colony has its building, by the planet. */
    private fun placeDefences(colony: Colony) {
        var slot = 0
        if (colony.hasBuilding(Building.STAR_BASE)) {
            units.add(BattleUnit(Ship.getTemplate(defenderId), false, DEFENCE_TILES[slot++], null, Building.STAR_BASE))
        }
        if (colony.hasBuilding(Building.TORPEDO_TURRET)) {
            val turret = Ship.getTemplateById(defenderId, "turret$defenderId")
            units.add(BattleUnit(turret, false, DEFENCE_TILES[slot], null, Building.TORPEDO_TURRET))
        }
    }

    /** The [i]th start tile of a side: two columns at its edge (the defender's before its defences), middle row first. */
    private fun startTile(i: Int, attacker: Boolean): Point {
        val column = if (attacker) i / ROWS else COLUMNS - 3 - i / ROWS
        val row = START_ROWS[i % ROWS]
        return Point(column, row)
    }

    fun counts(attacker: Boolean): Map<ShipType, Int> {
        val counts = LinkedHashMap<ShipType, Int>()
        for (unit in units) {
            if (unit.attacker == attacker && unit.alive) counts[unit.ship.design] = (counts[unit.ship.design] ?: 0) + 1
        }
        return counts
    }

    fun alive(attacker: Boolean): List<BattleUnit> = units.filter { it.attacker == attacker && it.alive }

    fun unitAt(tile: Point): BattleUnit? = units.firstOrNull { it.alive && it.tile == tile }

    /** The empire whose side acts now. */
    val sideId: Int get() = if (attackersTurn) attackerId else defenderId

    /** Hexes between two tiles (odd columns sit half a tile lower, as HexTile links them). */
    fun distance(a: Point, b: Point): Int {
        val az = a.y - (a.x - (a.x and 1)) / 2
        val bz = b.y - (b.x - (b.x and 1)) / 2
        val dx = a.x - b.x
        val dz = az - bz
        return max(max(abs(dx), abs(dz)), abs(dx + dz))
    }

    /** The free tiles [unit] can move to this turn, by the board's links round the other ships. */
    fun moveTiles(unit: BattleUnit): Set<Point> {
        if (unit.moved || unit.moveRange <= 0) return emptySet()
        val reached = LinkedHashSet<Point>()
        var ring = listOf(unit.tile)
        repeat(unit.moveRange) {
            val next = ArrayList<Point>()
            for (tile in ring) {
                for (near in grid.findPointsInRange(tile, 0, 1)) {
                    val point = near as Point
                    if (point != unit.tile && point !in reached && unitAt(point) == null) {
                        reached.add(point)
                        next.add(point)
                    }
                }
            }
            ring = next
        }
        return reached
    }

    fun move(unit: BattleUnit, tile: Point): Boolean {
        if (tile !in moveTiles(unit)) return false
        unit.tile = tile
        unit.moved = true
        return true
    }

    /** Hexes a weapon reaches. */
    fun reach(slot: ComponentSlot): Int = (slot.component as Weapon).range + 1

    /** The chance in percent that a shot of [shooter] hits [target]. */
    fun hitChance(shooter: BattleUnit, target: BattleUnit): Int {
        val targeting = shooter.ship.targetingComputer
        val beyond = distance(shooter.tile, target.tile) - 1
        return (targeting.range + 40 - beyond * (20 - targeting.accuracy)).coerceIn(5, 95)
    }

    fun canFire(shooter: BattleUnit, slot: ComponentSlot, target: BattleUnit): Boolean =
        shooter.alive && target.alive && target.attacker != shooter.attacker && slot.isAvailable &&
            distance(shooter.tile, target.tile) <= reach(slot)

    /** Every piece of [slot] still ready fires once at [target]; false when it cannot fire. */
    fun fire(shooter: BattleUnit, slot: ComponentSlot, target: BattleUnit): Boolean {
        if (!canFire(shooter, slot, target)) return false
        val chance = hitChance(shooter, target)
        shots.add(Pair(shooter, Pair(slot, target)))
        while (slot.isAvailable && target.alive) {
            val damage = slot.fire(100)
            if (RandomUtil.random.nextInt(100) < chance) applyHit(target.ship, damage)
        }
        checkEnd()
        return true
    }

    /** Puts a hit of [damage] on [ship]: its shield first, then its hull. */
    private fun applyHit(ship: Ship, damage: Int) {
        var rest = damage
        if (ship.shields > 0) {
            rest -= (damage * ship.shield.absorption).roundToInt()
            val soaked = minOf(ship.shields, rest)
            ship.shields -= soaked
            rest -= soaked
        }
        val alloy = SpecialComponent.AlloyComponent.INSTANCE
        if (rest > 0 && ship.loadout.containsComponent(alloy)) rest -= (rest * alloy.efficiency).roundToInt()
        ship.damage += rest
    }

    /** [unit] can bomb the colony from where it stands. */
    fun canBombard(unit: BattleUnit): Boolean {
        val tile = planetTile ?: return false
        return unit.alive && unit.attacker && colony != null &&
            unit.bombs.any { it.isAvailable && distance(unit.tile, tile) <= reach(it) }
    }

    /**
     * Every bomb of [unit] still ready falls on the colony (each, with the people it killed in
     * millions, goes into [bombsDropped] for the planet's picture). A human attacker's bio bomb,
     * and its wiping out the defender's last colony, unlock their achievements.
     */
    fun bombard(unit: BattleUnit) {
        if (!canBombard(unit)) return
        val target = colony ?: return
        val defence = (target.getDefenseBonus() + target.getOwner().getDefenseBonus()).coerceIn(0, 90)
        for (slot in unit.bombs) {
            while (slot.isAvailable && colony != null) {
                val damage = slot.fire(100) * (100 - defence) / 100
                val killed = minOf(target.population, damage / 10)
                target.population -= killed
                val bomb = slot.component as BombWeapon
                bombsDropped.add(Pair(bomb, killed))
                if (bomb.techRequirement == TechType.BIO_BOMB && isHuman(attackerId)) {
                    AchievementEvents.INSTANCE.unlockUsedBioWeapon()
                }
                if (target.population == 0) {
                    ColonyManager.removeColony(target)
                    colony = null
                    if (ColonyManager.getColoniesOf(defenderId).isEmpty() && isHuman(attackerId)) {
                        AchievementEvents.INSTANCE.unlockKillOffAnEmpire()
                    }
                }
            }
        }
        checkEnd()
    }

    /** A unit can still harm the other side: a weapon, or bombs while the colony stands. */
    private fun armed(unit: BattleUnit): Boolean =
        unit.weapons.isNotEmpty() || (unit.attacker && colony != null && unit.bombs.isNotEmpty())

    /**
     * Ends the battle when the attackers are gone, when the defenders are gone and no attacker has
     * a bomb ready for the colony, or when neither side can harm the other.
     */
    private fun checkEnd() {
        val attackers = alive(true)
        val defenders = alive(false)
        val bombsReady = colony != null && attackers.any { unit -> unit.bombs.any { it.isAvailable } }
        if (attackers.isEmpty() || (defenders.isEmpty() && !bombsReady) ||
            (attackers.none { armed(it) } && defenders.none { armed(it) })) {
            finished = true
        }
    }

    /**
     * The side of [empireId] leaves the battle. While the other side has ships left it is a
     * retreat: its ships that are left head for its closest system (as a fleet sent away from a
     * combat does, writeLosses).
     */
    fun retreat(empireId: Int) {
        if (finished) return
        if (alive(empireId != attackerId).isNotEmpty()) retreatedId = empireId
        finished = true
    }

    /** The side to act has done so; the other side's turn starts (a new round after the defender). */
    fun endSideTurn() {
        if (finished) return
        if (!attackersTurn) {
            round++
            if (round > MAX_ROUNDS) {
                finished = true
                return
            }
        }
        attackersTurn = !attackersTurn
        startSideTurn()
    }

    /** Weapons are ready again, shields recharge and ships may move. */
    private fun startSideTurn() {
        for (unit in alive(attackersTurn)) {
            unit.moved = false
            unit.ship.loadout.resetAllSlots()
            unit.ship.shields = minOf(unit.ship.maxShields, unit.ship.shields + unit.ship.shield.rechargeRate)
        }
        checkEnd()
    }

    /** One side's turn fought on auto (the AI always fights so). */
    fun autoTurn() {
        for (unit in alive(attackersTurn)) {
            if (finished) return
            autoAct(unit)
        }
    }

    /**
     * A ship on auto moves towards the nearest enemy ship until all its weapons reach it (the
     * closer, the likelier a hit; with bombs but no enemy ship or no weapon, towards the planet),
     * fires each weapon at the enemy in reach it is likeliest to hit, and drops its bombs when it
     * can.
     */
    private fun autoAct(unit: BattleUnit) {
        val enemies = alive(!unit.attacker)
        val nearest = enemies.minByOrNull { distance(unit.tile, it.tile) }
        val shortest = unit.weapons.minOfOrNull { reach(it) } ?: 0
        val goal = when {
            nearest != null && shortest > 0 -> nearest.tile
            canBomb(unit) -> planetTile
            else -> null
        }
        val stopAt = if (goal == nearest?.tile) shortest else 1
        if (goal != null && distance(unit.tile, goal) > stopAt) {
            val best = moveTiles(unit).minByOrNull { distance(it, goal) }
            if (best != null && distance(best, goal) < distance(unit.tile, goal)) move(unit, best)
        }
        for (slot in unit.weapons) {
            val target = alive(!unit.attacker).filter { canFire(unit, slot, it) }
                .maxWithOrNull(compareBy<BattleUnit> { hitChance(unit, it) }.thenBy { -it.ship.health })
                ?: continue
            fire(unit, slot, target)
            if (finished) return
        }
        if (canBombard(unit)) bombard(unit)
    }

    private fun canBomb(unit: BattleUnit): Boolean = unit.attacker && colony != null && unit.bombs.isNotEmpty()

    /**
     * Writes the outcome into the game: destroyed ships leave their fleets (a fleet left empty is
     * gone; an Ascended ship destroyed by a human side unlocks its achievement), destroyed defences
     * take their buildings with them, and a side that retreated heads for its closest system.
     */
    fun writeLosses() {
        val fleets = FleetManager.instance
        for (unit in units) {
            if (unit.alive) continue
            unit.building?.let { colony?.buildings?.remove(it) }
            val fleet = unit.fleet ?: continue
            // Owner 8: the Ascended.
            if (fleet.getOwnerId() == 8 && isHuman(if (unit.attacker) defenderId else attackerId)) {
                AchievementEvents.INSTANCE.unlockAscendedShipDestroyed()
            }
            fleet.removeShip(unit.ship.id)
            if (fleet.isEmpty()) fleets.removeFleet(fleet)
        }
        if (retreatedId != -1) {
            val other = if (retreatedId == attackerId) defenderId else attackerId
            FleetDispatcher(false).dispatch(systemId, other, retreatedId)
        }
    }

    /** The side that won: the one with ships left when the other has none, or that stayed; -1 for neither. */
    val winnerId: Int
        get() = when {
            retreatedId == attackerId -> defenderId
            retreatedId == defenderId -> attackerId
            alive(true).isEmpty() && alive(false).isNotEmpty() -> defenderId
            alive(false).isEmpty() && alive(true).isNotEmpty() -> attackerId
            else -> -1
        }

    /** A human empire's side; the Ascended (8, SystemAttackPlanner's attacks) are no empire of the registry. */
    fun isHuman(empireId: Int): Boolean = empireId < 8 && EmpireRegistry.getEmpire(empireId).isHuman()

    /** The empire's name as the screens show it. */
    fun empireName(empireId: Int): String =
        if (empireId >= 8) Localization.stringsBundle["ascended_encounter_header"] else EmpireRegistry.getEmpire(empireId).getName()

    companion object {
        const val COLUMNS = 15
        const val ROWS = 7
        const val MAX_ROUNDS = 30
        private const val START_TILES = 2 * ROWS
        private val START_ROWS = intArrayOf(3, 2, 4, 1, 5, 0, 6)
        private val PLANET_TILE = Point(COLUMNS - 1, 3)
        private val DEFENCE_TILES = arrayOf(Point(COLUMNS - 2, 2), Point(COLUMNS - 2, 3))
    }
}
