/*
 * Runs the same attack-or-continue decision as ColonyAttackPlanner, but for the fixed empire id 8
 * and keyed by systemId, with the target found by a fresh TargetFinder(8). Hostility is computed
 * once in the constructor and stored in showAttack, so execute acts on the state seen at
 * construction. Before that decision, execute can instead pull the target owner's fleet back from
 * the target system when the event bus holds a ResourceEvent for that owner. Every path in execute
 * ends in one attack-scene switch or one continueTurn call. The Companion's static
 * hasAttackableShip is a separate check on empire 8's fleet.
 */
package app.combat;

import ai.TargetFinder;

import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.turn.TurnProcessor;

import attack.AttackParams;

import kotlin.Unit;

import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.colonies.ColonyRecord;
import com.garvavio.uciana.colonies.OutpostManager;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ui.scenes.BaseScene;
import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneType;

import diplomacy.DiplomacyEvent;
import diplomacy.EventBus;

import galaxy.Galaxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import com.garvavio.uciana.starsystem.StarSystem;

import target.Target;
import target.TargetType;

/**
 * Планировщик боя флота империи 8 в звёздной системе.
 */
public final class SystemAttackPlanner {

    public static final SystemAttackPlanner.Companion Companion = new SystemAttackPlanner.Companion(null);
    private final int systemId;
    private final Target target;
    /**
     * Hostility flag from computeMode, fixed at construction; execute reads it instead of
     * recomputing.
     */
    private final boolean showAttack;

    public SystemAttackPlanner(int systemId) {
        this.systemId = systemId;
        target = new TargetFinder(8).findTarget(systemId);
        // Must come after the target assignment, since computeMode reads target.
        showAttack = computeMode();
    }

    /**
     * Unlike the other planner, only the BattlePlan is put on the attack scene here; this path
     * sets no AttackParams.
     */
    private void launchAttack() {
        BattlePlan battlePlan = new BattlePlan(8, target.getSystemId(), target.getPlanetId());
        if (battlePlan.isValid() && EmpireRegistry.INSTANCE.getEmpire(target.getOwnerId()).isPlayer()) {
            BaseScene sceneToHide = SceneHelper.currentScene();
            sceneToHide.switchScene(SceneType.ATTACK, false, () -> {
                SceneAccessorsKt.getAttackScene().setBattlePlan(battlePlan);
                return Unit.INSTANCE;
            });
        } else {
            TurnProcessor.INSTANCE.continueTurn();
        }
    }

    private void sendFleetAway() {
        FleetDispatcher dispatcher = new FleetDispatcher(false);
        // systemId goes where ColonyAttackPlanner passes a fleet id, and 8 goes in as the own
        // empire.
        dispatcher.dispatch(systemId, 8, target.getOwnerId());
        TurnProcessor.INSTANCE.continueTurn();
    }

    private void resolveMove() {
        EmpireRegistry empireRegistry = EmpireRegistry.INSTANCE;
        if (empireRegistry.isEarlyTurn(target.getOwnerId()) && empireRegistry.getEmpire(target.getOwnerId()).isPlayer()) {
            launchPlanetAttack();
        } else {
            sendFleetAway();
        }
    }

    private void launchPlanetAttack() {
        if (target.isSystemOnly()) {
            // For a system-only target, 0 goes where other calls pass the target planet id, and no
            // ship list is given.
            AttackParams params = new AttackParams(8, target.getOwnerId(), target.getSystemId(), 0, false, null, false);
            BaseScene sceneToHide = SceneHelper.currentScene();
            sceneToHide.switchScene(SceneType.ATTACK, false, () -> {
                SceneAccessorsKt.getAttackScene().setAttackParams(params);
                return Unit.INSTANCE;
            });
        } else {
            FleetManager fleetManager = FleetManager.instance;
            // The same guarded lookups as the other planner, keyed by systemId: an absent fleet or
            // colony counts as false.
            boolean hasFleetThere = fleetManager.hasFleetAt(target.getOwnerId(), systemId) ? fleetManager.findFleet(target.getOwnerId(), systemId).hasShips() : false;
            ColonyManager colonyManager = ColonyManager.INSTANCE;
            boolean undefended = colonyManager.hasColony(systemId, target.getPlanetId()) ? colonyManager.getColony(systemId, target.getPlanetId()).isUndefended() : false;
            if (hasFleetThere || undefended) {
                // The attacker is empire 8's fleet at the target system; its ships by design fill
                // the params.
                Fleet attackingFleet = fleetManager.findFleet(8, target.getSystemId());
                AttackParams params = new AttackParams(8, target.getOwnerId(), target.getSystemId(), target.getPlanetId(), false, attackingFleet.getShipsByDesign(), false);
                BaseScene sceneToHide = SceneHelper.currentScene();
                sceneToHide.switchScene(SceneType.ATTACK, false, () -> {
                    SceneAccessorsKt.getAttackScene().setAttackParams(params);
                    return Unit.INSTANCE;
                });
            } else {
                launchAttack();
            }
        }
    }

    /**
     * Mirrors hasHostileTarget in ColonyAttackPlanner with systemId as the key; the labelled block
     * lets each decided case leave the switch and the block in one step.
     */
    private boolean computeMode() {
        TargetType targetType = target.getTargetType();

        boolean hasTarget;
        resolve: {
            switch (targetType) {
                case FLEET:
                    hasTarget = true;
                    break resolve;
                case SYSTEM_OBJECT:
                    ColonyManager colonyManager = ColonyManager.INSTANCE;
                    if (colonyManager.hasColony(systemId, target.getPlanetId())) {
                        Colony colony = colonyManager.getColony(systemId, target.getPlanetId());
                        if (colony.isUndefended()) {
                            hasTarget = true;
                            break resolve;
                        }

                        FleetManager fleetManager = FleetManager.instance;
                        if (fleetManager.hasFleetAt(colony.getOwnerId(), systemId) && fleetManager.findFleet(colony.getOwnerId(), systemId).hasShips()) {
                            hasTarget = true;
                            break resolve;
                        }
                        hasTarget = false;
                        break resolve;
                    }

                    OutpostManager outpostManager = OutpostManager.INSTANCE;
                    if (outpostManager.hasOutpostAt(systemId, target.getPlanetId())) {
                        ColonyRecord outpost = outpostManager.findOutpost(systemId, target.getPlanetId());
                        FleetManager fleetManager = FleetManager.instance;
                        if (fleetManager.hasFleetAt(outpost.getIndex(), systemId) && fleetManager.findFleet(outpost.getIndex(), systemId).hasShips()) {
                            hasTarget = true;
                            break resolve;
                        }
                    }
                // Also reached by fall-through from SYSTEM_OBJECT when there is no colony and the
                // outpost is missing or has no fleet with ships, giving false.
                case NONE:
                    hasTarget = false;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        return hasTarget;
    }

    public final void execute() {
        // Checked before any event or id is read, so an invalid target only continues the turn.
        if (target.isInvalid()) {
            TurnProcessor.INSTANCE.continueTurn();
            return;
        }

        EventBus eventBus = EventBus.INSTANCE;
        int ownerId = target.getOwnerId();
        // The first pass keeps events whose type id equals the target owner id. Every event is
        // cast to DiplomacyEvent, so the bus has to hold only that type.
        Iterable events = eventBus.getEvents();
        ArrayList ownerEvents = new ArrayList<>();
        for (Object event : events) {
            if (((DiplomacyEvent) event).getTypeId() == ownerId) {
                ownerEvents.add(event);
            }
        }

        // The second pass keeps only the ResourceEvent instances among those.
        Collection resourceEvents = new ArrayList<>();
        for (Object event : ownerEvents) {
            if (event instanceof DiplomacyEvent.ResourceEvent) {
                resourceEvents.add(event);
            }
        }

        // The copy to a mutable list serves only the emptiness test; a single matching
        // ResourceEvent is enough to allow the retreat.
        if (!kotlin.collections.CollectionsKt.toMutableList(resourceEvents).isEmpty()) {
            FleetManager manager = FleetManager.instance;
            // If the owner has no fleet at the target system, control falls through to the normal
            // attack decision.
            if (manager.hasFleetAt(target.getOwnerId(), target.getSystemId())) {
                Fleet fleet = manager.findFleet(target.getOwnerId(), target.getSystemId());
                Empire owner = EmpireRegistry.INSTANCE.getEmpire(fleet.getOwnerId());
                List ownedSystemIds = owner.getOwnedSystemIds();
                // The fleet heads to whichever of its owner's systems Galaxy finds closest to the
                // target system; the turn then continues and no attack happens.
                fleet.setDestination(Galaxy.INSTANCE.findClosestSystem(target.getSystemId(), ownedSystemIds));
                fleet.setOrders(true, false);
                TurnProcessor.INSTANCE.continueTurn();
                return;
            }
        }

        // Uses the value cached at construction, so fleet or colony changes since then do not
        // affect the choice.
        boolean attack = showAttack;
        if (attack) {
            resolveMove();
        } else {
            if (attack) {
                throw new NoWhenBranchMatchedException();
            }
            launchAttack();
        }
    }

    /**
     * Static utilities
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns true only when empire 8 has a fleet with ships at fleetId and that fleet has a
         * ship not destroyed. In addition, either more than one active fleet is at fleetId, or a
         * planet there is owned by an empire other than 8. fleetId is the key for hasFleetAt and
         * getActiveFleets and the index into Galaxy's system list.
         */
        public static boolean hasAttackableShip(int fleetId) {
            FleetManager fleetManager = FleetManager.instance;
            if (!fleetManager.hasFleetAt(8, fleetId)) {
                return false;
            } else {
                Fleet fleet = fleetManager.findFleet(8, fleetId);
                if (!fleet.hasShips()) {
                    return false;
                } else {
                    // only the first ship that is not destroyed is checked
                    for (Ship ship : (List<Ship>) fleet.getShips()) {
                        if (ship.isDestroyed()) {
                            continue;
                        }

                        if (FleetManager.instance.getActiveFleets(fleetId).size() > 1) {
                            return true;
                        }

                        StarSystem system = (StarSystem) Galaxy.INSTANCE.getSystems().get(fleetId);

                        // Planet slots 0 to 4 are scanned, and hasPlanet screens out an empty slot
                        // before its owner is read.
                        for (int planetIndex = 0; planetIndex < 5; ++planetIndex) {
                            if (system.hasPlanet(planetIndex) && system.getPlanetOwnerId(planetIndex) != 8) {
                                return true;
                            }
                        }
                        // If every ship is destroyed, the loop ends without any check and the
                        // result is false.
                        break;
                    }

                    return false;
                }
            }
        }

        /**
         * Forwards to the private constructor; the marker argument is unused, and the Companion
         * field passes null.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
