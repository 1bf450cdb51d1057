package com.garvavio.uciana.planets

import app.empire.EmpireRegistry
import com.garvavio.uciana.colonies.ColonyRecord
import com.garvavio.uciana.colonies.OutpostManager
import com.garvavio.uciana.ships.Fleet
import com.garvavio.uciana.ships.Ship
import com.garvavio.uciana.ships.ShipType
import galaxy.Galaxy
import geometry.RandomUtil
import tech2.TechType

/**
 * What the first visit of an empire to a planet finds. The planets table stores the ordinal
 * ("explorationFind"), so the order is fixed.
 *
 * @property isSpecial placed on one of the special planets at generation; no second special planet
 * replaces a planet holding one
 * @property isNewOutpost the find itself gives the visitor an outpost on the planet
 */
enum class ExplorationFind(val isSpecial: Boolean, val isNewOutpost: Boolean) {
    NONE(false, false),
    CREDITS(true, false),
    TECH_DISCOVERY(true, false),
    ANCIENT_TRAP(false, false),
    NEW_OUTPOST(false, true);

    /** Gives the find to an empire whose scout [ship] of [fleet] explores the planet. */
    fun addFindBonusToEmpire(empireId: Int, systemId: Int, orbit: Int, fleet: Fleet, ship: Ship) {
        applyTo(empireId, systemId, orbit) { fleet.removeShip(ship.id) }
    }

    /** Gives the find to an empire whose construction ships of [fleet] reach the planet. */
    fun addFindBonusToEmpire(empireId: Int, systemId: Int, orbit: Int, fleet: Fleet, constructionShips: Int) {
        applyTo(empireId, systemId, orbit) {
            if (constructionShips > 0) {
                fleet.ships.firstOrNull { it.getType() == ShipType.CONSTRUCTION }?.let { fleet.removeShip(it.id) }
            }
        }
    }

    private fun applyTo(empireId: Int, systemId: Int, orbit: Int, loseShip: () -> Unit) {
        val empire = EmpireRegistry.getEmpire(empireId)
        when (this) {
            NONE -> {}
            CREDITS -> empire.credits += FOUND_CREDITS
            TECH_DISCOVERY -> {
                val unknown = TechType.entries.filter { it != TechType.NONE && !empire.hasTech(it) }
                if (unknown.isNotEmpty()) empire.addTech(unknown[RandomUtil.nextInt(unknown.size)])
            }
            ANCIENT_TRAP -> loseShip()
            NEW_OUTPOST -> OutpostManager.addOutpost(ColonyRecord(Galaxy.getSystemObject(systemId, orbit), empireId))
        }
    }

    companion object Helper {
        /** Credits a CREDITS find gives. */
        private const val FOUND_CREDITS = 100

        /**
         * The find of a special planet: natives or ruins teach a tech, precious metals are worth
         * credits.
         */
        fun pick(climate: Climate, resources: List<Resource>): ExplorationFind =
            if (climate == Climate.SENTIENT || Resource.ADVANCED_RUINS in resources) TECH_DISCOVERY else CREDITS

        /** The find of an ordinary planet: nothing at 80%, else a trap or an abandoned outpost. */
        fun random(): ExplorationFind = when (RandomUtil.nextInt(10)) {
            0 -> ANCIENT_TRAP
            1 -> NEW_OUTPOST
            else -> NONE
        }
    }
}
