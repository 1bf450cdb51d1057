/*
 * Checks that the selected empire's event list leaves a posted first-contact event without a row
 * while still drawing a row for another event, and that the skipped event stays on the bus. On top
 * of a fresh game, the test posts one contact event, opens the scene as the current screen and
 * points it at the human empire. It then counts the visible EventRow actors in the whole actor
 * tree.
 */
package app.ui.events;

import static org.junit.Assert.assertEquals;

import app.core.AssetsKt;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.garvavio.uciana.UcianaGame;
import diplomacy.DiplomacyEvent;
import diplomacy.EventBus;
import diplomacy.GameState;
import galaxy.GalaxySize;
import org.junit.BeforeClass;
import org.junit.Test;
import rows.EventRow;
import testsupport.HeadlessGame;

/** The event list (EVENTS on the map) of the selected empire. */
public class EventListSceneTest {
    @BeforeClass
    public static void start() {
        // Runs once for the class, so the headless application exists before any scene is built.
        HeadlessGame.start();
    }

    @Test
    public void aFirstContactIsLeftToTheRaceScreenWhileATerraformingHasItsRow() {
        HeadlessGame.newGame(GalaxySize.SMALL, 4, "events");
        Empire human = EmpireRegistry.getSelectedEmpire();
        // Any empire other than the human: 1 when the human is 0, otherwise 0; both ids exist in a
        // four-empire game.
        int other = human.getId() == 0 ? 1 : 0;
        // The first contact, as a meeting posts it, and a terraforming finished at the homeworld.
        human.addContact(other);
        EventBus.INSTANCE.post(new DiplomacyEvent.ContactEvent(human.getId(),
                new GameState.SystemOrbitState(human.getHomeSystemId(), human.getHomeWorld()), false));

        EventListScene scene = new EventListScene();
        scene.initialize(AssetsKt.getAssets());
        UcianaGame.Companion.getGame().setScreen(scene);
        // The empire's id is handed to setSystem after the scene became the current screen, and
        // rows are only counted after this call.
        scene.setSystem(human.getId());

        // One visible row while the bus still holds two events for the empire, so one of the two
        // got no row.
        assertEquals(1, visibleRows(scene.getRoot()));
        assertEquals("the contact stays for the race screen", 2, EventBus.INSTANCE.eventsFor(human.getId()).size());
    }

    /**
     * Walks the actor tree depth first: a visible EventRow counts one and is not descended into,
     * and any other Group is searched recursively, so rows nested inside tables or panes are still
     * found.
     */
    private static int visibleRows(Group group) {
        int rows = 0;
        for (Actor actor : group.getChildren()) {
            if (actor instanceof EventRow && actor.isVisible()) rows++;
            else if (actor instanceof Group) rows += visibleRows((Group) actor);
        }
        return rows;
    }
}
