/*
 * Decides what an empire's fleet does about the target its target finder picks, and every path
 * ends either in a switch to the attack scene or in TurnProcessor.continueTurn. The constructor
 * resolves the empire and the target once. execute stops at an invalid target; otherwise
 * needsAttack judges hostility from the colony, outpost and fleet managers. Hostile targets go
 * through resolveMove, which attacks the planet only for a player owner on an early turn and
 * otherwise dispatches the fleet away. Non-hostile ones go to launchAttack, which needs a valid
 * BattlePlan and a player owner.
 */
package app.combat;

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
import com.garvavio.uciana.ui.scenes.BaseScene;
import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneType;

import kotlin.NoWhenBranchMatchedException;

import target.Target;
import target.TargetType;

/**
 * Планировщик боя флота с целью, найденной для империи.
 */
public final class ColonyAttackPlanner {

    private final int systemId;
    private final int fleetId;
    /**
     * Empire fetched by systemId; its id is the first argument of every BattlePlan and
     * AttackParams built here and the second argument given to the dispatcher.
     */
    private final Empire starSystem;
    private final Target target;

    public ColonyAttackPlanner(int systemId, int fleetId) {
        this.systemId = systemId;
        this.fleetId = fleetId;
        starSystem = EmpireRegistry.INSTANCE.getEmpire(systemId);
        // The target is resolved once, keyed by fleetId, and every later decision reads this same
        // object; the empire has to be fetched first because its target finder is used.
        target = starSystem.getTargetFinder().findTarget(fleetId);
    }

    /**
     * Opens the attack scene only when the BattlePlan for this empire, target system and planet is
     * valid and the target's owner is a player; otherwise the turn just continues. Params and plan
     * are set on the attack scene inside the callback handed to switchScene, which returns
     * Unit.INSTANCE as a Kotlin Unit-returning function requires.
     */
    private void launchAttack() {
        BattlePlan battlePlan = new BattlePlan(starSystem.getId(), target.getSystemId(), target.getPlanetId());
        if (battlePlan.isValid() && EmpireRegistry.INSTANCE.getEmpire(target.getOwnerId()).isPlayer()) {
            AttackParams params = new AttackParams(starSystem.getId(), target.getOwnerId(), target.getSystemId(), target.getPlanetId(), false, null, false);
            BaseScene sceneToHide = SceneHelper.currentScene();
            sceneToHide.switchScene(SceneType.ATTACK, false, () -> {
                SceneAccessorsKt.getAttackScene().setAttackParams(params);
                SceneAccessorsKt.getAttackScene().setBattlePlan(battlePlan);
                return Unit.INSTANCE;
            });
        } else {
            TurnProcessor.INSTANCE.continueTurn();
        }
    }

    private void sendFleetAway() {
        FleetDispatcher dispatcher = new FleetDispatcher(false);
        // Argument order is fleet, own empire, target owner; the turn continues right after, with
        // no scene shown.
        dispatcher.dispatch(fleetId, starSystem.getId(), target.getOwnerId());
        TurnProcessor.INSTANCE.continueTurn();
    }

    private void resolveMove() {
        EmpireRegistry empireRegistry = EmpireRegistry.INSTANCE;
        // Both checks use the target owner's id, so a non-player owner or an isEarlyTurn of false
        // sends the fleet away.
        if (empireRegistry.isEarlyTurn(target.getOwnerId()) && empireRegistry.getEmpire(target.getOwnerId()).isPlayer()) {
            launchPlanetAttack();
        } else {
            sendFleetAway();
        }
    }

    private void launchPlanetAttack() {
        // For a system-only target, 0 goes where other calls pass the target planet id, and no
        // ship list is given.
        if (target.isSystemOnly()) {
            AttackParams params = new AttackParams(starSystem.getId(), target.getOwnerId(), target.getSystemId(), 0, false, null, false);
            BaseScene sceneToHide = SceneHelper.currentScene();
            sceneToHide.switchScene(SceneType.ATTACK, false, () -> {
                SceneAccessorsKt.getAttackScene().setAttackParams(params);
                return Unit.INSTANCE;
            });
        } else {
            FleetManager fleetManager = FleetManager.instance;
            // Each ternary calls find only after the matching has-check succeeds, so an absent
            // fleet or colony counts as false instead of being looked up.
            boolean hasFleetThere = fleetManager.hasFleetAt(target.getOwnerId(), fleetId) ? fleetManager.findFleet(target.getOwnerId(), fleetId).hasShips() : false;
            ColonyManager colonyManager = ColonyManager.INSTANCE;
            boolean undefended = colonyManager.hasColony(fleetId, target.getPlanetId()) ? colonyManager.getColony(fleetId, target.getPlanetId()).isUndefended() : false;
            if (hasFleetThere || undefended) {
                // The attacker is this empire's fleet at the target system; its ships by design
                // become the params' ship list, whereas the system-only branch passes null.
                Fleet attackingFleet = fleetManager.findFleet(starSystem.getId(), target.getSystemId());
                AttackParams params = new AttackParams(starSystem.getId(), target.getOwnerId(), target.getSystemId(), target.getPlanetId(), false, attackingFleet.getShipsByDesign(), false);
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
     * A FLEET target always counts as hostile. A SYSTEM_OBJECT counts when the colony at (fleetId,
     * planet) is undefended, or when its owner has a fleet with ships at fleetId. With no colony,
     * it counts when the owner keyed by the outpost's index has such a fleet there.
     */
    private boolean hasHostileTarget() {
        TargetType targetType = target.getTargetType();

        boolean hasTarget;
        switch (targetType) {
            case FLEET:
                hasTarget = true;
                break;
            case SYSTEM_OBJECT:
                ColonyManager colonyManager = ColonyManager.INSTANCE;
                if (colonyManager.hasColony(fleetId, target.getPlanetId())) {
                    Colony colony = colonyManager.getColony(fleetId, target.getPlanetId());
                    if (colony.isUndefended()) {
                        hasTarget = true;
                        break;
                    }

                    FleetManager fleetManager = FleetManager.instance;
                    if (fleetManager.hasFleetAt(colony.getOwnerId(), fleetId) && fleetManager.findFleet(colony.getOwnerId(), fleetId).hasShips()) {
                        hasTarget = true;
                        break;
                    }
                    hasTarget = false;
                    break;
                }

                OutpostManager outpostManager = OutpostManager.INSTANCE;
                if (outpostManager.hasOutpostAt(fleetId, target.getPlanetId())) {
                    ColonyRecord outpost = outpostManager.findOutpost(fleetId, target.getPlanetId());
                    FleetManager fleetManager = FleetManager.instance;
                    if (fleetManager.hasFleetAt(outpost.getIndex(), fleetId) && fleetManager.findFleet(outpost.getIndex(), fleetId).hasShips()) {
                        hasTarget = true;
                        break;
                    }
                }
            // Also reached by falling through from SYSTEM_OBJECT when there is no colony and the
            // outpost is missing or has no fleet with ships, so those cases yield false.
            case NONE:
                hasTarget = false;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return hasTarget;
    }

    public final void execute() {
        // The invalid check comes first, so none of the target's system, planet or owner ids is
        // read before the turn continues.
        if (target.isInvalid()) {
            TurnProcessor.INSTANCE.continueTurn();
            return;
        }

        boolean attack = needsAttack();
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
     * Recomputed on every call from current manager state, unlike SystemAttackPlanner, which
     * caches its answer in showAttack at construction.
     */
    public final boolean needsAttack() {
        return hasHostileTarget();
    }
}
