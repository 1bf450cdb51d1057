/*
 * Chooses where to place one AI empire's governors by rating each star system without a governor
 * against snapshots of the empire's colonies. The constructor copies the food, production,
 * science, credits and resources of each owned colony into ColonySnapshot records once. A planner
 * instance therefore keeps scoring against those values even if the colonies change later.
 * assignProduction is the entry point: it hires affordable governors marked for hire, then calls
 * findBestCandidate for each unassigned governor. findBestCandidate drops systems that already
 * have a governor and ranks the rest with scoreCandidate. Governor state lives in the shared
 * GovernorManager singleton, which both the filter and the assignment go through.
 */
package ai;

import app.empire.Empire;
import com.garvavio.uciana.starsystem.StarSystem;
import com.garvavio.uciana.colonies.Colony;
import model.Bonus;
import model.Governor;
import model.GovernorManager;
import model.Status2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ColonyAssignmentPlanner {
    private final Empire empire;
    /**
     * Snapshots of the colonies owned by this empire, fixed at construction; scoreCandidate reads
     * them on every call.
     */
    private final List snapshots;

    public ColonyAssignmentPlanner(Empire empire) {
        Intrinsics.checkNotNullParameter(empire, "empire");
        this.empire = empire;
        Iterable colonies = empire.getColonies();
        Collection<Object> ownColonies = new ArrayList<Object>();
        for (Object element : colonies) {
            Colony colony = (Colony) element;
            // Only colonies whose owner id equals the empire id are kept, so a colony in
            // getColonies with another owner never adds to a score.
            if (colony.getOwnerId() == empire.getId()) {
                ownColonies.add(element);
            }
        }
        Iterable ownColonyList = (List) ownColonies;
        Collection<Object> colonySnapshots = new ArrayList<Object>(CollectionsKt.collectionSizeOrDefault(ownColonyList, 10));
        for (Object item : ownColonyList) {
            Colony colony = (Colony) item;
            // Each snapshot copies the yield numbers at this moment; the colony objects themselves
            // are not kept.
            colonySnapshots.add(new ColonySnapshot(
                    colony.getId(),
                    colony.getFood(),
                    colony.getProduction(),
                    colony.getScience(),
                    colony.getCredits(),
                    colony.getResources())
            );
        }
        this.snapshots = (List) colonySnapshots;
    }

    // Picks the star system without a governor where the governor's skills score highest.
    private final StarSystem findBestCandidate(List starSystems,
                                               Governor governor) {
        Iterable systems = starSystems;
        Collection<Object> freeSystems = new ArrayList<Object>();
        for (Object element : systems) {
            StarSystem starSystem = (StarSystem) element;
            // The free-system list is rebuilt from GovernorManager on each call, so a system given
            // a governor by an earlier call is skipped as long as findGovernor reports it.
            if (GovernorManager.INSTANCE.findGovernor(empire.getId(), starSystem.getId()) == null) {
                freeSystems.add(element);
            }
        }
        Iterable candidates = (List) freeSystems;
        Object best = null;
        Iterator iterator = candidates.iterator();
        // When no system is free the result is null, which assignProduction treats as leaving this
        // governor without a system.
        if (!iterator.hasNext()) {
            best = null;
        } else {
            Object maxElem = iterator.next();
            // With exactly one free system it is returned without being scored.
            if (!iterator.hasNext()) {
                best = maxElem;
            } else {
                int maxValue = scoreCandidate((StarSystem) maxElem, governor);
                do {
                    Object next = iterator.next();
                    int value = scoreCandidate((StarSystem) next, governor);
                    // Only a strictly higher score replaces the current best, so on a tie the
                    // system that came first in starSystems wins; scores of 5, 8, 8 pick the
                    // second system.
                    if (maxValue < value) {
                        maxElem = next;
                        maxValue = value;
                    }
                } while (iterator.hasNext());
                best = maxElem;
            }
        }
        return (StarSystem) best;
    }

    /**
     * Sums a rating over every skill of the governor, counting each skill once per snapshot whose
     * colony id equals the star system's id. If no snapshot matches, every inner loop runs zero
     * times and the rating is 0.
     */
    private final int scoreCandidate(StarSystem starSystem,
                                     Governor governor) {
        Iterable snapshotList = snapshots;
        Collection<Object> matching = new ArrayList<Object>();
        for (Object element : snapshotList) {
            ColonySnapshot snapshot = (ColonySnapshot) element;
            if (snapshot.getColonyId() == starSystem.getId()) {
                matching.add(element);
            }
        }
        List colonySnapshot = (List) matching;
        int rating = 0;
        for (Object element : governor.getSkills()) {
            Bonus skill = (Bonus) element;
            switch (skill.getType()) {
                // Per-turn skills add the skill value itself, truncated to an int, once per
                // matching snapshot; a value of 2.5 on one matching colony adds 2.
                case FOOD_PER_TURN: {
                    Iterator iterator = colonySnapshot.iterator();
                    int total = 0;
                    while (iterator.hasNext()) {
                        ColonySnapshot it = (ColonySnapshot) iterator.next();
                        total += (int) skill.getValue();
                    }
                    rating += total;
                    break;
                }
                // Percent skills scale the colony's own yield: a value of 0.25 against 22 food
                // gives 5.5, truncated to 5, so colonies with higher yields rate higher.
                case FOOD_PERCENT: {
                    Iterator iterator = colonySnapshot.iterator();
                    int total = 0;
                    while (iterator.hasNext()) {
                        ColonySnapshot it = (ColonySnapshot) iterator.next();
                        total += (int) (it.getFood() * skill.getValue());
                    }
                    rating += total;
                    break;
                }
                case PRODUCTION_PER_TURN: {
                    Iterator iterator = colonySnapshot.iterator();
                    int total = 0;
                    while (iterator.hasNext()) {
                        ColonySnapshot it = (ColonySnapshot) iterator.next();
                        total += (int) skill.getValue();
                    }
                    rating += total;
                    break;
                }
                case PRODUCTION_PERCENT: {
                    Iterator iterator = colonySnapshot.iterator();
                    int total = 0;
                    while (iterator.hasNext()) {
                        ColonySnapshot it = (ColonySnapshot) iterator.next();
                        total += (int) (it.getProduction() * skill.getValue());
                    }
                    rating += total;
                    break;
                }
                case CREDITS_PER_TURN: {
                    Iterator iterator = colonySnapshot.iterator();
                    int total = 0;
                    while (iterator.hasNext()) {
                        ColonySnapshot it = (ColonySnapshot) iterator.next();
                        total += (int) skill.getValue();
                    }
                    rating += total;
                    break;
                }
                case CREDITS_PERCENT: {
                    Iterator iterator = colonySnapshot.iterator();
                    int total = 0;
                    while (iterator.hasNext()) {
                        ColonySnapshot it = (ColonySnapshot) iterator.next();
                        total += (int) (it.getCredits() * skill.getValue());
                    }
                    rating += total;
                    break;
                }
                case SCIENCE_PER_TURN: {
                    Iterator iterator = colonySnapshot.iterator();
                    int total = 0;
                    while (iterator.hasNext()) {
                        ColonySnapshot it = (ColonySnapshot) iterator.next();
                        total += (int) skill.getValue();
                    }
                    rating += total;
                    break;
                }
                case SCIENCE_PERCENT: {
                    Iterator iterator = colonySnapshot.iterator();
                    int total = 0;
                    while (iterator.hasNext()) {
                        ColonySnapshot it = (ColonySnapshot) iterator.next();
                        total += (int) (it.getScience() * skill.getValue());
                    }
                    rating += total;
                    break;
                }
                // Population growth and happiness are weighted by 100 per matching colony,
                // independent of its yields; a value of 0.05 adds 5.
                case POP_GROWTH:
                case HAPPINESS: {
                    Iterator iterator = colonySnapshot.iterator();
                    int total = 0;
                    while (iterator.hasNext()) {
                        ColonySnapshot it = (ColonySnapshot) iterator.next();
                        total += (int) (100 * skill.getValue());
                    }
                    rating += total;
                    break;
                }
                // These bonus types add nothing, so a governor with only these skills rates every
                // system at 0 and gets the first free one.
                case GAS_GIANT_BONUS:
                case ASTEROID_BELT_BONUS: {
                    break;
                }
                case GROUND_COMBAT: {
                    Iterator iterator = colonySnapshot.iterator();
                    int total = 0;
                    while (iterator.hasNext()) {
                        ColonySnapshot it = (ColonySnapshot) iterator.next();
                        total += (int) skill.getValue();
                    }
                    rating += total;
                    break;
                }
                // Command points weigh 10 per unit of skill value per matching colony, so a value
                // of 1.5 adds 15.
                case COMMAND_POINTS: {
                    Iterator iterator = colonySnapshot.iterator();
                    int total = 0;
                    while (iterator.hasNext()) {
                        ColonySnapshot it = (ColonySnapshot) iterator.next();
                        total += (int) (10 * skill.getValue());
                    }
                    rating += total;
                    break;
                }
                case INF_PER_COLONY:
                case PREVENT_BLOCKADE: {
                    break;
                }
                // A bonus type not named above throws NoWhenBranchMatchedException, so each new
                // bonus type needs its own case here before any governor carrying it is scored.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        return rating;
    }

    public final void assignProduction() {
        Iterable governors = GovernorManager.INSTANCE.getGovernors(empire.getId());
        List starSystems = empire.getStarSystems();
        // Only governors with status FOR_HIRE are candidates for hiring in this pass.
        Collection<Governor> forHire = new ArrayList<Governor>();
        for (Object element : governors) {
            Governor governor = (Governor) element;
            if (governor.getStatus() == Status2.FOR_HIRE) {
                forHire.add((Governor) element);
            }
        }
        // Candidates are tried in the order GovernorManager returned them and the treasury is
        // re-read for each one, so whether a later governor is hired can depend on earlier hires.
        for (Governor governor : (List<Governor>) forHire) {
            // Requires the treasury to be strictly above the cost. An equal treasury skips this
            // governor. hireGovernor takes the governor on and charges its cost.
            if (empire.getTreasury() > governor.getCost()) {
                GovernorManager.INSTANCE.hireGovernor(governor.getId());
            }
        }
        // Unassigned governors are gathered only after every hire of this call, by scanning the
        // same governors collection again.
        Collection<Governor> employed = new ArrayList<Governor>();
        for (Object element : governors) {
            Governor governor = (Governor) element;
            if (governor.getStatus() == Status2.UNASSIGNED) {
                employed.add((Governor) element);
            }
        }
        // Each governor picks its best candidate in turn; because findBestCandidate queries
        // GovernorManager again, a system assigned earlier in this loop is excluded for later
        // governors as far as findGovernor reports it.
        for (Governor governor : (List<Governor>) employed) {
            StarSystem candidate = findBestCandidate(starSystems, governor);
            // A null candidate means every star system already has a governor; no assignment is
            // made and the governor is left for a later call.
            if (candidate != null) {
                GovernorManager.INSTANCE.assignGovernor(governor.getId(), candidate.getId());
            }
        }
    }

    /**
     * Immutable copy of one colony's yields and resource list, keyed by colony id; the planner
     * reads back only the id and the four yields.
     */
    private static final class ColonySnapshot {
        private final int colonyId;
        private final int food;
        private final int production;
        private final int science;
        private final int credits;
        private final List resources;

        public ColonySnapshot(int colonyId, int food, int production,
                              int science, int credits, List resources
        ) {
            Intrinsics.checkNotNullParameter(resources, "resources");
            this.colonyId = colonyId;
            this.food = food;
            this.production = production;
            this.science = science;
            this.credits = credits;
            this.resources = resources;
        }

        public final int getCredits() {
            return this.credits;
        }

        public final int getFood() {
            return this.food;
        }

        public final int getProduction() {
            return this.production;
        }

        public final int getScience() {
            return this.science;
        }

        public final int getColonyId() {
            return this.colonyId;
        }
    }
}
