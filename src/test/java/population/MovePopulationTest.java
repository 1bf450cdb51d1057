package population;

import app.core.AssetsKt;
import app.core.DesignResolution;
import app.empire.ColonyCountdown;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.galaxy2.GalaxyScreen;
import app.settings2.GameSettings;
import app.settings2.SettingKey;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.starsystem.StarSystem;
import com.garvavio.uciana.starsystem.SystemObject;
import ai.ColonyPlanner;
import galaxy.Battleship;
import galaxy.Galaxy;
import galaxy.GalaxySize;
import geometry.Point;
import java.util.List;
import org.junit.Test;
import scenedata.ListSceneData;
import testsupport.HeadlessGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Moving people from the homeworld to the empire's other colony: a press on the target's row (and
 * OK to the question) takes one million from the homeworld at once; they arrive after the turns of
 * the trip.
 */
public class MovePopulationTest {

    @Test
    public void movedPeopleLeaveTheSourceAndArriveAfterTheTrip() {
        HeadlessGame.start();
        GameSettings.INSTANCE.setAutosave(0);
        HeadlessGame.newGame(GalaxySize.SMALL, 2, "MOVE01");
        Empire player = EmpireRegistry.getSelectedEmpire();
        Colony home = ColonyManager.INSTANCE.getColony(player.getHomeSystem(), player.getHomeWorld());
        // A colony of one million on a free planet outside the home system, as the system screen founds one.
        Colony second = null;
        for (StarSystem system : Galaxy.INSTANCE.getSystems()) {
            for (SystemObject body : system.getObjects()) {
                if (second == null && system.getId() != home.getSystemId() && body.isPlanet() && !body.isColonized() && body.isHabitable()) {
                    second = Colony.FACTORY.create(body.getPlanet(), player.getId(), 50);
                    second.setPopulation(1);
                    ColonyManager.INSTANCE.addColony(second);
                }
            }
        }
        int homePopulation = home.getPopulation();

        MovePopulationScene scene = new MovePopulationScene();
        scene.initialize(AssetsKt.getAssets());
        UcianaGame.Companion.getGame().setScreen(scene);
        scene.setSourceColony(home.getSystemId(), home.getPlanetIndex(), new ListSceneData(home.getSystemId(), home.getPlanetIndex()));
        // The first (only) target row, then OK to the question when the setting asks one.
        scene.onPressCancelled(new Point(200, 185));
        if (GameSettings.INSTANCE.isOptionOnWithDefault(SettingKey.SHOW_CONFIRM_MOVE_POP, 1)) {
            assertEquals(homePopulation, home.getPopulation());
            scene.onPressCancelled(new Point(DesignResolution.getDesignWidth() / 2 - 70, 440));
        }

        assertEquals(homePopulation - 1, home.getPopulation());
        List<ColonyCountdown> shipments = player.getSupplyLines(second.getSystemId(), second.getPlanetIndex());
        assertEquals(1, shipments.size());
        assertEquals(1, shipments.get(0).getProgress());
        int turns = shipments.get(0).getTurnsRemaining();
        assertTrue(turns >= 1);

        GalaxyScreen galaxy = new GalaxyScreen();
        UcianaGame.Companion.getGame().setScreen(galaxy);
        for (int turn = 1; turn < turns; turn++) galaxy.endTurn();
        assertEquals(1, player.getSupplyLines(second.getSystemId(), second.getPlanetIndex()).size());
        // The colony grows first; the people arrive at the end of the empire's turn.
        int expected = second.getPopulation() + second.getGrowth() + 1;
        galaxy.endTurn();
        assertEquals(expected, second.getPopulation());
        assertTrue(player.getSupplyLines(second.getSystemId(), second.getPlanetIndex()).isEmpty());
    }

    /** Black holes around the homeworld halve the speed to nothing; the trip's turns are still counted. */
    @Test(timeout = 20000)
    public void aTripOutOfBlackHolesStillGetsItsTurns() {
        HeadlessGame.start();
        HeadlessGame.newGame(GalaxySize.SMALL, 2, "MOVE02");
        Empire player = EmpireRegistry.getSelectedEmpire();
        StarSystem home = Galaxy.INSTANCE.getSystems().get(player.getHomeSystemId());
        for (int i = 0; i < 16; i++) Galaxy.INSTANCE.getBlackHoles().add(new Battleship(i, home.getPosition(), 0f, false, 1f));
        int target = home.getId() == 0 ? 1 : 0;
        assertTrue(new ColonyPlanner(player).pathCost(home.getId(), target) >= 1);
    }
}
