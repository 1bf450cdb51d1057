/*
 * Plans one turn of an empire's colony economy and estimates travel time between systems. run
 * first rebuilds every colony's split: food shares are cleared, raised in steps until the empire's
 * total food balance is no longer negative, topped up for locked colonies, and then the rest of
 * each colony's 100 points is divided between primary and secondary allocation. It then finds the
 * lowest-population colonies that are not growing and lack supply lines, and has every unlocked
 * colony with growth of at least 10 send them aid. Route cost comes from FleetRouting's path,
 * summed per hop from simulated turn-by-turn movement that black holes, space rifts and wormholes
 * change.
 */
package ai;

import app.combat.FleetRouting;
import app.empire.Empire;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.colonies.ColonySortOrder;
import galaxy.Battleship;
import galaxy.Frigate;
import galaxy.Galaxy;
import geometry.Point;
import com.garvavio.uciana.starsystem.StarSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ColonyPlanner {
    private final Empire empire;

    public ColonyPlanner(Empire empire) {
        this.empire = empire;
    }

    // Moves one turn's travel distance from current toward target; the direction is taken from origin.
    private final Point stepToward(Point origin, Point current, Point target) {
        int distance = current.distance(target);
        // Speed is the tech speed times the galaxy's distance scale. It is then halved with
        // integer division for each black hole whose range holds current, and raised by half,
        // truncated, for each such rift: speed 10 with one of each becomes 5, then 7.
        int speed = this.empire.getTech().getSpeed() * Galaxy.INSTANCE.getDistanceScale();

        List<Battleship> blackHoles = Galaxy.INSTANCE.getBlackHoles();

        Iterator<Battleship> it = blackHoles.iterator();
        while (it.hasNext()) {
            if (it.next().isInRange(current)) {
                speed /= 2;
            }
        }
        List<Frigate> spaceRifts = Galaxy.INSTANCE.getSpaceRifts();

        Iterator<Frigate> it2 = spaceRifts.iterator();
        while (it2.hasNext()) {
            if (it2.next().isInRange(current)) {
                speed = (int) (speed * 1.5f);
            }
        }
        // Only a step strictly longer than the remaining distance snaps to the exact target; an
        // equal step goes through the trigonometry below instead.
        if (speed > distance) {
            return new Point(Integer.valueOf(target.getX()), Integer.valueOf(target.getY()));
        }
        // atan2 of origin minus target points from target back to origin, so subtracting cos and
        // sin times speed moves current toward the target along the fixed origin-to-target line.
        // From origin (0,0) to target (30,40) with speed 20, cos is about -0.6 and sin about -0.8,
        // and the first step lands at about (12,16), truncated to whole units.
        float angle = (float) Math.atan2(origin.getY() - target.getY(), origin.getX() - target.getX());
        float cos = (float) Math.cos(angle);

        float newY = current.getY() - (((float) Math.sin(angle)) * speed);

        return new Point(Integer.valueOf((int) (current.getX() - (cos * speed))), Integer.valueOf((int) newY));
    }

    /**
     * Counts steps until the position equals the target exactly, through the snap in stepToward,
     * or until a step comes no closer, which counts as arriving. It returns 0 when from equals to.
     */
    private final int countTurnsTo(Point from, Point to) {
        Point position = new Point(Integer.valueOf(from.getX()), Integer.valueOf(from.getY()));
        int turns = 0;
        while (true) {
            if (Intrinsics.areEqual(to, position)) {
                break;
            }
            // from, not position, is passed as origin, so every step keeps the original heading.
            Point next = stepToward(from, position, to);
            turns++;
            // Black holes can halve the speed to 0, and truncation can carry a slow step past the
            // target without a snap; either way the point would never arrive.
            if (Math.hypot(next.getX() - to.getX(), next.getY() - to.getY())
                    >= Math.hypot(position.getX() - to.getX(), position.getY() - to.getY())) {
                // With speed 0 from (0,0) to (30,40), the step returns (0,0), the distances tie,
                // and the method returns 1 because the turn was already counted.
                break;
            }
            position = next;
        }
        return turns;
    }

    public final int pathCost(int fromSystem, int toSystem) {
        // Sums segmentCost over each hop of the route FleetRouting finds for this empire, starting
        // from fromSystem. An empty route costs 0, which sendAid treats as needing no shipment.
        List<Integer> path = FleetRouting.INSTANCE.findPath(this.empire.getId(), fromSystem, toSystem);
        int cost = 0;

        int previous = fromSystem;
        for (Number number : path) {
            int systemId = number.intValue();
            cost += segmentCost(previous, systemId);
            previous = systemId;
        }
        return cost;
    }

    // A usable wormhole route makes the hop take a single turn.
    private final int segmentCost(int fromSystem, int toSystem) {
        StarSystem starSystem = Galaxy.INSTANCE.getSystems().get(fromSystem);

        Point destination = Galaxy.INSTANCE.getSystems().get(toSystem).getPosition();

        // Travel turns are computed first and returned when the source has no wormhole, or when no
        // wormhole point links its wormhole target to toSystem.
        int turns = countTurnsTo(starSystem.getPosition(), destination);
        if (!starSystem.hasWormhole()) {
            return turns;
        }
        List<Point> wormholes = Galaxy.INSTANCE.getWormholes();
        for (Point wormhole : wormholes) {
            if (Galaxy.INSTANCE.isWormholeBetween(wormhole, starSystem.getWormholeTarget(), toSystem)) {
                return 1;
            }
        }
        return turns;
    }

    private final void setAllocations() {
        for (Colony colony : this.empire.getColonies()) {
            int used = colony.getAllocationTotal();
            int remaining = 100 - used;

            // A locked colony puts all of its unallocated part of 100 into primary.
            if (colony.isLocked()) {
                colony.setPrimaryAllocation(remaining);
                colony.setSecondaryAllocation(0);

            } else if (remaining % 2 == 1) {
                // Odd remainder: the extra point goes to the primary allocation.
                colony.setPrimaryAllocation(((99 - used) / 2) + 1);

                // With used at 37, remaining is 63, so primary gets 31 + 1 = 32 and secondary 31,
                // together 63.
                colony.setSecondaryAllocation((99 - used) / 2);
            } else {
                // Even remainders split equally: used 40 gives 30 and 30. A negative remainder
                // never reaches the odd branch because Java's % keeps the sign; used 103 gives -3
                // % 2 = -1, so both get -3 / 2 = -1.
                colony.setPrimaryAllocation(remaining / 2);

                colony.setSecondaryAllocation(remaining / 2);
            }

        }
    }

    private final void allocatePlan() {

        // Food shares are cleared first so allocateFood starts every colony from 0. setAllocations
        // runs last, after the food shares are settled.
        resetAllocations();
        allocateFood();
        fixNegativePopulation();

        setAllocations();
    }

    private final void sendAid() {
        List<Colony> needAid = new ArrayList<>();

        // Walks colonies from lowest population. The first colony with positive growth ends the
        // scan, so only the leading run of non-growing colonies is considered.
        for (Colony colony : ColonyManager.INSTANCE.getSortedColonies(this.empire.getId(), ColonySortOrder.POPULATION_LOWEST_TO_HIGHEST)) {

            if (colony.getGrowth() > 0) {

                break;
            }

            // Locked colonies and those that already have supply lines are left out.
            if (!colony.isLocked() && this.empire.getSupplyLines(colony.getSystemId(), colony.getPlanetIndex()).isEmpty()) {
                needAid.add(colony);

            }

        }

        List<Colony> sortedColonies = ColonyManager.INSTANCE.getSortedColonies(this.empire.getId(), ColonySortOrder.POPULATION_HIGHEST_TO_LOWEST);
        for (Colony recipient : needAid) {
            for (Colony donor : sortedColonies) {

                // Every unlocked donor with growth of at least 10 gives aid of 2 to each
                // recipient. setAid only repeats the same value, while each donor with a route
                // cost adds a separate shipment.
                if (!donor.isLocked() && donor.getGrowth() >= 10) {

                    // Cost runs from the recipient's system to the donor's. A cost of 0 means the
                    // route has no hops, and the aid is set on the colony at once.
                    int pathCost = pathCost(recipient.getSystemId(), donor.getSystemId());
                    if (pathCost == 0) {

                        recipient.setAid(2);
                    } else {
                        this.empire.addShipment(recipient.getSystemId(), recipient.getPlanetIndex(), 2, pathCost);
                    }
                }
            }

        }
    }

    private final void resetAllocations() {

        // Clears the food share on every colony, locked ones included. allocateFood calls it
        // between tiers so that each tier starts from zero.
        for (Colony colony : this.empire.getColonies()) {
            colony.setFoodShare(0);
        }
    }

    // Tries ever looser food share limits until the empire's food balance is no longer negative.
    private final void allocateFood() {
        // Candidates are unlocked colonies with a non-zero food level, kept in highest-food-first
        // order, which is the order tryAllocate raises them in.
        List<Colony> sortedColonies = ColonyManager.INSTANCE.getSortedColonies(this.empire.getId(), ColonySortOrder.FOOD_HIGHEST_TO_LOWEST);
        List<Colony> candidates = new ArrayList<>();

        Iterator<Colony> it = sortedColonies.iterator();

        while (true) {

            if (!it.hasNext()) {

                break;
            }

            Colony colony = it.next();
            if (colony.getFoodLevel() != 0.0f &&
                    !colony.isLocked()) {
                candidates.add(colony);
            }
        }

        if (tryAllocate(candidates, 3, true, 75)) {
            return;
        }
        resetAllocations();

        // A failed attempt within a tier is not reset. The next attempt in the same tier starts
        // with earlier colonies left at their last share tried: 75 for a limit of 75, and 90 for a
        // limit of 94, since shares rise by 5.
        if (tryAllocate(candidates, 3, true, 80)) {
            return;
        } else if (tryAllocate(candidates, 3, false, 50)) {
            return;
        } else {
            resetAllocations();

        }
        if (tryAllocate(candidates, 3, true, 80)) {
            return;
        } else if (tryAllocate(candidates, 3, false, 60)) {
            return;
        } else {
            resetAllocations();

        }
        if (tryAllocate(candidates, 3, true, 80)) {
            return;
        } else if (tryAllocate(candidates, 3, false, 65)) {
            return;
        } else {
            resetAllocations();

        }
        if (tryAllocate(candidates, 3, true, 85)) {
            return;
        } else if (tryAllocate(candidates, 3, false, 70)) {
            return;
        } else if (tryAllocate(candidates, 2, false, 50)) {
            return;
        } else {
            resetAllocations();

        }
        if (tryAllocate(candidates, 3, true, 85)) {
            return;
        } else if (tryAllocate(candidates, 3, false, 75)) {
            return;
        } else if (tryAllocate(candidates, 2, false, 60)) {
            return;
        } else {
            resetAllocations();

        }
        if (tryAllocate(candidates, 3, true, 94)) {
            return;
        } else if (tryAllocate(candidates, 3, false, 94)) {
            return;
        } else if (tryAllocate(candidates, 2, false, 94)) {
            return;
        } else {
            resetAllocations();
            // As a last resort, every candidate with a food level above 0 may go up to 100, and
            // the outcome is not checked.
            tryAllocate(candidates, 0, true, 100);

        }
    }

    private final void fixNegativePopulation() {
        for (Colony colony : this.empire.getColonies()) {
            // Only locked colonies with a non-zero food level are adjusted. Each is judged by its
            // own food balance as its share rises from 0 to 100 in steps of 5.
            if (colony.isLocked() && colony.getFoodLevel() != 0.0f) {
                int share = 0;
                while (share <= 100) {

                    colony.setFoodShare(share);
                    if (colony.getFoodBalance() >= 0) {

                        // This returns from the whole method, so once any locked colony reaches a
                        // balance of 0 or more, later ones keep their earlier share; a colony that
                        // never gets there stays at 100.
                        return;
                    }

                    share += 5;
                }
            }
        }
    }

    // Raises the food share of matching colonies in steps of 5 until the empire's food balance is non-negative.
    private final boolean tryAllocate(List<Colony> list, int foodLevel, boolean above, int maxShare) {
        for (Colony colony : list) {

            // above selects colonies with a food level greater than foodLevel; otherwise the level
            // must equal it exactly.
            if (above ? colony.getFoodLevel() > foodLevel : colony.getFoodLevel() == foodLevel) {
                int share = 0;
                // With maxShare 75 the shares tried are 0, 5, ..., 75, sixteen values. A colony
                // that cannot bring the total to 0 or more keeps its last share, and the next
                // matching colony is tried.
                while (share <= maxShare) {

                    colony.setFoodShare(share);
                    if (this.empire.getTotalFoodBalance() >= 0) {
                        return true;
                    }

                    share += 5;
                }
            }

        }
        // false when no matching colony, taken in list order, made the total balance non-negative.
        return false;
    }

    public final void run() {

        // Aid is decided after the allocations, reading colony growth as it stands then.
        allocatePlan();

        sendAid();
    }
}
