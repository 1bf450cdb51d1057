/*
 * Tracks one colony-ship job for a colony. The constructor snapshots the fleet, ids, stock and
 * costs; tick and consumeStock count down; update decides when the job ends. When turnsLeft is
 * zero, update first calls assignNextShip and ends the job if turnsLeft stays zero; otherwise it
 * calls completeShip once the colony's live stock reaches zero. pickNewTech is a separate step
 * that grants one tech from the home empire to the designId empire.
 */
package game.world;

import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;

import app.achievement.Notifications;
import app.empire.Empire;
import app.empire.EmpireRegistry;

import diplomacy.DiplomacyEvent;
import diplomacy.EventBus;
import diplomacy.GameState;

import equipment.SpecialComponent;

import geometry.RandomUtil;

import com.garvavio.uciana.starsystem.Planet;

import tech2.Tech;
import tech2.TechType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ColonyShipBuilder {
    private final Colony colony;
    private final int designId;
    private final int buildTime;
    private final int homeId;
    /**
     * Fleet looked up by designId in the colony's system; its ships feed assignNextShip, and its
     * player id is what completeShip adds to the planet.
     */
    private final Fleet design;
    private final int totalCost;
    /**
     * Snapshot of the colony's stock; only consumeStock lowers it, while update reads the colony's
     * live stock instead.
     */
    private int stock;
    private boolean completed;
    private boolean finished;
    private int remainingTurns;
    private boolean techAdded;
    /**
     * Starts at 0, so the first update goes straight to assignNextShip, which sets it to 5.
     */
    private int turnsLeft;

    public ColonyShipBuilder(Colony colony, int designId) {
        Intrinsics.checkNotNullParameter(colony, "colony");
        this.colony = colony;
        this.designId = designId;
        FleetManager fleetManager = FleetManager.instance;
        this.design = fleetManager.findFleet(designId, colony.getSystemId());
        this.homeId = colony.getEmpireId();
        this.remainingTurns = design.getMovePoints();
        this.stock = colony.getStock();
        EmpireRegistry registry = EmpireRegistry.INSTANCE;
        // buildTime uses the empire whose id is designId, while totalCost adds the colony bonus to
        // the home empire's build ticks, e.g. 4 ticks plus a bonus of 3 gives 7.
        this.buildTime = registry.getEmpire(designId).getBuildTicks();
        this.totalCost = registry.getEmpire(homeId).getBuildTicks() + colony.getBonus();
    }

    /**
     * Adds the outstanding turnsLeft to the colony's production; the design's player id is added
     * to the planet only when absent, and techAdded records that it was.
     */
    private final void completeShip(int units) {
        this.completed = true;
        EventBus.INSTANCE.post(new DiplomacyEvent.AllianceEvent(this.homeId, new GameState.SystemOrbitState(this.colony.getSystemId(), this.colony.getOrbitId()), false));
        if (!this.colony.getPlanet().containsFleet(this.design.getPlayerId())) {
            this.techAdded = true;
            this.colony.getPlanet().addFleet(this.design.getPlayerId());
        }
        ColonyManager.INSTANCE.setColonyBuilt(this.colony.getSystemId(), this.colony.getOrbitId(), this.design.getPlayerId(), false);
        this.colony.addProduction(units);
        EmpireRegistry registry = EmpireRegistry.INSTANCE;
        UcianaGame.companion.getStarLayout().doLayoutStar(this.colony.getSystemId());
        if (registry.getEmpire(this.designId).isPlayer() && !registry.getEmpire(this.homeId).isAi()) {
            Notifications.INSTANCE.showNotification(this.colony);
        }
    }

    // Uses the troop pods of the first ready ship; an empty fleet is removed instead.
    private final void assignNextShip() {
        // Takes the first ship in list order that is ready and carries troop pods; if none does,
        // turnsLeft stays unchanged and update then finishes the job.
        if (!this.design.isEmpty()) {
            Iterator ships = this.design.getShips().iterator();

            Ship ship;
            do {
                if (!ships.hasNext()) {
                    return;
                }

                ship = (Ship)ships.next();
            } while (!ship.isReady() || !ship.getComponents().containsComponent(SpecialComponent.TroopPodsComponent.INSTANCE));

            ship.getComponents().removeTroopPods();
            this.turnsLeft = 5;
        } else {
            FleetManager.instance.removeTransport(colony.getSystemId(), designId);
            this.turnsLeft = 5;
        }
    }

    /**
     * The second check must see what assignNextShip just set: with turnsLeft 0 and a qualifying
     * ship it becomes 5, and a colony stock of 0 then runs completeShip(5).
     */
    public final void update() {
        if (turnsLeft == 0) {
            assignNextShip();
        }

        if (turnsLeft == 0) {
            finished = true;
        } else if (colony.getStock() == 0) {
            completeShip(turnsLeft);
            finished = true;
        }
    }

    public final int getDesignId() {
        return designId;
    }

    public final int getBuildTime() {
        return buildTime;
    }

    public final int getRemainingTurns() {
        return remainingTurns;
    }

    public final Colony getColony() {
        return colony;
    }

    public final int getHomeId() {
        return homeId;
    }

    public final int getTotalCost() {
        return totalCost;
    }

    public final int getStock() {
        return stock;
    }

    public final boolean rollChance() {
        return RandomUtil.roll(50);
    }

    public final boolean isCompleted() {
        return completed;
    }

    public final Planet getQueue() {
        return colony.getPlanet();
    }

    public final boolean isTechAdded() {
        return techAdded;
    }

    // Picks a random tech that the home empire has and the other empire lacks, and grants it.
    public final TechType pickNewTech() {
        List available = new ArrayList();
        EmpireRegistry registry = EmpireRegistry.INSTANCE;
        Empire shipEmpire = registry.getEmpire(designId);
        Iterator techs = registry.getEmpire(homeId).getTechs().getResearchedTechs().iterator();

        while(techs.hasNext()) {
           Object element = techs.next();
           TechType t = (TechType)element;
           if (!shipEmpire.hasTech(t)) {
               available.add(t);
           }
        }

        // NONE is returned and nothing is granted when the designId empire already holds every
        // tech the home empire has researched.
        if (available.isEmpty()) {
           return TechType.NONE;
        } else {
           int idx = RandomUtil.nextIndex(available.size());
           TechType pick = (TechType)available.get(idx);
           Tech newTech = shipEmpire.getTechs().getTech(pick);
           // Adds the tech's full cost as progress before addTech, then posts an event carrying
           // the tech's ordinal.
           newTech.addProgress(newTech.getCost());

           EmpireRegistry.INSTANCE.getEmpire(designId).addTech(pick);
           EventBus.INSTANCE.post(new DiplomacyEvent.WarResponseEvent(designId, new GameState.TechState(pick.ordinal(), 2), false));
           return pick;
        }
     }

    public final boolean isFinished() {
        return finished;
    }

    public final void tick() {
        // Both counters drop with no floor, and update tests turnsLeft only for exactly zero.
        --turnsLeft;
        --remainingTurns;
    }

    public final void consumeStock() {
        colony.consumeProduction();
        --stock;
    }
}
