/*
 * Scores every pairing of a scout ship with a target and assigns each ship at most one target, so
 * no two ships take the same system and slot. buildTaskScores fills the static taskScores list,
 * and assignScouts then sorts and consumes it, so the two calls must run in that order each turn;
 * ShipTaskPlanner.planTurn does this. Claiming a target routes the ship through ShipTaskPlanner. A
 * ship whose non-stationary fleet is already at the target system grants that planet's find bonus.
 */
package app.fleet.ai;

import app.combat.IntPair;
import app.combat.ShipRef;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import galaxy.Galaxy;
import com.garvavio.uciana.starsystem.Planet;
import diplomacy.DiplomacyEvent;
import diplomacy.EventBus;
import diplomacy.GameState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Scores scouting and exploration targets for scout ships and assigns each ship a target.
 */

public final class ScoutTaskAssigner {
    /**
     * Single shared instance; the class has only a private constructor.
     */
    public static final ScoutTaskAssigner INSTANCE = new ScoutTaskAssigner();
    /**
     * Raw list of ShipRef scores, shared across calls and reused every turn; buildTaskScores
     * empties it before refilling.
     */
    private static List taskScores = new ArrayList();

    private ScoutTaskAssigner() {
    }

    // Walks the sorted tasks: each ship takes its best target not yet claimed; a ship that already has one
    // may still claim the find bonus at the system its moving fleet is at.
    private final void assignTasks(int empireId, List tasks) {
        // Ids of ships that have already been given their one target this pass.
        List assignedShipIds = new ArrayList();
        // Ships whose later entries have already had the bonus check done, so each ship gets that
        // check at most once.
        List releasedShipIds = new ArrayList();
        // Route keys ("system-slot" strings) already taken, so a target goes to a single ship.
        List claimedRouteKeys = new ArrayList();

        Iterator iterator = tasks.iterator();
        while (iterator.hasNext()) {
            ShipRef task = (ShipRef) iterator.next();
            // Tasks arrive sorted best first, so a ship's first entry with a free target is its
            // best one; its later entries only reach the find-bonus check below.
            if (assignedShipIds.contains(task.getShipId())) {
                if (!releasedShipIds.contains(task.getShipId())) {
                    FleetManager fleetManager = FleetManager.instance;
                    // Entries with slot -1 never claim a bonus here, and the ship's fleet must be
                    // busy.
                    if (!fleetManager.isShipFree(task.getShipId()) && task.getSlot() != -1) {
                        com.garvavio.uciana.ships.Fleet fleet = fleetManager.findFleetByShip(task.getShipId());
                        if (fleet.isMoving() && task.getIndex() == fleet.getLocationId()) {
                            Ship ship = fleet.getShip(task.getShipId());
                            releasedShipIds.add(ship.getId());
                            if (!ship.isBonusClaimed()) {
                                // The key is recorded before claiming, so no later ship can take
                                // this planet as a target.
                                claimedRouteKeys.add(ShipTaskPlanner.INSTANCE.routeKey(task.getIndex(), task.getSlot()));
                                claimSystemBonus(fleet, ship, task.getIndex(), task.getSlot());
                            }
                        }
                    }
                }
                continue;
            }

            ShipTaskPlanner planner = ShipTaskPlanner.INSTANCE;
            // Example: system 12, slot 0 gives key "12-0"; if another ship already holds "12-0",
            // this entry is skipped.
            if (!claimedRouteKeys.contains(planner.routeKey(task.getIndex(), task.getSlot()))) {
                assignedShipIds.add(task.getShipId());
                claimedRouteKeys.add(planner.routeKey(task.getIndex(), task.getSlot()));
                com.garvavio.uciana.ships.Fleet fleet = FleetManager.instance.findFleetByShip(task.getShipId());
                Ship ship = fleet.getShip(task.getShipId());
                planner.assignShipTask(fleet, ship, task);
                // A non-stationary fleet that is already in the target system claims the bonus at
                // once; any other fleet is sent on along the ship's route instead.
                if (!fleet.isStationary() && fleet.getCurrentSystemId() == task.getIndex()) {
                    if (task.getSlot() != -1) {
                        claimSystemBonus(fleet, ship, task.getIndex(), task.getSlot());
                    }
                } else {
                    planner.reassignShipFleet(fleet, ship);
                }
            }
        }
    }

    // marks the ship's bonus as claimed, notifies a player empire and grants the planet's find bonus
    private final void claimSystemBonus(com.garvavio.uciana.ships.Fleet fleet, Ship ship, int systemId, int planetIndex) {
        // Setting the flag first keeps the isBonusClaimed check in assignTasks from granting the
        // same ship a second bonus.
        ship.setBonusClaimed(true);
        Planet planet = Galaxy.INSTANCE.getPlanet(systemId, planetIndex);
        Empire claimingEmpire = EmpireRegistry.INSTANCE.getEmpire(ship.getOwnerId());
        // Only player-controlled empires get an event posted; AI empires just receive the bonus.
        if (claimingEmpire.isPlayer()) EventBus.INSTANCE.post(new DiplomacyEvent.SanctionEvent(ship.getOwnerId(), new GameState.UnexploredState(planet.getSystemId(), planet.getOrbitId(), planet.isUnexplored(), true), false));
        planet.getBonusHandler().addFindBonusToEmpire(ship.getOwnerId(), planet.getSystemId(), planet.getOrbitId(), fleet, ship);
        planet.setVisitedBy(ship.getOwnerId());
    }

    // scores an exploration target: 10 where the fleet's owner has influence, else 5, nothing up to turn 8,
    // divided by the fleet's ship count for the system
    private final int explorationValue(com.garvavio.uciana.ships.Fleet fleet, int systemId, int planetIndex) {
        int baseValue;
        Galaxy galaxy = Galaxy.INSTANCE;
        Planet planet = galaxy.getPlanet(systemId, planetIndex);
        if (planet.getInfluence(fleet.getOwnerId()) > 0.0f) {
            baseValue = 10;
        } else {
            baseValue = 5;
        }

        // The turn check comes after the base value, so for turns 1 to 8 every exploration target
        // scores 0, whatever the influence.
        if (UcianaGame.companion.getTurn() <= 8) return 0;

        int fleetShipCount = fleet.countShipsAt(systemId);
        // A zero count keeps the full value and avoids division by zero; otherwise integer
        // division, e.g. 10 with 3 ships gives 3.
        if (fleetShipCount == 0) return baseValue;
        return baseValue / fleetShipCount;
    }

    // scores a scouting target by its system's scout value, divided by the fleet's ship count for the system
    private final int scoutingValue(com.garvavio.uciana.ships.Fleet fleet, int systemId) {
        // The base value is read from the system's properties, so scouting scores do not depend on
        // the turn.
        int baseValue = Galaxy.INSTANCE.getSystems().get(systemId).getProperties().getScoutValue();
        int fleetShipCount = fleet.countShipsAt(systemId);
        if (fleetShipCount == 0) return baseValue;
        return baseValue / fleetShipCount;
    }

    // scores every scouting and exploration task for every scout ship
    public final void buildTaskScores(Map scoutShips, List scoutingTasks, List explorationTasks) {
        // Clearing first keeps last turn's scores from mixing with this turn's.
        taskScores.clear();
        Set entries = scoutShips.entrySet();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String shipId = (String) entry.getKey();
            String fleetId = (String) entry.getValue();
            FleetManager fleetManager = FleetManager.instance;
            com.garvavio.uciana.ships.Fleet fleet = fleetManager.getFleetById(fleetId);
            Ship ship = fleet.getShip(shipId);
            Iterator taskIterator = scoutingTasks.iterator();

            while (taskIterator.hasNext()) {
                Number target = (Number) taskIterator.next();
                int targetSystemId = target.intValue();
                String owner = ship.getId();
                int value = scoutingValue(fleet, targetSystemId);
                // Scouting entries always use slot 0 and the six-argument ShipRef form, with 2 and
                // null as its last two values.
                taskScores.add(new ShipRef(targetSystemId, 0, owner, value, 2, null));
            }

            taskIterator = explorationTasks.iterator();

            while (taskIterator.hasNext()) {
                IntPair task = (IntPair) taskIterator.next();
                // Exploration entries take system and slot from the IntPair, so each planet
                // becomes a separate target.
                taskScores.add(new ShipRef(task.getFirst(), task.getSecond(), ship.getId(), explorationValue(fleet, task.getFirst(), task.getSecond())));
            }
        }
    }

    // sorts the task scores by value, then assigns ships to targets in that order
    public final void assignScouts(Empire empire) {
        // sortTaskScores sorts in place and returns the same list; the field is reassigned with
        // it.
        taskScores = ShipTaskPlanner.INSTANCE.sortTaskScores(taskScores);
        assignTasks(empire.getId(), taskScores);
    }

}
