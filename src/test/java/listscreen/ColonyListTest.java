package listscreen;

import app.core.AssetsKt;
import app.core.DesignResolution;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.settings2.GameSettings;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.colonies.ColonySortOrder;
import com.garvavio.uciana.starsystem.StarSystem;
import com.garvavio.uciana.starsystem.SystemObject;
import galaxy.Galaxy;
import galaxy.GalaxySize;
import geometry.Point;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import scene.NavigableLabel;
import testsupport.HeadlessGame;

import static org.junit.Assert.assertEquals;

/**
 * The colony list sorted through its sort overlay: the rows show the player's colonies in the
 * picked order, and the empire keeps the order.
 */
public class ColonyListTest {

    /** A colony of one million of the empire on a free planet outside its home system, as the system screen founds one. */
    private static Colony foundSecondColony(Empire empire) {
        for (StarSystem system : Galaxy.INSTANCE.getSystems()) {
            if (system.getId() == empire.getHomeSystem()) continue;
            for (SystemObject body : system.getObjects()) {
                if (body.isPlanet() && !body.isColonized() && body.isHabitable()) {
                    Colony colony = Colony.FACTORY.create(body.getPlanet(), empire.getId(), 50);
                    colony.setPopulation(1);
                    ColonyManager.INSTANCE.addColony(colony);
                    return colony;
                }
            }
        }
        throw new AssertionError("no free planet people can live on");
    }

    /** The colony names on the visible rows, top to bottom. */
    private static void shownNames(Actor actor, List<String> names, List<String> shown) {
        if (!actor.isVisible()) return;
        if (actor instanceof NavigableLabel && names.contains(((NavigableLabel) actor).getText().toString())) {
            shown.add(((NavigableLabel) actor).getText().toString());
        }
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) shownNames(child, names, shown);
    }

    @Test
    public void theListShowsTheColoniesInThePickedOrder() {
        HeadlessGame.start();
        GameSettings.INSTANCE.setAutosave(0);
        HeadlessGame.newGame(GalaxySize.SMALL, 2, "LIST01");
        Empire player = EmpireRegistry.getSelectedEmpire();
        Colony home = ColonyManager.INSTANCE.getColony(player.getHomeSystem(), player.getHomeWorld());
        Colony second = foundSecondColony(player);
        List<String> names = List.of(home.getName(), second.getName());

        ListScreenController scene = new ListScreenController();
        scene.initialize(AssetsKt.getAssets());
        UcianaGame.Companion.getGame().setScreen(scene);
        scene.openColonyList(player.getId(), player.getHomeSystem());

        // The sort button, then the overlay's "population, lowest first" icon.
        int width = DesignResolution.getDesignWidth();
        scene.onPressCancelled(new Point(width - 180, 40));
        scene.onPressCancelled(new Point(width - 60, 172 + 40));

        assertEquals(ColonySortOrder.POPULATION_LOWEST_TO_HIGHEST, player.getSortBy());
        List<String> shown = new ArrayList<>();
        shownNames(scene.getRoot(), names, shown);
        assertEquals(List.of(second.getName(), home.getName()), shown);
    }
}
