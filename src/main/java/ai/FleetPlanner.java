/*
 * Plans an empire's fleet moves and colony build orders each turn. planFleets keeps a fallback
 * system among the empire's controlled systems and gathers candidate systems holding colonies of
 * other empires that pass isFriendly and lie within tech range of the empire's target systems. It
 * keeps or picks a target among them, then splits multi-unit fleets at controlled systems:
 * transports go to the fallback, and one detachable ship goes to an idle system or, once none
 * remain, to the fallback. The fallback fleet is sent to the target when its strength matches or
 * beats the strongest defense plus strongest fleet there. queueProduction derives a build policy
 * per colony from stance, home distance and colony count, and queues a warship, colony ship or
 * building.
 */
package ai;

import app.empire.Empire;
import app.empire.EmpireRegistry;
import com.garvavio.uciana.colonies.Building;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipType;
import galaxy.Galaxy;
import geometry.Point;
import geometry.RandomUtil;
import policy.BuildPolicy;
import policy.DiplomaticStatus;
import policy.SizeCategory;
import com.garvavio.uciana.starsystem.StarSystem;
import com.garvavio.uciana.starsystem.SystemObject;
import shipdesign.ShipDraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public final class FleetPlanner {
    private final Empire empire;

    /**
     * Holds the system ids of candidate colonies and is rebuilt by each refreshCandidates. A
     * system appears once per qualifying colony, so a system listed twice has two chances in the
     * draw.
     */
    private List<Integer> candidates;

    /**
     * Names the system where spare ships gather and from which the attack on the target is
     * launched; it starts at the home system.
     */
    private int fallbackId;

    /**
     * Target system id, or -1 when there is none.
     */
    private int targetColony;

    /**
     * Set once the fallback fleet has been sent to targetColony. While it is set, pickTarget keeps
     * the current target.
     */
    private boolean hasTarget;

    public FleetPlanner(Empire empire) {
        this.empire = empire;
        this.candidates = new ArrayList<>();
        this.fallbackId = empire.getHomeSystemId();
        this.targetColony = -1;
    }

    // Keeps the current target only while it is still a candidate and a fleet is heading there.
    private final void validateTarget() {
        if (this.targetColony == -1) {
            this.hasTarget = false;
        }
        // A target that has dropped out of the candidates, including -1, is cleared.
        if (!this.candidates.contains(Integer.valueOf(this.targetColony))) {
            this.targetColony = -1;
            this.hasTarget = false;
        }
        List<Fleet> fleets = FleetManager.instance.getFleetsByType(this.empire.getId());

        // Any fleet of this empire heading to the target leaves hasTarget as it was. Otherwise
        // hasTarget is cleared, so the next pickTarget draws again.
        for (Fleet fleet : fleets) {
            if (fleet.getDestination() == this.targetColony) {

                return;
            }
        }
        this.hasTarget = false;
    }

    private final Fleet cloneShip(Fleet fleet) {

        // Makes a fleet for this empire with the same origin and registers it with FleetManager.
        // The copy then takes a new Point at the same position and the source fleet's route as
        // orders; callers move ships into it afterwards.
        Fleet copy = Fleet.Companion.create(this.empire.getId(), fleet.getOriginId());
        FleetManager.instance.addFleet(copy);

        copy.setPosition(new Point(Integer.valueOf(fleet.getPosition().getX()), Integer.valueOf(fleet.getPosition().getY())));

        copy.copyOrders(fleet.getEmpireId(), fleet.getRoute());
        return copy;
    }

    private final void pickTarget() {
        if (this.hasTarget) {

            return;
        } else if (this.candidates.isEmpty()) {

            this.targetColony = -1;
            return;
        }

        // Draws a uniform random index over the candidates, so duplicate entries weight a system
        // by its colony count.
        this.targetColony = ((Number) this.candidates.get(RandomUtil.nextInt(this.candidates.size()))).intValue();
    }

    // Collects systems of other empires' colonies that are within range of one of this empire's target systems.
    private final Unit refreshCandidates() {
        this.candidates = new ArrayList<>();
        int range = this.empire.getTech().getRange();
        List<Integer> targetSystems = this.empire.getTargetSystems();
        for (Empire empire : EmpireRegistry.INSTANCE.getEmpires()) {

            // An empire is considered only if it differs from this one and isFriendly accepts its
            // id.
            if (empire.getId() != this.empire.getId() && this.empire.isFriendly(empire.getId())) {

                for (Colony colony : empire.getColonies()) {

                    for (Number number : targetSystems) {
                        if (Galaxy.INSTANCE.getDistance(colony.getSystemId(), number.intValue()) <= range) {

                            this.candidates.add(Integer.valueOf(colony.getSystemId()));
                            // break stops at the first target system in range, so each colony adds
                            // its system at most once.
                            break;
                        }

                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    // Strongest planetary defense plus strongest fleet at the system, counting only the empires checked by isFriendly.
    private final int maxThreat(int systemId) {
        int fleetThreat = 0;
        int defenseThreat = 0;
        StarSystem starSystem = Galaxy.INSTANCE.getSystems().get(systemId);

        for (SystemObject systemObject : starSystem.getObjects()) {
            if (systemObject.isPlanet() && systemObject.isColonized()) {

                Colony colony = systemObject.getColony();
                if (this.empire.isFriendly(colony.getOwnerId())) {

                    List<Building> buildings = colony.getBuildings();
                    int defense = 0;
                    for (Building building : buildings) {
                        int strength;
                        // STAR_BASE adds one template strength, TORPEDO_TURRET adds twice a
                        // template strength, and any other building adds nothing.
                        switch (building) {
                            case STAR_BASE:
                                strength = Ship.Companion.getTemplate(colony.getOwnerId()).getStrength();
                                break;
                            case TORPEDO_TURRET:
                                strength = Ship.Companion.getTemplateById(colony.getOwnerId(), "").getStrength() * 2;
                                break;
                            default:
                                continue;
                        }

                        defense += strength;
                    }
                    // Only the strongest colony's defense counts, not a sum, and the same holds
                    // for fleets: colonies at 30 and 50 with fleets at 20 and 40 give 50 + 40 =
                    // 90.
                    if (defense > defenseThreat) {
                        defenseThreat = defense;
                    }

                }
            }
        }

        for (Fleet fleet : FleetManager.instance.getActiveFleets(systemId)) {
            if (this.empire.isFriendly(fleet.getOwnerId())) {

                int strength = fleet.getStrength();
                if (strength > fleetThreat) {
                    fleetThreat = strength;
                }

            }
        }

        return defenseThreat + fleetThreat;
    }

    private final List getIdleColonies() {
        List<Integer> systemIds = new ArrayList<>();

        for (Number number : this.empire.getControlledSystemIds()) {
            int systemId = number.intValue();
            // A controlled system with no ready ship of this empire counts as idle.
            if (FleetManager.instance.countReadyShips(this.empire.getId(), systemId) < 1) {
                systemIds.add(Integer.valueOf(systemId));

            }

        }
        return systemIds;
    }

    private final void assignShip(Fleet fleet, int destination) {
        if (fleet.getDestination() == destination) {

            // A fleet already heading there is left unchanged.
            return;
        } else if (fleet.getSize() == 1) {

            // A single-ship fleet moves whole, without a copy.
            fleet.setDestination(destination);
        } else {

            // Otherwise the first detachable ship moves into a new fleet at the same position, and
            // only that new fleet gets the destination. If no ship is detachable, the copy is sent
            // with no ships moved.
            Fleet copy = cloneShip(fleet);

            Iterator<Ship> it = fleet.getShips().iterator();
            while (true) {

                if (!it.hasNext()) {

                    break;
                }

                Ship ship = it.next();
                if (ship.isDetachable()) {
                    copy.getShips().add(ship);

                    fleet.removeShip(ship.getId());

                    break;
                }
            }

            copy.setDestination(destination);
        }
    }

    private final void transferTransports(Fleet fleet, int destination) {
        if (fleet.getDestination() == destination) {

            return;
        }

        Fleet copy = cloneShip(fleet);
        List<String> shipIds = new ArrayList<>();

        for (Ship ship : fleet.getShips()) {
            if (ship.getType() == ShipType.TRANSPORT) {
                copy.getShips().add(ship);

                shipIds.add(ship.getId());

            }
        }

        // Ids are removed after the loop so the ship list is not changed while it is iterated; the
        // copy already holds the transports.
        for (String shipId : shipIds) {
            fleet.removeShip(shipId);
        }

        // A fleet left with no ships is dropped from FleetManager.
        if (fleet.isEmpty()) {
            FleetManager.instance.removeFleet(fleet);

        }

        copy.setDestination(destination);
    }

    /**
     * MAXED maps to MAINTENANCE in all three policy tables, and queueProduction queues nothing
     * under MAINTENANCE.
     */
    private final BuildPolicy buildingsPolicy(SizeCategory sizeCategory) {

        switch (sizeCategory) {

            case TINY:
            case SMALL:
            case MEDIUM:
            case LARGE:
            case HUGE:

                return BuildPolicy.BUILDINGS_FIRST;
            case MAXED:

                return BuildPolicy.MAINTENANCE;
        }
        // Reached only for a SizeCategory value that none of the cases names.
        throw new NoWhenBranchMatchedException();
    }

    private final BuildPolicy immediatePolicy(SizeCategory sizeCategory) {

        switch (sizeCategory) {
            case TINY:

                return BuildPolicy.IMMEDIATELY;

            case SMALL:
                return BuildPolicy.AVAILABLE;
            case MEDIUM:
                return BuildPolicy.NOT_CRITICAL;
            case LARGE:
                return BuildPolicy.RARELY;
            case HUGE:
                return BuildPolicy.BUILDINGS_FIRST;

            case MAXED:

                return BuildPolicy.MAINTENANCE;

        }
        throw new NoWhenBranchMatchedException();
    }

    private final void resetFallback() {
        // When the fallback system is no longer controlled, the first controlled system takes its
        // place. planFleets runs this first, so later moves use a controlled system.
        if (!this.empire.getControlledSystemIds().contains(Integer.valueOf(this.fallbackId))) {
            this.fallbackId = ((Number) this.empire.getControlledSystemIds().get(0)).intValue();
        }
    }

    private final BuildPolicy emergencyPolicy(SizeCategory sizeCategory) {

        switch (sizeCategory) {
            case TINY:
            case SMALL:
                return BuildPolicy.EMERGENCY;
            case MEDIUM:
                return BuildPolicy.IMMEDIATELY;

            case LARGE:
            case HUGE:

                return BuildPolicy.AVAILABLE;

            case MAXED:
                return BuildPolicy.MAINTENANCE;
        }
        throw new NoWhenBranchMatchedException();
    }

    public final BuildPolicy getPolicy(DiplomaticStatus stance, int homeDistance, int empireSize) {

        // The size category comes from the distance to home and the empire's colony count, and it
        // is computed before the stance check.
        SizeCategory sizeCategory = SizeCategory.Info.classify(homeDistance, empireSize);
        // A null stance, or any stance other than the three cases below, gives AVAILABLE.
        if (stance == null) {
            return BuildPolicy.AVAILABLE;
        }

        switch (stance) {
            case NO_CONTACT:

                return buildingsPolicy(sizeCategory);
            case PEACE:

                return immediatePolicy(sizeCategory);
            case WAR:
                return emergencyPolicy(sizeCategory);
            default:

                return BuildPolicy.AVAILABLE;
        }
    }

    // At war with an empire, else at peace with the empires met, else without contact.
    private final DiplomaticStatus getStance() {
        if (!this.empire.getOpponents().isEmpty()) {
            return DiplomaticStatus.WAR;
        }
        return this.empire.getKnownEmpires().isEmpty() ? DiplomaticStatus.NO_CONTACT : DiplomaticStatus.PEACE;
    }

    // A planet of the empire's systems is free to settle (ColonyTaskAssigner's targets) and the
    // empire has no colony ship yet, built or queued.
    private final boolean needsColonyShip() {
        // Any colony ship already in a fleet or in a colony's production queue ends the search
        // with false before planets are looked at.
        for (Fleet fleet : FleetManager.instance.getFleetsByType(this.empire.getId())) {
            if (fleet.countShipsOfType(ShipType.COLONY) > 0) {
                return false;
            }
        }
        for (Colony colony : this.empire.getColonies()) {
            for (Ship ship : colony.getProductionQueue().getShipDesigns().values()) {
                if (ship.getType() == ShipType.COLONY) {
                    return false;
                }
            }
        }
        for (StarSystem starSystem : this.empire.getStarSystems()) {
            for (SystemObject body : starSystem.getObjects()) {
                if (body.isPlanet() && !body.isHidden() && !body.isColonized() && body.isHabitable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Queues at an idle colony what the build policy of its system names from what its build list
     * offers: nothing under MAINTENANCE; at a colony with ship yards, with the policy's warship
     * chance a warship, the empire's newest design, made anew as the ship designer makes one
     * (ShipDraft, armed with the best beam researched) when the best it can make costs otherwise,
     * else a colony ship while one is needed; else the first building the colony can build and
     * power.
     */
    public final void queueProduction(Colony colony) {
        // Distance runs from the colony's system to the home system, and the empire's colony count
        // serves as the size input.
        BuildPolicy policy = getPolicy(getStance(), Galaxy.INSTANCE.getDistance(colony.getSystemId(),
                this.empire.getHomeSystemId()), this.empire.getColonies().size());
        if (policy == BuildPolicy.MAINTENANCE) {
            return;
        }
        List<Ship> ships = colony.getBuildableShips();
        boolean shipYards = colony.hasBuilding(Building.SHIP_YARDS);
        // The warship branch needs ship yards and a roll under the policy's warship chance. A
        // failed roll can still lead to a colony ship being queued.
        if (shipYards && RandomUtil.nextInt(100) < policy.getWarshipChance()) {
            // The last buildable ship is taken as the newest design.
            Ship newest = ships.get(ships.size() - 1);
            ShipDraft draft = new ShipDraft(this.empire).armWithBeams();
            // A fresh draft is designed only to compare production cost. It is saved, and its
            // saved ship queued instead, when the newest ship is not a combat ship or the costs
            // differ.
            if (!newest.getType().isCombatShip() || newest.getProductionCost() != draft.design("", "").getProductionCost()) {
                newest = draft.save();
            }
            colony.getProductionQueue().enqueueShip(newest);
        } else if (shipYards && needsColonyShip()) {
            // The non-combat ships come first, each at its id.
            colony.getProductionQueue().enqueueShip(ships.get(ShipType.COLONY.getId()));
        } else if (colony.getNextBuilding() != null) {
            // Without ship yards, or when neither ship branch applies, the colony's next building
            // is queued if it has one.
            colony.queueBuilding(colony.getNextBuilding());
        }
    }

    public final void planFleets() {

        // Order matters here: the fallback is fixed before any move uses it, candidates are
        // rebuilt before validateTarget checks them, and pickTarget runs after validation.
        resetFallback();

        refreshCandidates();

        validateTarget();

        pickTarget();
        List idleColonies = getIdleColonies();
        // Shuffled so spare ships go to idle systems in random order; each idle system is removed
        // from the list once it is used.
        Collections.shuffle(idleColonies);
        for (Number number : this.empire.getControlledSystemIds()) {
            int systemId = number.intValue();
            if (FleetManager.instance.hasFleetAt(this.empire.getId(), systemId)) {
                Fleet fleet = FleetManager.instance.findFleet(this.empire.getId(), systemId);
                // Transports leave first, then the remaining fleet is checked for splitting.
                if (fleet.hasTransports()) {
                    transferTransports(fleet, this.fallbackId);
                }

                // Only fleets with more than one unit give up a ship; a one-unit fleet stays where
                // it is.
                if (fleet.getUnits().size() > 1) {
                    if (idleColonies.isEmpty()) {

                        assignShip(fleet, this.fallbackId);
                    } else {
                        // When the idle list has run out, further spare ships go to the fallback
                        // instead.
                        int idleSystemId = ((Number) idleColonies.get(0)).intValue();
                        idleColonies.remove(0);

                        assignShip(fleet, idleSystemId);
                    }
                }
            }
        }
        int target = this.targetColony;
        if (target == -1) {

            return;
        }
        // A threat of 90 against a fallback fleet of strength 100 sends the whole fleet and sets
        // hasTarget, so later calls keep this target while a fleet still heads there. A weaker
        // fleet waits.
        int threat = maxThreat(target);
        if (FleetManager.instance.hasFleetAt(this.empire.getId(), this.fallbackId)) {
            Fleet fallbackFleet = FleetManager.instance.findFleet(this.empire.getId(), this.fallbackId);
            if (fallbackFleet.getStrength() >= threat) {

                fallbackFleet.setDestination(this.targetColony);
                this.hasTarget = true;
            }
        }
    }
}
