/*
 * Ends turns on a GalaxyScreen set as the game's screen and checks what they change. Before each
 * test a four-empire game starts with autosave off. The first test sets farms, a building,
 * research and a fleet move for the human, ends turns until all of them are done, then checks the
 * turn count, the screen, the phase and the AI empires' research. The second turns autosave on and
 * records the save slots.
 */
package app.turn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.combat.FleetRouting;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.galaxy2.GalaxyScreen;
import app.settings2.GameSettings;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.colonies.Building;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import galaxy.Galaxy;
import galaxy.GalaxySize;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import tech2.TechType;
import testsupport.HeadlessGame;

/** The end of a turn, as the galaxy screen's End Turn runs it. */
public class TurnProcessorTest {
    /**
     * The screen whose endTurn drives every turn in these tests.
     */
    private GalaxyScreen galaxy;

    @BeforeClass
    public static void start() {
        HeadlessGame.start();
    }

    @Before
    public void newGameOnTheGalaxyScreen() {
        // Autosave off by default, so the first test writes no saves.
        GameSettings.INSTANCE.setAutosave(0);
        HeadlessGame.newGame(GalaxySize.SMALL, 4, "turn");
        galaxy = new GalaxyScreen();
        UcianaGame.Companion.getGame().setScreen(galaxy);
    }

    @Test
    public void everyEmpirePlaysAndTheHumansColonyResearchAndFleetMoveOn() {
        Empire human = EmpireRegistry.getEmpire(0);
        Colony home = ColonyManager.INSTANCE.getColoniesOf(0).get(0);
        int population = home.getPopulation();
        // More farmers for a food surplus, and a spy network in the queue.
        home.setFoodShare(45);
        home.setProductionShare(25);
        home.getQueue().enqueueBuilding(Building.SPY_NETWORK);
        // The first tech on offer becomes the human's research topic.
        TechType topic = human.getResearch().getAvailableTechs().get(0);
        human.setCurrentResearch(topic);

        Fleet fleet = FleetManager.INSTANCE.getFleetsByType(0).get(0);
        int from = fleet.getSystemId();
        // A system in reach, as the galaxy screen offers them.
        int to = Galaxy.INSTANCE.getReachableSystems(from, 0, human.getTechBonuses().getRange()).stream()
                .filter(id -> id != from).findFirst().orElseThrow();
        List<Integer> route = FleetRouting.INSTANCE.findPath(0, from, to);
        // The path ends at the chosen system.
        assertEquals(to, (int) route.get(route.size() - 1));
        // Only the first hop of the route is ordered, so arrival is checked at route.get(0), not
        // at to.
        FleetRouting.INSTANCE.moveFleetShips(fleet, route.get(0),
                fleet.getShips().stream().map(Ship::getId).toList());

        int turn = UcianaGame.Companion.getTurn();
        int turns = 0;
        // Turns end until the research, the arrival and the spy network are all done, with 40
        // turns as a bound; a failing goal then shows in the assertions below.
        while (turns < 40 && !(human.hasTech(topic) && fleet.getCurrentSystemId() == route.get(0) && human.getSpyNetworks() > 0)) {
            galaxy.endTurn();
            turns++;
        }

        // Each endTurn call advances the game turn by exactly one.
        assertEquals(turn + turns, UcianaGame.Companion.getTurn());
        assertTrue("research completes", human.hasTech(topic));
        assertEquals("the fleet arrives", (int) route.get(0), fleet.getCurrentSystemId());
        assertTrue("the homeworld grows", home.getPopulation() > population);
        assertTrue("the homeworld builds", human.getSpyNetworks() > 0);
        // The one human stays on the galaxy screen, its turn open again.
        assertSame(galaxy, UcianaGame.Companion.getGame().getScreen());
        assertEquals(0, EmpireRegistry.getSelectedIndex());
        // The human's phase is back to READY once the turns are processed.
        assertEquals(TurnStatusTracker.TurnStatus.READY.ordinal(), TurnProcessor.INSTANCE.getPhase(0));
        for (Empire empire : EmpireRegistry.getEmpires()) {
            if (empire.isAi()) {
                // Each AI must have either a current topic or at least one tech researched.
                assertTrue("an AI researches", empire.getResearch().getCurrentTechId() != TechType.NONE
                        || empire.getResearch().getResearchedCount() > 0);
            }
        }
    }

    @Test
    public void autosavesEveryTurnAlternateBetweenTheTwoSlots() {
        // Autosave set to 4, with the last slot at 0, as the starting point for the alternation.
        GameSettings.INSTANCE.setAutosave(4);
        GameSettings.INSTANCE.setLastAutosaveSlot(0);
        // Only saves made by these three turns are recorded.
        HeadlessGame.saves.clear();

        galaxy.endTurn();
        galaxy.endTurn();
        galaxy.endTurn();

        // Each turn saves once, and the slot alternates: 4, then 0, then 4.
        assertEquals(List.of(4, 0, 4), HeadlessGame.saves);
    }
}
