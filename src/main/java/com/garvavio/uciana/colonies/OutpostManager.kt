package com.garvavio.uciana.colonies

import com.garvavio.uciana.UcianaGame
import com.garvavio.uciana.planets.ExplorationFind
import com.garvavio.uciana.ships.FleetManager
import com.garvavio.uciana.ships.ShipType
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getCurrentScene
import com.garvavio.uciana.ui.scenes.getPlanetScene
import com.garvavio.uciana.ui.scenes.getSystemScene
import dialogs.ExplorationReport
import diplomacy.DiplomacyEvent
import diplomacy.EventBus
import diplomacy.GameState
import app.empire.EmpireRegistry
import galaxy.Galaxy
import app.core.Localization
import app.achievement.Notifications
import com.garvavio.uciana.starsystem.BodyType2
import com.garvavio.uciana.starsystem.Planet
import java.util.Stack

/**
 * Keeps the list of outposts and a stack of outposts waiting to be dismantled.
 */
object OutpostManager {
    @JvmField
    val instance: OutpostManager = this
    private val outposts = mutableListOf<ColonyRecord>()
    private val pendingOutposts = Stack<ColonyRecord>()

    /**
     * Outposts that are already owned or not planets get a record at once; an unowned planet first
     * applies its find bonus, is marked explored by the empire (the report then describes it) and
     * may add no record.
     */
    fun colonize(empireId: Int, systemIndex: Int, bodyIndex: Int, sceneType: SceneType?) {
        val body = Galaxy.getSystemObject(systemIndex, bodyIndex)
        val empire = EmpireRegistry.getEmpire(empireId)
        if (empire.isHumanControlled) {
            Notifications.showOutpostNotice(body)
        }

        // This branch skips the planet find bonus entirely and returns before ownership is set.
        if (body.isOwnedBy(empireId) || !body.isPlanet) {
            OutpostManager.addOutpost(ColonyRecord(body, empireId))
            FleetManager.instance.removeConstruction(systemIndex, empireId)
            when(sceneType) {
                SceneType.SYSTEM -> getSystemScene().showStarSystem(Galaxy.systems[systemIndex])
                SceneType.PLANET -> getPlanetScene().showPopups()
                else -> {}
            }
            return
        }

        // Past the early return the body is a planet, so the cast holds.
        val planet = body as Planet
        val planetBonus = planet.planetFind
        val fleet = FleetManager.instance.findFleet(empireId, systemIndex)
        // The bonus gets the fleet and its construction ship count, e.g. 2 construction ships
        // passes 2.
        planetBonus.addFindBonusToEmpire(
            empireId,
            planet.systemIndex,
            planet.planetIndex,
            fleet,
            fleet.countShipsOfType(ShipType.CONSTRUCTION)
        )
        planet.setVisitedBy(empireId)
        if (sceneType != null) {
            getCurrentScene()
                .showMessage(ExplorationReport(planet, Localization.getStringsBundle()["exploration_engineers"], planet.isExplored))
        }

        // Ownership is set even when the find adds no outpost record below.
        planet.ownerId = empireId
        // a find that makes a new outpost or an ancient trap adds no outpost record here
        if (!planetBonus.isNewOutpost && planetBonus != ExplorationFind.ANCIENT_TRAP) {
            OutpostManager.addOutpost(ColonyRecord(body, empireId))
            FleetManager.instance.removeConstruction(systemIndex, empireId)
        }
        when(sceneType) {
            SceneType.SYSTEM -> getSystemScene().showStarSystem(Galaxy.systems[systemIndex])
            SceneType.PLANET -> getPlanetScene().showPopups()
            else -> {}
        }
    }

    fun addOutpost(outpost: ColonyRecord) {
        UcianaGame.starLayout.doLayoutStar(outpost.systemOwnerId)
        outposts.add(outpost)
    }

    fun clear() {
        outposts.clear()
        pendingOutposts.clear()
    }

    fun getOutposts(): List<ColonyRecord> {
        // Returns a copy, so callers cannot change the stored list.
        return outposts.toList()
    }

    /**
     * Filters on index, but looks the body up by systemOwnerId and systemSize.
     */
    private fun countByType(systemIndex: Int, type: BodyType2): Int {
        return outposts
            .filter {
                it.index == systemIndex
                && Galaxy.getSystemObject(it.systemOwnerId, it.systemSize).bodyType == type
            }
            .size
    }

    fun countAsteroidBelts(systemIndex: Int): Int = countByType(systemIndex, BodyType2.ASTEROID_BELT)

    fun countPlanets(systemIndex: Int): Int = countByType(systemIndex, BodyType2.PLANET)

    fun countGasGiants(systemIndex: Int): Int = countByType(systemIndex, BodyType2.GAS_GIANT)

    fun findOutpost(system: Int, position: Int): ColonyRecord {
        // Throws when nothing matches; check hasOutpostAt first.
        return outposts.firstOrNull { it.systemOwnerId == system && it.systemSize == position }!!
    }

    fun getOutpostsInSystem(systemIndex: Int): List<ColonyRecord> {
        return outposts.filter { it.index == systemIndex }
    }

    fun hasOutpost(systemIndex: Int, bodyID: Int): Boolean {
        // Matches on index and systemOwnerId, not the fields hasOutpostAt uses.
        return outposts.any { it.index == systemIndex && it.systemOwnerId == bodyID }
    }

    fun hasOutpostAt(systemIndex: Int, position: Int): Boolean {
        return outposts.any { outpost -> outpost.systemOwnerId == systemIndex && outpost.systemSize == position }
    }

    /**
     * Pops last-deferred first, and each dismantle publishes a ceasefire event.
     */
    fun flushPending() {
        while (pendingOutposts.isNotEmpty()) {
            dismantleOutpost(pendingOutposts.pop())
        }
    }

    fun deferOutpost(outpost: ColonyRecord) {
        // The system's star is laid out again at deferral and again when the outpost is dismantled.
        UcianaGame.starLayout.doLayoutStar(outpost.systemOwnerId)
        pendingOutposts.push(outpost)
    }

    /**
     * Sends no event and lays no star out again; returns false when the outpost was absent.
     */
    fun removeOutpost(outpost: ColonyRecord): Boolean {
        return outposts.remove(outpost)
    }

    fun dismantleOutpost(outpost: ColonyRecord, broadcastEvent : Boolean = true) {
        if (broadcastEvent) {
            EventBus.publish(
                DiplomacyEvent.CeasefireEvent(
                    outpost.index,
                    GameState.SystemOrbitState(outpost.systemOwnerId, outpost.systemSize),
                    false
                )
            )
        }
        // The star is laid out again even if the outpost was not in the list.
        UcianaGame.starLayout.doLayoutStar(outpost.systemOwnerId)
        outposts.remove(outpost)
    }

    fun updateOutpostsAt(oldSystem: Int, newSystem: Int, oldPlanetPosition: Int) {
        getOutpostsInSystem(newSystem).forEach { outpost ->
            if (outpost.systemOwnerId == oldSystem) {
                // Only outposts listed under newSystem with systemOwnerId equal to oldSystem are
                // changed.
                outpost.index = oldPlanetPosition
            }
        }
    }
}
