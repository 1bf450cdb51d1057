package com.garvavio.uciana.colonies

import com.garvavio.uciana.ships.FleetManager

/**
 * Every colony of every empire, in the order they were added (the save writes and reads them in
 * this order). A colony is found by its planet: system id and orbit.
 */
object ColonyManager {
    /** Java callers that reach the manager as ColonyManager.instance. */
    @JvmField
    val instance: ColonyManager = this

    private val colonyList = mutableListOf<Colony>()

    val colonies: List<Colony>
        get() = colonyList

    fun addColony(colony: Colony) {
        colonyList.add(colony)
    }

    fun removeColony(colony: Colony): Boolean = colonyList.remove(colony)

    fun clear() {
        colonyList.clear()
    }

    fun hasColony(systemId: Int, orbit: Int): Boolean =
        colonyList.any { it.systemId == systemId && it.orbit == orbit }

    /** Throws NoSuchElementException when the planet has no colony; check hasColony first. */
    fun getColony(systemId: Int, orbit: Int): Colony =
        colonyList.first { it.systemId == systemId && it.orbit == orbit }

    /** The colonies of one empire in one system. */
    fun getColonies(empireId: Int, systemId: Int): List<Colony> =
        colonyList.filter { it.empireId == empireId && it.systemId == systemId }

    fun getColoniesOf(empireId: Int): List<Colony> = colonyList.filter { it.empireId == empireId }

    fun getColoniesOwnedBy(empireId: Int): List<Colony> = getColoniesOf(empireId)

    /** One empire's colonies in the given order; the unused orders keep the manager's order. */
    fun getSortedColonies(empireId: Int, sortOrder: ColonySortOrder): List<Colony> {
        val owned = getColoniesOf(empireId)
        return when (sortOrder) {
            ColonySortOrder.OLDEST_TO_NEWEST -> owned.sortedBy { it.turnFounded }
            ColonySortOrder.NEWEST_TO_OLDEST -> owned.sortedByDescending { it.turnFounded }
            ColonySortOrder.A_TO_Z -> owned.sortedBy { it.name }
            ColonySortOrder.Z_TO_A -> owned.sortedByDescending { it.name }
            ColonySortOrder.POPULATION_HIGHEST_TO_LOWEST -> owned.sortedByDescending { it.population }
            ColonySortOrder.POPULATION_LOWEST_TO_HIGHEST -> owned.sortedBy { it.population }
            ColonySortOrder.FOOD_HIGHEST_TO_LOWEST -> owned.sortedByDescending { it.food }
            ColonySortOrder.FOOD_LOWEST_TO_HIGHEST -> owned.sortedBy { it.food }
            ColonySortOrder.PRODUCTION_HIGHEST_TO_LOWEST -> owned.sortedByDescending { it.production }
            ColonySortOrder.PRODUCTION_LOWEST_TO_HIGHEST -> owned.sortedBy { it.production }
            ColonySortOrder.SCIENCE_HIGHEST_TO_LOWEST -> owned.sortedByDescending { it.science }
            ColonySortOrder.SCIENCE_LOWEST_TO_HIGHEST -> owned.sortedBy { it.science }
            ColonySortOrder.CREDITS_HIGHEST_TO_LOWEST -> owned.sortedByDescending { it.credits }
            ColonySortOrder.CREDITS_LOWEST_TO_HIGHEST -> owned.sortedBy { it.credits }
            ColonySortOrder.FLEETS_HIGHEST_TO_LOWEST -> owned.sortedByDescending { shipsAt(it) }
            ColonySortOrder.FLEETS_LOWEST_TO_HIGHEST -> owned.sortedBy { shipsAt(it) }
            ColonySortOrder.ALERTS -> owned.sortedByDescending { alerts(it) }
            ColonySortOrder.FOOD_PER_FARMER_HIGHEST_TO_LOWEST -> owned.sortedByDescending { it.getFoodPerFarmer() }
            ColonySortOrder.PRODUCTION_PER_WORKER_HIGHEST_TO_LOWEST -> owned.sortedByDescending { it.getProductionPerWorker() }
            ColonySortOrder.SCIENCE_PER_SCIENTISTS_HIGHEST_TO_LOWEST -> owned.sortedByDescending { it.getSciencePerScientist() }
            ColonySortOrder.BUILDINGS_HIGHEST_TO_LOWEST -> owned.sortedByDescending { it.buildings.size }
            ColonySortOrder.BUILDINGS_LOWEST_TO_HIGHEST -> owned.sortedBy { it.buildings.size }
            ColonySortOrder.UNUSED1, ColonySortOrder.UNUSED2 -> owned
        }
    }

    /** The owner's ready ships in the colony's system. */
    private fun shipsAt(colony: Colony): Int =
        FleetManager.instance.countReadyShips(colony.empireId, colony.systemId)

    /** The warnings a colony shows: starving, blockade, power and empty colony. */
    private fun alerts(colony: Colony): Int =
        listOf(colony.isStarving(), colony.isBlockaded(), colony.hasPowerShortage(), colony.isEmpty())
            .count { it }

    /**
     * The colony on this planet passes to empireId (a captured colony); unless keepQueue, the old
     * owner's production queue is dropped.
     */
    fun setColonyBuilt(systemId: Int, orbit: Int, empireId: Int, keepQueue: Boolean) {
        getColony(systemId, orbit).changeOwner(empireId, keepQueue)
    }

    /** Runs one turn of every colony, in the manager's order. */
    fun process() {
        colonyList.toList().forEach { it.processTurn() }
    }
}
