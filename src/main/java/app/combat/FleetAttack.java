/*
 * Decides what empire 9 does about the target that TargetFinder picks at one system. The
 * constructor finds the target and judges once whether it can be attacked. execute then either
 * continues the turn, goes straight to launchAttack, or goes through checkAndAttack.
 * checkAndAttack opens the attack scene through attackSystem when the owner is human and not in a
 * special turn, and otherwise dispatches a fleet and continues the turn. Each scene switch passes
 * a callback that fills in the attack scene's parameters, and the Companion's isEligible is a
 * separate static check on empire 9's fleet at a system.
 */
package app.combat;

import ai.TargetFinder;
import app.empire.EmpireRegistry;
import app.turn.TurnProcessor;
import attack.AttackParams;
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
import galaxy.Galaxy;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.garvavio.uciana.starsystem.StarSystem;
import target.Target;

/**
 * Resolves the target found for empire 9 at a system and either opens the attack scene,
 * opens the fleet menu or continues the turn.
 */
public final class FleetAttack {
    public static final Companion companion = new Companion(null);
    private final int systemId;
    /**
     * Found once in the constructor, and every later step reads this same target.
     */
    private final Target target;
    /**
     * Cached at construction, so execute does not see changes to colonies or fleets made after
     * that.
     */
    private final boolean canAttack;

    public FleetAttack(int i) {
        this.systemId = i;
        // Must be assigned before isAttackable runs on the next line, because that method reads
        // this.target.
        this.target = new TargetFinder(9).findTarget(i);
        this.canAttack = isAttackable();
    }

    private final void launchAttack() {
        // Built before the check because the same plan is first tested with isValid and then
        // handed to the attack scene.
        BattlePlan turnAmount = new BattlePlan(9, this.target.getSystemId(), this.target.getPlanetIndex());
        // The turn just continues unless the battle plan is valid and the target's owner is a human
        // empire. The attack scene opens only when both hold.
        if (!turnAmount.isValid() || !EmpireRegistry.INSTANCE.getEmpire(this.target.getOwnerId()).isHuman()) {
            TurnProcessor.INSTANCE.continueTurn();
        } else {
            // No ship map is passed here, unlike attackSystem, which supplies the ships of empire
            // 9's fleet.
            final AttackParams attackParams = new AttackParams(9, this.target.getOwnerId(), this.target.getSystemId(), this.target.getPlanetIndex(), false, null, false);
            // The attack scene gets its parameters inside the switchScene callback rather than
            // before the call.
            SceneHelper.currentScene().switchScene(SceneType.ATTACK, false, () -> {
                return prepareAttack(attackParams, turnAmount);
            });
        }
    }

    /**
     * Sets both the parameters and the plan on the attack scene; returning Unit.INSTANCE gives the
     * callback the Kotlin return type it needs.
     */
    private static final Unit prepareAttack(AttackParams attackParams, BattlePlan turnAmount) {
        SceneAccessorsKt.getAttackScene().setAttackParams(attackParams);
        SceneAccessorsKt.getAttackScene().setBattlePlan(turnAmount);
        return Unit.INSTANCE;
    }

    private final void openFleetMenu() {
        // Dispatches from this system for empire 9 against the target's owner, then always
        // continues the turn, whereas attackSystem may stop in the attack scene.
        new FleetDispatcher(false).dispatch(this.systemId, 9, this.target.getOwnerId());
        TurnProcessor.INSTANCE.continueTurn();
    }

    private final void checkAndAttack() {
        EmpireRegistry empireRegistry = EmpireRegistry.INSTANCE;
        // If the owner is in a special turn or is not human, empire 9 goes to the fleet menu
        // instead of the attack scene.
        if (!empireRegistry.isSpecialTurn(this.target.getOwnerId()) && empireRegistry.getEmpire(this.target.getOwnerId()).isHuman()) {
            attackSystem();
        } else {
            openFleetMenu();
        }
    }

    private final void attackSystem() {
        // A target that covers the whole system opens the attack scene with planet index 0 and no
        // ship map.
        if (this.target.isSystemOnly()) {
            SceneHelper.currentScene().switchScene(SceneType.ATTACK, false, () -> {
                return showFleetSystemView(this);
            });
            return;
        }
        FleetManager fleetManager = FleetManager.instance;
        // This is false when the owner has no fleet here, so findFleet is only called on a fleet
        // that exists.
        boolean fleetHasShips = fleetManager.hasFleetAt(this.target.getOwnerId(), this.systemId) ? fleetManager.findFleet(this.target.getOwnerId(), this.systemId).hasShips() : false;
        ColonyManager colonyManager = ColonyManager.INSTANCE;
        // The same guard applies to the colony at the target planet, and a missing colony counts
        // as not empty.
        boolean colonyEmpty = colonyManager.hasColony(this.systemId, this.target.getPlanetIndex()) ? colonyManager.getColony(this.systemId, this.target.getPlanetIndex()).isEmpty() : false;
        if (fleetHasShips || colonyEmpty) {
            // Relies on empire 9 having a fleet at the target's system, and that fleet's ship map
            // goes into the parameters.
            final AttackParams attackParams = new AttackParams(9, this.target.getOwnerId(), this.target.getSystemId(), this.target.getPlanetIndex(), false, fleetManager.findFleet(9, this.target.getSystemId()).getShipMap(), false);
            SceneHelper.currentScene().switchScene(SceneType.ATTACK, false, () -> {
                return showAttackView(attackParams);
            });
            return;
        }
        // A target with no ships present and no empty colony falls through to the plan-based
        // launch.
        launchAttack();
    }

    private static final Unit showFleetSystemView(FleetAttack fleetAttack) {
        AttackParams attackParams = new AttackParams(9, fleetAttack.target.getOwnerId(), fleetAttack.target.getSystemId(), 0, false, null, false);
        SceneAccessorsKt.getAttackScene().setAttackParams(attackParams);
        return Unit.INSTANCE;
    }

    private static final Unit showAttackView(AttackParams attackParams) {
        SceneAccessorsKt.getAttackScene().setAttackParams(attackParams);
        return Unit.INSTANCE;
    }

    /**
     * For a SYSTEM_OBJECT planet with a non-empty colony, the target is attackable only if the
     * colony's owner has a fleet with ships in this system. Without a colony, an outpost needs a
     * fleet with ships under the outpost's getIndex(), and with neither the target is not
     * attackable.
     */
    private final boolean isAttackable() {
        switch (this.target.getType()) {
            case NONE:
                return false;
            case FLEET:
                return true;
            case SYSTEM_OBJECT:
                ColonyManager colonyManager = ColonyManager.INSTANCE;
                if (colonyManager.hasColony(this.systemId, this.target.getPlanetIndex())) {
                    Colony colony = colonyManager.getColony(this.systemId, this.target.getPlanetIndex());
                    FleetManager fleetManager = FleetManager.instance;
                    return colony.isEmpty() || (fleetManager.hasFleetAt(colony.getOwnerId(), this.systemId) && fleetManager.findFleet(colony.getOwnerId(), this.systemId).hasShips());
                }
                OutpostManager outpostManager = OutpostManager.INSTANCE;
                if (!outpostManager.hasOutpostAt(this.systemId, this.target.getPlanetIndex())) {
                    return false;
                }
                ColonyRecord outpost = outpostManager.findOutpost(this.systemId, this.target.getPlanetIndex());
                FleetManager fleetManager2 = FleetManager.instance;
                return fleetManager2.hasFleetAt(outpost.getIndex(), this.systemId) && fleetManager2.findFleet(outpost.getIndex(), this.systemId).hasShips();
        }
        // Reached only for a target type that the cases above do not handle.
        throw new NoWhenBranchMatchedException();
    }

    public final void execute() {
        // An empty target skips all attack logic.
        if (this.target.isEmpty()) {
            TurnProcessor.INSTANCE.continueTurn();
        } else if (this.canAttack) {
            checkAndAttack();
        } else {
            launchAttack();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Only the first ship that is not destroyed is checked: another active fleet at the
         * system, or a planet owned by someone other than empire 9, makes it eligible.
         */
        public final boolean isEligible(int i) {
            FleetManager fleetManager = FleetManager.instance;
            if (fleetManager.hasFleetAt(9, i)) {
                Fleet fleet = fleetManager.findFleet(9, i);
                if (fleet.hasShips()) {
                    for (Ship ship : (List<Ship>) fleet.getShips()) {
                        if (!ship.isDestroyed()) {
                            if (!(fleetManager.getActiveFleets(i).size() > 1)) {
                                StarSystem starSystem = (StarSystem) Galaxy.INSTANCE.getSystems().get(i);
                                int planet = 0;
                                while (true) {
                                    // Planet slots 0 through 4 are scanned, and if none qualifies
                                    // the ship loop ends and the method returns false.
                                    if (planet >= 5) {
                                        break;
                                    } else if (starSystem.hasPlanet(planet) && starSystem.getPlanetOwnerId(planet) != 9) {
                                        return true;
                                    } else {
                                        planet++;
                                    }
                                }
                                break;
                            } else {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
    }
}
