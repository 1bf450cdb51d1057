/*
 * Picks Cloning Center research by pressing computed points on the research screen, then ends
 * turns on a galaxy screen until the empire owns the tech. The headless game is started once for
 * the class, and the test starts a small four-empire game with autosave set to 0. The home colony
 * must be unable to build the cloning center before the tech and able to afterwards.
 */
package tech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.AssetsKt;
import app.core.DesignResolution;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.galaxy2.GalaxyScreen;
import app.settings2.GameSettings;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.colonies.Building;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import galaxy.GalaxySize;
import geometry.Point;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import tech2.BuildList;
import tech2.Tech;
import tech2.TechCategory;
import tech2.TechType;
import testsupport.HeadlessGame;

/** A tech picked on the research screen, then End Turn until the empire has it. */
public class TechSceneTest {
    @BeforeClass
    public static void start() {
        HeadlessGame.start();
    }

    @Test
    public void researchChosenOnTheScreenCompletesAfterItsTurnsAndUnlocksItsBuilding() {
        GameSettings.INSTANCE.setAutosave(0);
        HeadlessGame.newGame(GalaxySize.SMALL, 4, "tech");
        Empire human = EmpireRegistry.getSelectedEmpire();
        Colony home = ColonyManager.INSTANCE.getColoniesOf(human.getId()).get(0);
        assertFalse(home.canBuild(Building.CLONING_CENTER));
        TechScene screen = new TechScene();
        screen.initialize(AssetsKt.getAssets());
        UcianaGame.Companion.getGame().setScreen(screen);
        screen.showTechs();

        // The Chemistry tab (the third of the tabs 305 apart from x 30, 70 high from y 92), then
        // the Cloning Center in the level 1 row (y 170, 53 high): the level's techs stand in
        // catalog order, 360 wide from x 170.
        int left = (DesignResolution.getDesignWidth() - 1280) / 2;
        // left centres the 1280-wide layout: with a design width of 1600 it is 160, so the press
        // lands at x 945, 145 into the third tab, at y 127.
        click(screen, new Point(left + 30 + 2 * 305 + 145, 127));
        // Rebuilds the screen's level 1 Chemistry row, keeping only techs with a build list, so
        // the Cloning Center's index in it is its column.
        List<Tech> level1 = human.getTech().getTechTypes().stream().map(human.getTech()::getTech)
                .filter(t -> t.getCategory() == TechCategory.CHEMISTRY && t.getLevel() == 1 && t.getBuildList() != BuildList.NONE)
                .toList();
        int column = level1.indexOf(human.getTech().getTech(TechType.CLONING_CENTER));
        // The press lands 100 into that column's cell; column 1, for example, gives x = left +
        // 630.
        click(screen, new Point(left + 170 + column * 360 + 100, 190));
        assertEquals(TechType.CLONING_CENTER, human.getTech().getCurrentTechId());

        GalaxyScreen galaxy = new GalaxyScreen();
        UcianaGame.Companion.getGame().setScreen(galaxy);
        int cost = human.getTech().getTech(TechType.CLONING_CENTER).getCost();
        // The expected turns are the cost over the research points, rounded up: a cost of 250 at
        // 60 points gives (250 + 59) / 60 = 5.
        int expected = (cost + human.getResearchPoints() - 1) / human.getResearchPoints();
        int turns = 0;
        while (turns < 40 && !human.hasTech(TechType.CLONING_CENTER)) {
            galaxy.endTurn();
            turns++;
        }

        assertTrue("researched", human.hasTech(TechType.CLONING_CENTER));
        // The count may miss the expected one by one turn in either direction.
        assertTrue("after its turns: " + turns + " for " + expected, Math.abs(turns - expected) <= 1);
        assertEquals(TechType.NONE, human.getTech().getCurrentTechId());
        assertTrue("the colony may build what the tech gives", home.canBuild(Building.CLONING_CENTER));
    }

    /**
     * A press down followed by a press cancelled at the same point acts as a click.
     */
    private static void click(TechScene screen, Point point) {
        screen.onPressDown(point);
        screen.onPressCancelled(point);
    }
}
