/*
 * Runs the end-of-turn cycle and holds its state between steps. startTurn marks the selected
 * player DONE in turnState and, once every player is done, calls endTurn. endTurn runs empire
 * turns, colonies, fleets and combat checks, advances UcianaGame.turn, ages governors and keeps
 * the turn's offer events in pendingEvents. continueTurn then takes those events one at a time
 * through processNextEvent; an event that starts an attack pauses the chain until continueTurn is
 * called again. When the queue is empty, processAutomation does auto-research, fleet moves and
 * autosave, and showNextScreen picks the next scene.
 */
package app.turn

import app.combat.ColonyAttackPlanner
import app.combat.FleetAttack
import app.combat.SystemAttackPlanner
import app.empire.Empire
import app.empire.EmpireRegistry
import app.empire.PlayerType
import app.galaxy2.GalaxyScreen
import app.settings.SettingsStore
import app.settings2.GameSettings
import com.garvavio.uciana.UcianaGame
import com.garvavio.uciana.colonies.ColonyManager
import com.garvavio.uciana.colonies.OutpostManager
import com.garvavio.uciana.ships.Fleet
import com.garvavio.uciana.ships.FleetManager
import com.garvavio.uciana.ui.scenes.SceneHelper
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getGalaxyScene
import com.garvavio.uciana.ui.scenes.getSelectAttackScene
import com.garvavio.uciana.ui.scenes.getSelectPlayerScene
import diplomacy.DiplomacyEvent
import diplomacy.EventBus
import diplomacy.GameState
import galaxy.Galaxy
import geometry.Logger
import geometry.RandomUtil
import model.Governor
import model.GovernorManager
import model.Status2
import orders.OrderData
import orders.OrderType
import tech2.TechType

/**
 * TurnProcessor - Service for game turn processing
 */
object TurnProcessor {
    /**
     * Holds only the OfferEvents gathered by the latest endTurn. It is replaced as a whole each
     * turn and emptied from the front by processNextEvent.
     */
    private var pendingEvents: MutableList<DiplomacyEvent.OfferEvent> = ArrayList()

    /**
     * Keeps one status per player index. startTurn sets DONE, endTurn and resetState clear all of
     * them, and getPhase/setState read and write them by ordinal.
     */
    private val turnState = TurnStatusTracker()

    /** A turn is being processed, from its end until its automation runs; a battle then goes on with it. */
    var isProcessing = false
        private set

    /**
     * Assign fleet to a location within friendly range.
     *
     * @param pFleet    the fleet to assign
     * @param systemIds list of system IDs
     */
    private fun assignShip(pFleet: Fleet, systemIds: List<Int>) {
        // Don't move stationary fleets
        if (pFleet.isStationary()) {
            // Stationary fleets are never given a new target, even when out of range.
            return
        }

        // An owner with no systems gives nothing to measure against, so the fleet stays put.
        if (systemIds.isEmpty()) {
            return
        }

        val empire = EmpireRegistry.getEmpire(pFleet.getOwnerId())
        // The allowed distance comes from the owner's tech bonuses, so a range upgrade changes
        // which fleets get recalled.
        val range = empire.getTechBonuses().range

        val currId = pFleet.getSystemId()

        val currentSystems: MutableList<Int> = ArrayList<Int>()

        // From a system with wormholes, the systems it connects to are the starting points for the
        // range check; otherwise only the fleet's own system is.
        if (Galaxy.hasWormholes(currId)) {
            val connectedSystems = Galaxy.getConnectedSystems(currId)
            currentSystems.addAll(connectedSystems)
        } else {
            currentSystems.add(currId)
        }

        // Only an out-of-range fleet is sent back. The closest owned system is searched from the
        // fleet's own system, not from the wormhole-connected ones.
        if (!Galaxy.isWithinFriendlyRange(currentSystems, systemIds, range)) {
            // Find the closest friendly system
            val nearestId = Galaxy.findClosestSystem(currId, systemIds)
            pFleet.setTargetSystemId(nearestId)
            pFleet.startMove()
        }
    }

    /**
     * Check if random event requires an immediate response.
     * Check for pending random event
     */
    private fun processMoves() {
        // An order whose type is NONE is cleared before the pending check.
        if (UcianaGame.orders.getOrderType() == OrderType.NONE) {
            UcianaGame.orders.clear()
        }
        // With no pending order, the orders are reset to NONE with -1 data and pendingOrder is
        // left untouched.
        if (!UcianaGame.orders.isPending()) {
            UcianaGame.orders.set(OrderType.NONE, -1, -1, -1)
            return
        }

        // Copies the current order fields so that pendingOrder keeps them after UcianaGame.orders
        // changes.
        val o = OrderData(
            UcianaGame.orders.getOrderType(),
            UcianaGame.orders.getData1(),
            UcianaGame.orders.getData2(),
            UcianaGame.orders.getData3()
        )

        UcianaGame.pendingOrder = o

        val id = UcianaGame.orders.getTargetId()
        // A target of -1 still leaves the order stored in pendingOrder, but no observation is
        // sent.
        if (id == -1) {
            return
        }

        val pendingEvent = GameState.RandomEventState(
            o.type.ordinal,
            o.data1,
            o.data2,
            o.data3,
            id
        )


        // Only human empires get the ObservationEvent, one each. AI empires are not told.
        val poHumans: MutableList<Empire> = ArrayList()

        for (e in EmpireRegistry.getEmpires()) {
            if (e.isHuman()) {
                poHumans.add(e)
            }
        }

        for (empireB in poHumans) {
            EventBus.post(
                DiplomacyEvent.ObservationEvent(
                    empireB.getId(),
                    pendingEvent
                )
            )
        }
    }

    /**
     * Process automation tasks.
     */
    private fun processAutomation() {
        // The flag goes false as soon as automation starts, before fleets move or an autosave is
        // written.
        isProcessing = false
        for (empire in EmpireRegistry.getEmpires()) {
            // Auto-research picks a new tech only when the setting is exactly 1 and nothing is
            // being researched.
            if (empire.getSettingValue("auto_research") == 1) {
                if (empire.getResearch().currentTechId == TechType.NONE) {
                    empire.getResearchPlanner().chooseProduction()
                }
            }
        }

        // Process fleet movements
        val systemCache: MutableMap<Int, List<Int>> = HashMap<Int, List<Int>>()
        // System lists are read once per empire, so each fleet looks up its owner's list instead
        // of rebuilding it.
        for (empire in EmpireRegistry.getEmpires()) {
            systemCache.put(empire.getId(), empire.getSystemIds())
        }

        for (fleet in FleetManager.INSTANCE.getFleets()) {
            // Every fleet advances, including those whose owner has a special turn; for those only
            // the range recall is skipped.
            fleet.advanceTurn()
            if (!EmpireRegistry.isSpecialTurn(fleet.getOwnerId())) {
                // The !! throws if a fleet's owner id had no entry when the cache was built.
                val systemIds = systemCache.get(fleet.getOwnerId())!!
                assignShip(fleet, systemIds)
            }
        }

        // Check autosave
        if (shouldAutosave()) {
            try {
                // Autosaves alternate between save slots 0 and 4. If the last slot was 1, slot 0
                // is written and 0 is recorded; otherwise slot 4 is written and 1 is recorded. The
                // setting changes before the save, so it alternates even when the save fails.
                val lastSlot = GameSettings.INSTANCE.lastAutosaveSlot
                if (lastSlot == 1) {
                    GameSettings.INSTANCE.lastAutosaveSlot = 0
                    UcianaGame.saveDb.save(0)
                } else {
                    GameSettings.INSTANCE.lastAutosaveSlot = 1
                    UcianaGame.saveDb.save(4)
                }
            } catch (e: Exception) {
                // A failed autosave is only logged, and the turn still moves on to showNextScreen.
                Logger.INSTANCE.log("Autosave", "Autosave Failed")
            }
        }

        showNextScreen()
    }

    /**
     * Show the next appropriate screen.
     */
    private fun showNextScreen() {
        // Transition to next screen
        val active = EmpireRegistry.countActiveEmpires()

        // With at most one active empire and ready unset, the first active id becomes the
        // selection. This needs at least one active empire id.
        if (active <= 1 && !UcianaGame.ready) {
            // Go directly to galaxy screen (single player)
            val id = EmpireRegistry.getActiveEmpireIds()[0]
            EmpireRegistry.setSelectedIndex(id)

            // Both branches end with setUpScreen and showPendingEvents: either after the switch to
            // the galaxy scene or directly if it is already showing.
            if (SceneHelper.currentScene() !is GalaxyScreen) {
                SceneHelper.currentScene().switchScene(SceneType.GALAXY) { this.showGalaxyScene() }
            } else {
                getGalaxyScene().setUpScreen()
                getGalaxyScene().showPendingEvents()
            }
        } else {
            // Clears ready and the selection (-1) so that the player-select scene decides who goes
            // next.
            UcianaGame.ready = false
            EmpireRegistry.setSelectedIndex(-1)
            SceneHelper.currentScene().switchScene(SceneType.SELECT_PLAYER) { this.selectPlayerScene() }
        }
    }

    private fun selectPlayerScene() {
        getSelectPlayerScene().show()
    }

    private fun showGalaxyScene() {
        getGalaxyScene().setUpScreen()
        getGalaxyScene().showPendingEvents()
    }

    /**
     * Check if autosave should occur.
     */
    private fun shouldAutosave(): Boolean {
        // Example: on turn 20, mode 2 and mode 3 both save; on turn 15 only mode 3 does. Modes
        // other than 2, 3 and 4 never save.
        val mode = GameSettings.INSTANCE.getAutosave()
        // 2: every 10 turns, 3: every 5 turns, 4: every turn
        return when (mode) {
            2 -> UcianaGame.turn % 10 == 0
            3 -> UcianaGame.turn % 5 == 0
            else -> mode == 4
        }
    }

    /**
     * Process end of turn.
     */
    private fun endTurn() {
        // Stays true until processAutomation starts, which can be several attack scenes later.
        isProcessing = true
        // Process empire turns
        for (empire in EmpireRegistry.getEmpires()) {
            // Inactive empires are skipped, and active ones that are neither AI nor HUMAN do
            // nothing here.
            if (empire.isActive()) {
                if (empire.isType(PlayerType.AI)) {
                    empire.takeAiTurn()
                } else if (empire.isType(PlayerType.HUMAN)) {
                    empire.takeHumanTurn()
                }
            }
        }

        // Process colonies
        ColonyManager.process()

        OutpostManager.flushPending()

        // Process fleet maintenance
        FleetManager.INSTANCE.refreshAll()

        // Advance AI empire turns
        EmpireRegistry.advanceAiTurns()

        // The new turn is read for the rest of this method, so everything below
        // sees the new value.
        UcianaGame.turn += 1

        // Combat check
        for (aaBattery in FleetManager.INSTANCE.getFleetsByType(8)) {
            val attackers = FleetManager.INSTANCE.getActiveFleets(aaBattery.getSystemId())
            // size - 1 > 0 holds when the system has two or more active fleets.
            if ((attackers.size - 1) > 0) {
                EventBus.postCombatEvent(
                    aaBattery.getOwnerId(),
                    aaBattery.getSystemId()
                )
            }
        }

        // An empire's contested systems (Fleet.updateCombat) are its battles of the turn.
        for (empire in EmpireRegistry.getEmpires()) {
            // The fleet set is copied to a list first, and each entry is cast to Int for the
            // combat event.
            for (systemId in FleetManager.INSTANCE.getFleetSet(empire.getId()).toList()) {
                EventBus.postCombatEvent(empire.getId(), systemId as Int)
            }
        }

        // Process orbital battery combat
        val orbitalBatteries = FleetManager.INSTANCE.getFleetsByType(9)
        val toRemove: MutableList<Fleet> = ArrayList()

        for (orbitalBattery in orbitalBatteries) {
            // Only stalled type-9 fleets are checked; any other is neither fought nor removed.
            if (!orbitalBattery.isStalled()) {
                continue
            }

            var battle = false
            val attackers = FleetManager.INSTANCE.getActiveFleets(orbitalBattery.getSystemId())
            if ((attackers.size - 1) > 0) {
                battle = true
            }

            for (sysObj in Galaxy.systems[orbitalBattery.getSystemId()].objects) {
                if (sysObj.isHostile()) {
                    battle = true
                }
            }

            // A battle posts an event and raises the age by one, up to age 2. Example: age 0 with
            // a battle becomes 1, then 2 the next turn, and the turn after that it is removed even
            // if the battle goes on. A battery with no battle is removed at once.
            if (battle && (orbitalBattery.getAge() as Int) < 2) {
                EventBus.postCombatEvent(
                    orbitalBattery.getOwnerId(),
                    orbitalBattery.getSystemId()
                )
                // Delay destruction by two turns
                orbitalBattery.setAge((orbitalBattery.getAge() as Int) + 1)
            } else {
                toRemove.add(orbitalBattery)
            }
        }

        // Remove handled later to avoid changing iterator
        for (fleet in toRemove) {
            // Removal waits until the loop ends, so the batteries list is not changed while it is
            // being walked.
            FleetManager.INSTANCE.removeFleet(fleet)
        }

        // Every player has to mark DONE again before the next endTurn.
        turnState.resetStatuses()

        // Store current events for processing on next screen
        val diplomacy = EventBus.events
        // Only OfferEvents are queued here; other events on the bus are left alone.
        val offers: MutableList<DiplomacyEvent.OfferEvent> = ArrayList<DiplomacyEvent.OfferEvent>()
        for (e in diplomacy) {
            if (e is DiplomacyEvent.OfferEvent) {
                offers.add(e)
            }
        }
        pendingEvents = offers.toMutableList().toMutableList()

        // Random-event orders run only when random events are on and either an order type is set
        // or the due turn has been reached by the new turn.
        if (SettingsStore.INSTANCE.isRandomEventsOn() && (UcianaGame.orders.getOrderType() != OrderType.NONE || UcianaGame.orders.getDueTurn() <= UcianaGame.turn)) {
            processMoves()
        }

        // Process governor experience
        val toRemove2: MutableList<Governor> = ArrayList<Governor>()
        // A governor for hire loses one experience point per turn and leaves once it reaches 0.
        // Example: one with 3 is gone after three turns.
        for (governor in GovernorManager.getAllGovernors()) {
            if (governor.getStatus() == Status2.FOR_HIRE) {
                governor.setExperience(governor.getExperience() - 1)
                if (governor.getExperience() <= 0) {
                    toRemove2.add(governor)
                }
            }
        }
        for (gov in toRemove2) {
            GovernorManager.removeGovernor(gov.getId())
        }

        val activeEmpires: MutableList<Empire> = ArrayList()
        for (e in EmpireRegistry.getEmpires()) {
            if (e.isActive()) {
                activeEmpires.add(e)
            }
        }

        for (empire in activeEmpires) {
            // When an empire's governor turn comes, its next one is set 10–25 turns ahead right
            // away, so a full roster still waits for the next date.
            if (UcianaGame.turn >= SettingsStore.INSTANCE.getGovernorTurn(empire.getId())) {
                val range = RandomUtil.nextInt(10, 25)
                SettingsStore.INSTANCE.setGovernorTurn(
                    empire.getId(),
                    UcianaGame.turn + range
                )
                var max = 3

                if (empire.isLargeEmpire()) {
                    // The cap is 6 for large empires and 5 for others. An empire already at the
                    // cap hires no one this time.
                    max += 3
                } else {
                    max += 2
                }

                val hiredGovs = GovernorManager.getGovernors(empire.getId())
                if (hiredGovs.size >= max) {
                    continue
                }

                // Each new hire is announced to its empire with a TributeEvent.
                val gov = GovernorManager.hireGovernor(empire.getId())

                EventBus.post(
                    DiplomacyEvent.TributeEvent(
                        empire.getId(),
                        GameState.GovernorState(gov.getId())
                    )
                )
            }
        }

        // Hands over to the event queue, which runs automation once it is empty.
        continueTurn()
    }

    /**
     * Continue processing turn after events resolved.
     */
    fun continueTurn() {
        // Public re-entry point: each handled event either calls it again or starts an attack that
        // leaves the turn paused until it is called.
        if (pendingEvents.isEmpty()) {
            processAutomation()
        } else {
            processNextEvent()
        }
    }

    /**
     * Process the next pending event.
     */
    private fun processNextEvent() {
        // The event is removed and consumed before it is handled, so it runs only once even if
        // handling calls continueTurn again.
        val evt = pendingEvents.get(0)
        pendingEvents.removeAt(0)
        EventBus.consume(evt)
        val systemId = evt.getData().systemId
        // Type ids 8 and 9 go to their own planners. Any other type id is used as an empire id.
        val ownerId = evt.getTypeId()

        if (ownerId == 8) {
            // When an attack is possible, the planner runs and nothing here continues the queue;
            // otherwise the next event follows right away.
            val attackPossible = SystemAttackPlanner.Companion.hasAttackableShip(systemId)
            if (attackPossible) {
                SystemAttackPlanner(systemId).execute()
            } else {
                continueTurn()
            }
        } else if (ownerId == 9) {
            val attackPossible = FleetAttack.companion.isEligible(systemId)
            if (attackPossible) {
                FleetAttack(systemId).execute()
            } else {
                continueTurn()
            }
        } else if (EmpireRegistry.getEmpire(ownerId).ownsSystem(systemId)) {
            val isHuman = EmpireRegistry.getEmpire(ownerId).isHuman()
            if (isHuman) {
                showAttackSelect(ownerId, systemId)
            } else {
                runAction(ownerId, systemId)
            }
        } else {
            continueTurn()
        }
    }

    private fun runAction(race: Int, systemId: Int) {
        ColonyAttackPlanner(race, systemId).execute()
    }

    /**
     * Show attack selection screen.
     *
     * @param pEnemy the enemy ID
     * @param systemId   the system to attack
     */
    private fun showAttackSelect(pEnemy: Int, systemId: Int) {
        // The callback sets up the attack once the scene switch has happened.
        SceneHelper.currentScene().switchScene(SceneType.SELECT_ATTACK) { this.attackSelected(pEnemy, systemId) }
    }

    private fun attackSelected(pEnemy: Int, systemId: Int) {
        getSelectAttackScene().setupAttack(pEnemy, systemId)
    }

    /**
     * Mark the selected player's turn as done and end the turn once all players are done.
     */
    fun startTurn() {
        // Mark current player as done
        turnState.setStatus(EmpireRegistry.getSelectedIndex(), TurnStatusTracker.TurnStatus.DONE)

        // Until every player is DONE, the next player is chosen through showNextScreen instead of
        // ending the turn.
        val done = turnState.isAllDone()

        if (done) {
            endTurn()
        } else {
            showNextScreen()
        }
    }

    /**
     * Get the turn phase for a player.
     *
     * @param index the player index
     * @return the phase as integer
     */
    fun getPhase(index: Int): Int {
        // Returns the status ordinal, which is also the value setState accepts.
        return turnState.getStatus(index).ordinal
    }

    fun resetState() {
        turnState.resetStatuses()
    }

    fun setState(empire: Int, phase: Int) {
        // phase must be a valid TurnStatus ordinal, or the entries lookup throws.
        turnState.setStatus(empire, TurnStatusTracker.TurnStatus.entries[phase])
    }
}
