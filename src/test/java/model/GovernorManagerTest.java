package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.empire.Empire;
import app.empire.EmpireRegistry;
import galaxy.GalaxySize;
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
        human.setCredits(5000);

        // The new game made one governor per slot; the first offer is that one.
        Governor first = GovernorManager.INSTANCE.hireGovernor(0);
        assertEquals(Status2.FOR_HIRE, first.getStatus());
        Governor second = GovernorManager.INSTANCE.hireGovernor(0);
        assertNotEquals(first.getId(), second.getId());
        assertEquals(2, GovernorManager.INSTANCE.getHiredGovernors(0).size());

        GovernorManager.INSTANCE.hireGovernor(first.getId());
        GovernorManager.INSTANCE.hireGovernor(second.getId());
        assertEquals(5000 - first.getCost() - second.getCost(), human.getCredits());
        assertEquals(Status2.UNASSIGNED, first.getStatus());

        GovernorManager.INSTANCE.assignGovernor(first.getId(), home);
        assertEquals(first, GovernorManager.INSTANCE.findGovernor(0, home));
        // A second governor for the same system takes the place of the first.
        GovernorManager.INSTANCE.assignGovernor(second.getId(), home);
        assertEquals(Status2.ASSIGNED, second.getStatus());
        assertEquals(Status2.UNASSIGNED, first.getStatus());
        assertEquals(second, GovernorManager.INSTANCE.findGovernor(0, home));

        GovernorManager.INSTANCE.dismissGovernor(first.getId());
        assertEquals(1, GovernorManager.INSTANCE.getHiredGovernors(0).size());
    }
}
