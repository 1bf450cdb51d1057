/*
 * Ends three turns through the galaxy screen and checks that every stat map of every active empire
 * gained exactly three entries. It then opens the history chart and taps each of the nine stat
 * entries in its left-hand list. The taps only have to run without throwing; no chart state is
 * asserted.
 */
package history;

import static org.junit.Assert.assertEquals;

import app.core.AssetsKt;
import app.core.DesignResolution;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.galaxy2.GalaxyScreen;
import app.settings2.GameSettings;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.ui.scenes.SceneType;
import galaxy.GalaxySize;
import geometry.Point;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.HeadlessGame;

/** Each End Turn adds a turn to every empire's history, which the chart then draws. */
public class HistoryGraphSceneTest {
    @BeforeClass
    public static void start() {
        HeadlessGame.start();
    }

    @Test
    public void theHistoryGrowsOneEntryATurn() {
        // Autosave is set to 0 before the game is created.
        GameSettings.INSTANCE.setAutosave(0);
        HeadlessGame.newGame(GalaxySize.SMALL, 4, "history");
        GalaxyScreen galaxy = new GalaxyScreen();
        UcianaGame.Companion.getGame().setScreen(galaxy);
        Empire human = EmpireRegistry.getSelectedEmpire();
        // Only the population history is measured, but every stat map is later compared with it,
        // so all stats must start at the same length.
        int before = human.getStatistics().getPopulationHistory().size();

        galaxy.endTurn();
        galaxy.endTurn();
        galaxy.endTurn();

        for (Empire empire : EmpireRegistry.getEmpires()) {
            // Inactive empires are skipped.
            if (!empire.isActive()) continue;
            for (Map<Integer, Number> stat : empire.getStatistics().getStatMap().values()) {
                assertEquals(before + 3, stat.size());
            }
        }
        // The chart of each stat, picked from the list on the left (60 apart from y 100).
        HistoryGraphScene screen = new HistoryGraphScene();
        screen.initialize(AssetsKt.getAssets());
        UcianaGame.Companion.getGame().setScreen(screen);
        screen.setPreviousScene(SceneType.GALAXY, true);
        // The 1280-wide layout is centred in the design width, so its left edge is half the
        // surplus: a design width of 1920 gives 320.
        int left = (DesignResolution.getDesignWidth() - 1280) / 2;
        for (int id = 0; id < 9; id++) {
            // The vertical middle of entry id, with entries 60 apart from y 100: id 0 at y 130 and
            // id 8 at y 610.
            Point point = new Point(left + 60, 100 + id * 60 + 30);
            screen.onPressDown(point);
            // A press down followed by a cancelled press on the same point acts as a tap.
            screen.onPressCancelled(point);
        }
    }
}
