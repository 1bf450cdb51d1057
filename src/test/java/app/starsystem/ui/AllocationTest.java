package app.starsystem.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.AssetsKt;
import app.core.DesignResolution;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.settings2.GameSettings;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import galaxy.GalaxySize;
import geometry.Point;
import org.junit.BeforeClass;
import org.junit.Test;
import scenedata.ListSceneData;
import testsupport.HeadlessGame;

/**
 * The planet screen's food / production / science split: the player drags the split's first
 * handle on the home planet's output panel, as the screen hands the press, the drag and the
 * release to its ColonyAllocationPanel.
 */
public class AllocationTest {
    @BeforeClass
    public static void start() {
        HeadlessGame.start();
    }

    @Test
    public void draggingTheSplitMovesWorkersToTheFarmsAndChangesTheOutput() {
        GameSettings.INSTANCE.setAutosave(0);
        HeadlessGame.newGame(GalaxySize.SMALL, 2, "SPLIT01");
        Empire player = EmpireRegistry.getSelectedEmpire();
        Colony home = ColonyManager.INSTANCE.getColony(player.getHomeSystem(), player.getHomeWorld());

        StarSystemScene scene = new StarSystemScene();
        scene.initialize(AssetsKt.getAssets());
        UcianaGame.Companion.getGame().setScreen(scene);
        scene.showList(new ListSceneData(player.getHomeSystem(), player.getHomeWorld()));
        player.updateStats();

        int food = home.getFoodShare();
        int science = home.getScienceShare();
        int foodOutput = home.getFoodOutput();
        int productionOutput = home.getProductionOutput();
        int scienceOutput = home.getScienceOutput();
        int empireFood = player.getFood();
        assertTrue("the home planet has people at work", home.getPopulation() > 0 && productionOutput > 0);

        // The output panel stands in the right column at y 285, its split 15 below; the first
        // handle's left edge is 20 + 4 px per food percent, its top at 95.
        int x = DesignResolution.getDesignWidth() / 2 + 30 + 20 + food * 4 + 5;
        int y = 285 + 15 + 95 + 5;
        scene.onPressDown(new Point(x, y));
        for (int step = 1; step <= 10; step++) {
            scene.onPressDragged(new Point(x + step * 4, y));
        }
        scene.onPressCancelled(new Point(x + 40, y));

        // 40 px is 10 percent taken from production for the farms; science keeps its share.
        assertEquals(food + 10, home.getFoodShare());
        assertEquals(science, home.getScienceShare());
        assertEquals(100, home.getFoodShare() + home.getProductionShare() + home.getScienceShare());
        assertTrue("more food", home.getFoodOutput() > foodOutput);
        assertTrue("less production", home.getProductionOutput() < productionOutput);
        assertEquals(scienceOutput, home.getScienceOutput());
        // Letting go sums the empire's output again.
        assertEquals(empireFood + home.getFoodOutput() - foodOutput, player.getFood());
    }
}
