/*
 * Plans one AI empire's turn. planTurn looks up the empire, clears the shared static lists and
 * maps, and collects the systems in range: unowned ones become scouting targets, and owned ones
 * are searched for planet and object targets. It then groups the empire's ships by type into
 * ship-id to fleet-id maps. The scout, colony and construction assigners get their inputs first,
 * and only then run their assign, commit and finish steps. Because all this state is static, only
 * one empire can be planned at a time. The assigners call back into the routing, sorting and
 * route-key helpers here.
 */
package app.fleet.ai;

import app.combat.FleetRouting;
import app.combat.IntPair;
import app.combat.ShipRef;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipType;
import kotlin.collections.CollectionsKt;
import galaxy.Galaxy;
import com.garvavio.uciana.starsystem.SystemObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plans the ship tasks of an AI empire for one turn: gathers targets, groups the empire's ships by role
 * and hands them to the scout, colony and construction assigners.
 */

public final class ShipTaskPlanner {
    /**
     * Single shared instance used by the assigners for routing and sorting.
     */
    public static final ShipTaskPlanner INSTANCE = new ShipTaskPlanner();

    // Same lifecycle as ScoutTaskAssigner taskScores — shared mutable state rebuilt each turn in planTurn()
    private static final List<Integer> idleShipIds = new ArrayList<>();
    /**
     * Planets not available to the empire; these are passed to the scout assigner as exploration
     * tasks.
     */
    private static final List<IntPair> relocationTargets = new ArrayList<>();
    private static final List<IntPair> colonizeTargets = new ArrayList<>();
    private static final List<IntPair> otherTargets = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, so the assigners see ships in the order they were
     * grouped.
     */
    private static final Map<String, String> scoutFleets = new LinkedHashMap<>();
    private static final Map<String, String> colonyFleets = new LinkedHashMap<>();
    private static final Map<String, String> constructionFleets = new LinkedHashMap<>();
    private static final Map<String, String> transportFleets = new LinkedHashMap<>();
    private static final Map<String, String> otherFleets = new LinkedHashMap<>();
    /**
     * Set by planTurn; every private helper reads it, so none can run before planTurn.
     */
    private static Empire empire;

    private ShipTaskPlanner() {
    }

    // collects colonization, exploration and other object targets from the visible objects of an owned system
    private final void collectShipTargets(int systemId) {
        // Returns at once when FleetManager reports hasFleetAt(8, systemId), so such a system adds
        // no targets.
        if (FleetManager.instance.hasFleetAt(8, systemId)) return;
        List<SystemObject> objects = Galaxy.INSTANCE.getSystems().get(systemId).getObjects();
        for (SystemObject systemObject : objects) {
            if (systemObject.isHidden()) continue;
            if (systemObject.isPlanet()) {
                // Uncolonized planets qualify, as do colonized ones owned by this empire that are
                // populated; other empires' colonies never do.
                if (!systemObject.isColonized() || (systemObject.isColonized() && systemObject.getOwnerId() == empire.getId() && systemObject.isPopulated())) {
                    colonizeTargets.add(new IntPair(systemObject.getSystemId(), systemObject.getOrbitId()));
                }
                // This check is independent of the one above, so one planet can land in both
                // colonize and relocation targets.
                if (!systemObject.isAvailableTo(empire.getId())) {
                    relocationTargets.add(new IntPair(systemObject.getSystemId(), systemObject.getOrbitId()));
                }
            } else otherTargets.add(new IntPair(systemObject.getSystemId(), systemObject.getOrbitId()));
        }
    }

    // resets mutable lists and maps so turn-specific state never carries over
    private final void clearState() {
        idleShipIds.clear();
        relocationTargets.clear();
        colonizeTargets.clear();
        otherTargets.clear();
        scoutFleets.clear();
        colonyFleets.clear();
        constructionFleets.clear();
        transportFleets.clear();
        otherFleets.clear();
    }

    // gathers the systems within the empire's range; unowned ones become scouting targets,
    // owned ones are searched for object targets
    private final void collectIdleShips() {
        int range = empire.getStats().getRange();
        List ownedSystemIds = empire.getOwnedSystemIds();
        // A HashSet seeded with the owned systems drops duplicates where ranges and wormhole
        // neighbours overlap.
        HashSet explorationRange = new HashSet<>(ownedSystemIds);
        for (Object ownedSystem : ownedSystemIds) {
            int systemId = ((Number) ownedSystem).intValue();
            if (empire.ownsSystem(systemId)) {
                // if we own the system, include its wormhole neighbors
                explorationRange.addAll(Galaxy.INSTANCE.getWormholeNeighbors(systemId));
            }
            // Systems within the empire's range stat around each owned system; owned systems among
            // them add their wormhole neighbours too.
            List nearbySystemIds = Galaxy.INSTANCE.getNearbySystemIds(systemId, range);
            explorationRange.addAll(nearbySystemIds);
            for (Object nearbySystem : nearbySystemIds) {
                int nearbySystemId = ((Number) nearbySystem).intValue();
                if (empire.ownsSystem(nearbySystemId)) {
                    explorationRange.addAll(Galaxy.INSTANCE.getWormholeNeighbors(nearbySystemId));
                }
            }
        }
        // HashSet iteration order is unspecified, so the order of targets and scouting systems can
        // differ from turn to turn.
        for (Object exploredSystem : explorationRange) {
            int systemId = ((Number) exploredSystem).intValue();
            if (empire.ownsSystem(systemId)) {
                collectShipTargets(systemId);
            } else {
                // Despite the list's name, these are system ids, later used as scouting targets.
                idleShipIds.add(systemId);
            }
        }
    }

    // sort player's ships into their category
    private final void groupFleetsByRole() {
        List<com.garvavio.uciana.ships.Fleet> fleetsByType = FleetManager.instance.getFleetsByType(empire.getId());
        for (com.garvavio.uciana.ships.Fleet shipFleet : fleetsByType) {
            List<Ship> shipTypes = shipFleet.getShips();
            for (Ship ship : shipTypes) {
                ShipType shipType = ship.getType();
                // Ships of any type other than the four named ones go to otherFleets.
                switch (shipType) {
                    case COLONY:
                        colonyFleets.put(ship.getId(), shipFleet.getId());
                        break;
                    case CONSTRUCTION:
                        constructionFleets.put(ship.getId(), shipFleet.getId());
                        break;
                    case SCOUT:
                        scoutFleets.put(ship.getId(), shipFleet.getId());
                        break;
                    case TRANSPORT:
                        transportFleets.put(ship.getId(), shipFleet.getId());
                        break;
                    default:
                        otherFleets.put(ship.getId(), shipFleet.getId());
                }
            }
        }
    }

    // higher scores first
    private static final int compareTaskDoers(ShipRef taskDoer1, ShipRef taskDoer2) {
        // Subtracts left from right, so larger getOwner values sort first: with 7 and 3,
        // compare(7, 3) gives -4 and puts 7 first.
        return taskDoer2.getOwner() - taskDoer1.getOwner();
    }

    // sends a ship to its assigned destination and marks the ship assignment target
    public final void assignShipTask(com.garvavio.uciana.ships.Fleet fleet, Ship ship, ShipRef taskDoerScore) {
        // The route is recomputed from the fleet's location only when the target system differs
        // from the ship's current assignment.
        boolean routeChanged = ship.getRef().getFirst() != taskDoerScore.getIndex();
        if (routeChanged) {
            List route = FleetRouting.INSTANCE.findPath(ship.getOwnerId(), fleet.getLocationId(), taskDoerScore.getIndex());
            ship.setRoute(route);
        }
        // A slot change alone keeps the existing route but still rewrites the assignment.
        if (ship.getRef().getSecond() != taskDoerScore.getSlot()) {
            routeChanged = true;
        }
        if (routeChanged) {
            ship.setAssignment(new IntPair(taskDoerScore.getIndex(), taskDoerScore.getSlot()));
        }
    }

    // if the fleet can move, sends this ship on toward the next system of its route
    public final void reassignShipFleet(com.garvavio.uciana.ships.Fleet fleet, Ship ship) {
        // Fleets that are not moving are left untouched.
        if (fleet.isMoving()) {
            int nextDestination = ((Number) ship.getRoute().get(0)).intValue();
            // If the fleet already stands at the route's first system, that step is dropped and
            // the next one is used: route [4, 9] at system 4 moves toward 9 and leaves [9]. A
            // one-element route means the ship has arrived, so nothing moves.
            if (fleet.getCurrentSystemId() == ((Number) ship.getRoute().get(0)).intValue()) {
                if (ship.getRoute().size() == 1) return;
                nextDestination = ((Number) ship.getRoute().get(1)).intValue();
                ship.getRoute().remove(0);
            }
            // Only this ship's id is passed, so just this ship is moved, not the rest of its
            // fleet.
            ArrayList shipIds = new ArrayList();
            shipIds.add(ship.getId());
            FleetRouting.INSTANCE.moveFleetShips(fleet, nextDestination, shipIds);
        }
    }

    // sorts task scores in place, highest score first
    public final List sortTaskScores(List taskScores) {
        // Kotlin's sortWith on a mutable list is stable, so entries with equal values keep their
        // build order.
        CollectionsKt.sortWith(taskScores, (left, right) -> compareTaskDoers((ShipRef) left, (ShipRef) right));
        return taskScores;
    }

    // Rebuilds this turn's targets and ship groups for the empire, then lets each assigner plan its ships.
    public final void planTurn(int empireId) {
        // The empire must be set before the helpers run, because each of them reads it.
        empire = EmpireRegistry.INSTANCE.getEmpire(empireId);
        clearState();
        collectIdleShips();
        groupFleetsByRole();

        ScoutTaskAssigner scoutTaskAssigner = ScoutTaskAssigner.INSTANCE;
        // Scouting systems and relocation planets become the scout assigner's scouting and
        // exploration tasks.
        scoutTaskAssigner.buildTaskScores(scoutFleets, idleShipIds, relocationTargets);
        ColonyTaskAssigner fleetTargetPlanner = ColonyTaskAssigner.INSTANCE;
        fleetTargetPlanner.buildTargets(colonyFleets, colonizeTargets);
        ConstructionTaskAssigner transportBuilder = ConstructionTaskAssigner.INSTANCE;
        transportBuilder.planBuildings(empire, constructionFleets, otherTargets);
        // The assign steps run only after all three assigners have built their inputs.
        scoutTaskAssigner.assignScouts(empire);
        fleetTargetPlanner.commit(empire);
        transportBuilder.finish(empire);
    }

    /**
     * Returns the shared list itself, which the next planTurn clears.
     */
    public final List getOtherTargets() {
        return otherTargets;
    }

    public final List getColonizeTargets() {
        return colonizeTargets;
    }

    /**
     * Builds the key used to claim a target: routeKey(12, 0) gives "12-0", and slot -1 gives
     * "12--1".
     */
    public final String routeKey(int index, int slot) {
        return index + "-" + slot;
    }

}
