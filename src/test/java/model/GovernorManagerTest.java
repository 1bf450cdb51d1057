/*
 * Runs GovernorManager against a fresh headless game per test. Offers are drawn, hired by id
 * against the empire's credits, assigned to a system, replaced and dismissed. A hired governor's
 * skills and cost are then read back through its colony's production and the empire's surplus.
 * GovernorManager is a shared singleton, so each test calls HeadlessGame.newGame first and sets
 * the credits to 5000 before hiring.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.empire.Empire;
import app.empire.EmpireRegistry;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import galaxy.GalaxySize;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.HeadlessGame;

/** Governors as the governor cards run them: an offer is hired, paid for and sent to a system. */
public class GovernorManagerTest {
    @BeforeClass
    public static void start() {
        HeadlessGame.start();
    }

    @Test
    public void hiredGovernorsArePaidForAndOneGovernsASystem() {
        HeadlessGame.newGame(GalaxySize.SMALL, 2, "governors");
        Empire human = EmpireRegistry.getEmpire(0);
        int home = human.getHomeSystemId();
        // A known balance, so after the two hires the expected credits are 5000 minus both costs.
        human.setCredits(5000);

        // The new game made one governor per slot; the first offer is that one.
        Governor first = GovernorManager.INSTANCE.hireGovernor(0);
        // Drawing an offer does not hire it: the status stays FOR_HIRE, the next draw returns a
        // different governor, and both are then listed under 0.
        assertEquals(Status2.FOR_HIRE, first.getStatus());
        Governor second = GovernorManager.INSTANCE.hireGovernor(0);
        assertNotEquals(first.getId(), second.getId());
        assertEquals(2, GovernorManager.INSTANCE.getGovernors(0).size());

        GovernorManager.INSTANCE.hireGovernor(first.getId());
        GovernorManager.INSTANCE.hireGovernor(second.getId());
        assertEquals(5000 - first.getCost() - second.getCost(), human.getCredits());
        // Hiring moves the status from FOR_HIRE to UNASSIGNED; assignGovernor below is what makes
        // it ASSIGNED.
        assertEquals(Status2.UNASSIGNED, first.getStatus());

        GovernorManager.INSTANCE.assignGovernor(first.getId(), home);
        assertEquals(first, GovernorManager.INSTANCE.findGovernor(0, home));
        // A second governor for the same system takes the place of the first.
        GovernorManager.INSTANCE.assignGovernor(second.getId(), home);
        assertEquals(Status2.ASSIGNED, second.getStatus());
        assertEquals(Status2.UNASSIGNED, first.getStatus());
        assertEquals(second, GovernorManager.INSTANCE.findGovernor(0, home));

        // The replacement left the first governor UNASSIGNED, and dismissing it leaves the second
        // as the one governor listed under 0.
        GovernorManager.INSTANCE.dismissGovernor(first.getId());
        assertEquals(1, GovernorManager.INSTANCE.getGovernors(0).size());
    }

    /** A new game, and a governor of the human empire with these skills hired (not yet assigned). */
    private static Governor hiredGovernor(Bonus... skills) {
        HeadlessGame.newGame(GalaxySize.SMALL, 2, "governor skills");
        EmpireRegistry.getEmpire(0).setCredits(5000);
        // The skills are copied from List.of, which is immutable, into an ArrayList, and the
        // status starts at FOR_HIRE so the hire below applies to it.
        Governor governor = new Governor("skilled", "Skilled", GovernorClass.values()[0], Rarity.RARE, Status2.FOR_HIRE,
                0, -1, new ArrayList<>(List.of(skills)), 750, 20, 10);
        GovernorManager.INSTANCE.addGovernor(governor);
        GovernorManager.INSTANCE.hireGovernor(governor.getId());
        return governor;
    }

    @Test
    public void anAssignedGovernorsSkillsRaiseItsColonysOutput() {
        Governor governor = hiredGovernor(new Bonus(0.1f, EffectType.PRODUCTION_PERCENT),
                new Bonus(15f, EffectType.PRODUCTION_PER_TURN));
        // The first colony listed for empire 0; its system id is where the governor is sent below.
        Colony home = ColonyManager.INSTANCE.getColoniesOf(0).get(0);
        int production = home.getProduction();
        GovernorManager.INSTANCE.assignGovernor(governor.getId(), home.getSystemId());
        // With a production of 100 the expected value is 100 * 1.1 + 15 = 125; the delta of 1
        // absorbs rounding, since getProduction returns an int.
        assertEquals(production * 1.1f + 15, home.getProduction(), 1f);
    }

    @Test
    public void theIncomeFallsByTheCostTheCardShows() {
        Governor governor = hiredGovernor(new Bonus(10f, EffectType.GROUND_COMBAT));
        Empire human = EmpireRegistry.getEmpire(0);
        int income = human.getSurplus();
        GovernorManager.INSTANCE.assignGovernor(governor.getId(), human.getHomeSystemId());
        // The two values differ, so the next assertion shows that the surplus falls by
        // getProductionBonus and not by getEfficiency.
        assertNotEquals(governor.getEfficiency(), governor.getProductionBonus());
        assertEquals(income - governor.getProductionBonus(), human.getSurplus());
    }
}
