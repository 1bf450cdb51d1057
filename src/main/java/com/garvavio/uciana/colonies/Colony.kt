package com.garvavio.uciana.colonies

import app.empire.Empire
import app.empire.EmpireRegistry
import app.empire.PlayerType
import com.garvavio.uciana.UcianaGame
import com.garvavio.uciana.planets.PlanetGravity
import com.garvavio.uciana.ships.FleetManager
import com.garvavio.uciana.ships.Fleet
import com.garvavio.uciana.ships.Ship
import com.garvavio.uciana.ships.ShipType
import com.garvavio.uciana.starsystem.Planet
import model.Bonus
import model.EffectType
import model.GovernorManager
import tech2.TechType
import java.util.LinkedList
import java.util.Queue
import kotlin.math.roundToInt

/**
 * A populated planet of one empire: the saved columns of the colonies table, its finished
 * buildings (buildings), the progress kept for unfinished ones (building_progress), its production
 * queue (production_queues) and the origin of its people (population_percent).
 *
 * Population counts millions. Each million eats one food a turn; the people split into farmers,
 * workers and scientists by [farmingPercent], [workerPercent] and [scientistPercent].
 *
 * [populationPercents] holds ten empire ids, each one tenth of the people. A tenth that is not the
 * owner's resists the owner; each turn the oldest tenth is replaced by one of the owner's people,
 * unless the colony rebels. A colony rebels when most of its people are foreign and no infantry
 * holds it; a rebelling colony yields no production, science or credits.
 *
 * [aid] is population sent by the empire that arrives at the next turn. [blockadedBy] is the empire
 * whose fleet blockades the colony, worked out again each turn; null means no blockade.
 *
 * The governor of the colony's system (GovernorManager) lends the colony its skills (model.Bonus),
 * each where its EffectType names it: food, production, science and credits by percent and per
 * turn, happiness, population growth, ground combat, infantry and command points, and no
 * blockade.
 */
class Colony(
    population: Int,
    name: String?,
    var empireId: Int,
    private val planet: Planet,
    val queue: ProductionQueue,
    val buildings: MutableList<Building>,
    var hasSoldABuilding: Boolean,
    var infDivisions: Int,
    val buildingProgress: MutableMap<Building, Int>,
    val populationPercents: Queue<Int>,
    var farmingPercent: Int,
    var workerPercent: Int,
    var scientistPercent: Int,
    private var aid: Int = 0,
    private var blockadedBy: Int? = null,
    var autoBuild: Boolean,
    val turnFounded: Int,
) {
    var population: Int = population
        set(value) {
            field = value.coerceAtLeast(0)
        }

    /** An empty saved name means the planet's own name. */
    var name: String = if (name.isNullOrEmpty()) planet.getName() else name

    init {
        if (blockadedBy == null) {
            blockadedBy = findBlockader()
        }
    }

    // ── Location and owner ──

    val systemId: Int
        get() = planet.systemId

    val orbit: Int
        get() = planet.orbit

    /** The planet the colony stands on; the save compares the colony's name with its name. */
    val system: Planet
        get() = planet

    fun getPlanet(): Planet = planet

    fun getId(): Int = systemId

    fun getSystemIndex(): Int = systemId

    fun getPlanetIndex(): Int = orbit

    fun getOrbitId(): Int = orbit

    fun getOwnerId(): Int = empireId

    fun getOwnerIndex(): Int = empireId

    fun getOwner(): Empire = EmpireRegistry.getEmpire(empireId)

    fun getEmpire(): Empire = getOwner()

    fun getResources(): List<*> = planet.resources

    // ── Shares ──

    fun getFoodShare(): Int = farmingPercent

    fun setFoodShare(share: Int) {
        farmingPercent = share
    }

    fun getProductionShare(): Int = workerPercent

    fun setProductionShare(share: Int) {
        workerPercent = share
    }

    fun getScienceShare(): Int = scientistPercent

    fun setScienceShare(share: Int) {
        scientistPercent = share
    }

    fun setFood(share: Int) = setFoodShare(share)

    fun setProduction(share: Int) = setProductionShare(share)

    fun setInfluence(share: Int) = setScienceShare(share)

    /** The share already given away before the rest is split: the farmers'. */
    fun getAllocationTotal(): Int = farmingPercent

    fun setPrimaryAllocation(share: Int) = setProductionShare(share)

    fun setSecondaryAllocation(share: Int) = setScienceShare(share)

    // ── Buildings ──

    fun hasBuilding(building: Building): Boolean = buildings.contains(building)

    /** A finished building replaces any progress kept for it. */
    fun addBuilding(building: Building) {
        buildingProgress.remove(building)
        if (!buildings.contains(building)) {
            buildings.add(building)
        }
    }

    fun canBuild(building: Building): Boolean {
        if (building == Building.CAPITAL) return false
        if (building.buildingType == BuildingType.STANDARD && hasBuilding(building)) return false
        if (building.requiredTech != TechType.NONE && !getOwner().hasTech(building.requiredTech)) return false
        if (queue.getCurrentItemId() == building.stringId) return false
        if (getQueueItems().any { it.type == QueueItemType.BUILDINGS && it.itemId == building.stringId }) return false
        return when (building) {
            Building.MOON_BASE -> planet.hasMoon
            Building.TERRAFORMING -> !planet.isTerraformed
            Building.GRAVITY_GENERATOR -> planet.gravity == PlanetGravity.LOW
            Building.GRAVITY_DAMPER -> planet.gravity == PlanetGravity.HIGH
            else -> true
        }
    }

    /** Auto-build adds to the queue only while the colony allows it and the queue has room. */
    fun canAutoBuild(): Boolean = autoBuild && !queue.isQueueFull()

    fun queueBuilding(building: Building) {
        queue.enqueueBuilding(building)
    }

    /** The buildings the owner knows, but the capital, in Building order: what the build list offers. */
    fun getKnownBuildings(): List<Building> = Building.entries.filter {
        it != Building.CAPITAL && (it.requiredTech == TechType.NONE || getOwner().hasTech(it.requiredTech))
    }

    /** The first building of the build list that the colony can build and power, or null. */
    fun getNextBuilding(): Building? = getKnownBuildings().firstOrNull { canBuild(it) && getPower() + it.power >= 0 }

    /**
     * The ships the colony can build: the four non-combat ships (made as GameLoader rebuilds them
     * in a queue), then the owner's designs.
     */
    fun getBuildableShips(): List<Ship> {
        val owner = getOwner()
        return listOf(ShipType.SCOUT, ShipType.COLONY, ShipType.CONSTRUCTION, ShipType.TRANSPORT).map {
            Ship.create(owner.id, it.name, it, it.getString(owner.getLayoutId()), false, false)
        } + owner.getDesigns()
    }

    private fun working(): List<Building> = if (hasPowerShortage()) emptyList() else buildings

    // ── Governor ──

    private fun governorSkills(): List<Bonus> = GovernorManager.findGovernor(empireId, systemId)?.skills ?: emptyList()

    /** The governor's skills of [type] added up; 0 without a governor. */
    private fun skill(type: EffectType): Float = governorSkills().filter { it.type == type }.sumOf { it.value.toDouble() }.toFloat()

    /** [amount] raised by the governor's [percent] skills, plus its [perTurn] skills. */
    private fun withSkills(amount: Float, percent: EffectType, perTurn: EffectType): Int =
        (amount * (1 + skill(percent)) + skill(perTurn)).roundToInt()

    // ── Output ──

    val maxPopulation: Int
        get() = planet.getMaxPopulation() * (100 + working().sumOf { it.maxPopPercent }) / 100

    private fun farmers(): Float = population * farmingPercent / 100f

    private fun workers(): Float = population * workerPercent / 100f

    private fun scientists(): Float = population * scientistPercent / 100f

    fun getFoodPerFarmer(): Float =
        planet.getFoodPerFarmer(empireId).toFloat() * (100 + working().sumOf { it.foodPercent }) / 100f

    fun getProductionPerWorker(): Float =
        planet.getProductionPerWorker(empireId).toFloat() + working().sumOf { it.productionPerWorker }

    fun getSciencePerScientist(): Float =
        planet.getSciencePerScientist(empireId).toFloat() + working().sumOf { it.sciencePerScientist }

    /** Food per farmer; 0 means the planet cannot be farmed. */
    fun getFoodLevel(): Float = getFoodPerFarmer()

    val food: Int
        get() = withSkills(farmers() * getFoodPerFarmer(), EffectType.FOOD_PERCENT, EffectType.FOOD_PER_TURN)

    val production: Int
        get() = if (isRebelling()) 0 else withSkills(workers() * getProductionPerWorker(), EffectType.PRODUCTION_PERCENT, EffectType.PRODUCTION_PER_TURN)

    val science: Int
        get() = if (isRebelling()) 0 else withSkills(scientists() * getSciencePerScientist(), EffectType.SCIENCE_PERCENT, EffectType.SCIENCE_PER_TURN)

    /**
     * Taxes (tax rate per million people), the yields of money buildings and, while the colony
     * makes trade goods, its production at the queue's production factor.
     */
    val credits: Int
        get() {
            if (isRebelling()) return 0
            val taxes = (population * getOwner().taxRate).roundToInt()
            val tradeGoods = if (queue.getItemType() == QueueItemType.BUILDINGS &&
                queue.getBuildingId() == Building.TRADEGOODS.stringId
            ) (production * queue.getProductionFactor()).roundToInt() else 0
            return withSkills((taxes + tradeGoods + working().sumOf { it.credits }).toFloat(), EffectType.CREDITS_PERCENT, EffectType.CREDITS_PER_TURN)
        }

    fun getFoodOutput(): Int = food

    fun getProductionOutput(): Int = production

    fun getScienceOutput(): Int = science

    /** Credits less the upkeep of every building, powered or not. */
    fun getCreditsPerTurn(): Int = credits - buildings.sumOf { it.upkeep }

    fun getPower(): Int = buildings.sumOf { it.power }

    fun hasPowerShortage(): Boolean = getPower() < 0

    fun hasPowerWarning(): Boolean = hasPowerShortage()

    fun getDefenseBonus(): Int = working().sumOf { it.defense }

    /** The colony's ground defence in an invasion: its defence bonus and the governor's ground combat. */
    fun getBonus(): Int = getDefenseBonus() + skill(EffectType.GROUND_COMBAT).toInt()

    /** Command points the governor's skill adds to the owner's. */
    fun getCommandPoints(): Int = skill(EffectType.COMMAND_POINTS).toInt()

    // ── Food and growth ──

    /** The colony's own food less what its people eat. */
    fun getFoodBalance(): Int = food - population

    /**
     * Food the empire ships in to cover the colony's shortfall. A blockaded colony gets none, and
     * neither does any colony while the empire's unblockaded colonies together run short.
     */
    fun getImportedFood(): Int {
        val balance = getFoodBalance()
        if (balance >= 0 || isBlockaded()) return 0
        val empireBalance = ColonyManager.getColoniesOf(empireId)
            .filter { !it.isBlockaded() }
            .sumOf { it.getFoodBalance() }
        return if (empireBalance >= 0) -balance else 0
    }

    fun getFoodPerTurn(): Int = getFoodBalance() + getImportedFood()

    fun getSurplus(): Int = getFoodPerTurn()

    fun isStarving(): Boolean = getFoodPerTurn() < 0

    /**
     * Millions gained next turn: half the food surplus plus the building bonuses, up to the room
     * left. A starving colony loses one million per missing food.
     */
    fun getGrowth(): Int {
        val perTurn = getFoodPerTurn()
        if (perTurn < 0) return perTurn
        val room = (maxPopulation - population).coerceAtLeast(0)
        return ((perTurn / 2 + working().sumOf { it.popGrowth }) * (1 + skill(EffectType.POP_GROWTH))).toInt().coerceAtMost(room)
    }

    /** Population arriving from elsewhere: migrants and aid. */
    fun applyProgress(amount: Int) {
        population = (population + amount).coerceAtMost(maxPopulation)
    }

    fun setAid(amount: Int) {
        aid = amount
    }

    fun getHappiness(): Float {
        var percent = 50 + working().sumOf { it.happiness } - getResistance() * 5 + (skill(EffectType.HAPPINESS) * 100).roundToInt()
        if (isStarving()) percent -= 20
        if (isBlockaded()) percent -= 10
        return percent.coerceIn(0, 100) / 100f
    }

    // ── Defence, blockade, rebellion ──

    fun getInfantry(): Int = infDivisions

    /** Defending troops, as the ground invasion counts them. */
    fun getStock(): Int = infDivisions

    /** One defending division is lost. */
    fun consumeProduction() {
        infDivisions = (infDivisions - 1).coerceAtLeast(0)
    }

    /** The invading troops left over after a capture stay as the garrison. */
    fun addProduction(units: Int) {
        infDivisions += units
    }

    fun isUndefended(): Boolean = infDivisions == 0

    fun isEmpty(): Boolean = population == 0

    /** Tenths of the people that are not the owner's, 0 to 10. */
    fun getResistance(): Int = populationPercents.count { it != empireId }

    fun isRebelling(): Boolean = infDivisions == 0 && getResistance() * 2 > populationPercents.size

    fun isBlockaded(): Boolean = blockadedBy != null

    /** A blockaded colony feeds itself and neither sends nor receives aid. */
    fun isLocked(): Boolean = isBlockaded()

    /**
     * An empire at war with the owner (or the Ascended, owner 8) has ships in the system while the
     * owner has none there, and no governor there prevents blockades.
     */
    private fun findBlockader(): Int? {
        if (governorSkills().any { it.type == EffectType.PREVENT_BLOCKADE }) return null
        val fleets = FleetManager.instance.getActiveFleets(systemId).map { it as Fleet }
        if (fleets.any { it.getOwnerId() == empireId && it.hasShips() }) return null
        return fleets.firstOrNull { fleet ->
            val owner = fleet.getOwnerId()
            fleet.hasShips() && owner != empireId &&
                (owner == 8 || (owner < EmpireRegistry.getEmpires().size && EmpireRegistry.getEmpire(owner).isAtWarWith(empireId)))
        }?.getOwnerId()
    }

    // ── Production ──

    fun getProductionQueue(): ProductionQueue = queue

    fun getQueueItems(): LinkedList<QueueItem> = queue.getQueue()

    /** Nothing to build: no item, or trade goods, with an empty queue. */
    fun isIdle(): Boolean = queue.isTradeGoodsItem() && queue.getQueue().isEmpty()

    /** Turns until the current item is done at this turn's production; "-" when it never will be. */
    fun getTurnsLeftText(): String {
        if (queue.getItemType() == QueueItemType.NONE) return "-"
        val remaining = queue.getRemainingCost()
        val perTurn = production
        if (remaining == 0) return "1"
        if (perTurn <= 0) return "-"
        return ((remaining + perTurn - 1) / perTurn).toString()
    }

    // ── Turn ──

    /**
     * One turn: aid arrives, people grow or starve, the oldest tenth of the people turns to the
     * owner, barracks train a division (so does a governor's infantry per colony until the colony
     * has that many), production goes into the queue, and the blockade is worked out again.
     */
    internal fun processTurn() {
        hasSoldABuilding = false
        if (aid > 0) {
            applyProgress(aid)
            aid = 0
        }
        val growth = getGrowth()
        val produced = production
        population = (population + growth).coerceAtMost(maxPopulation)
        if (!isRebelling() && populationPercents.isNotEmpty()) {
            populationPercents.poll()
            populationPercents.add(empireId)
        }
        if (hasBuilding(Building.INFANTRY_BARRACKS) && infDivisions < (population / 10).coerceAtLeast(1)) {
            infDivisions++
        }
        if (infDivisions < skill(EffectType.INF_PER_COLONY)) infDivisions++
        queue.addProgress(produced)
        blockadedBy = findBlockader()
    }

    /**
     * Hands the colony to another empire. The capital does not pass on and no troops stay. Unless
     * keepQueue, the old owner's queue is dropped.
     */
    internal fun changeOwner(newEmpireId: Int, keepQueue: Boolean) {
        empireId = newEmpireId
        queue.setColonyId(newEmpireId)
        buildings.remove(Building.CAPITAL)
        infDivisions = 0
        if (!keepQueue) {
            queue.clearQueue()
        }
        blockadedBy = findBlockader()
    }

    companion object FACTORY {
        /**
         * A new colony founded this turn: no buildings, an empty queue, all its people the owner's,
         * [farmingPercent] of them farmers and the rest split between workers and scientists (an
         * odd point to the workers). An AI empire's colonies build automatically.
         */
        fun create(planet: Planet, empireId: Int, farmingPercent: Int): Colony {
            val rest = 100 - farmingPercent
            val percents: Queue<Int> = LinkedList<Int>().apply { repeat(10) { add(empireId) } }
            // Typed so that Kotlin reads ProductionQueue.Companion as the Java static field.
            val queues: ProductionQueue.Companion = ProductionQueue.Companion
            return Colony(
                0, null, empireId, planet,
                queues.create(empireId, planet.systemId, planet.orbit),
                mutableListOf(), false, 0, mutableMapOf(), percents,
                farmingPercent, rest - rest / 2, rest / 2,
                0, null, EmpireRegistry.getEmpire(empireId).isType(PlayerType.AI), UcianaGame.turn,
            )
        }
    }
}
