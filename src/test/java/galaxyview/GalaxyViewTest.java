package galaxyview;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;
import com.garvavio.uciana.starsystem.StarSystem;
import galaxy.Galaxy;
import galaxy.GalaxySize;
import org.junit.Test;
import testsupport.HeadlessGame;

public class GalaxyViewTest {
    /** The screen point where the view draws the centre of a system's star. */
    private static Vector2 screenPointOf(GalaxyView view, StarSystem system) {
        float half = 16f * system.getStarSize() * Galaxy.INSTANCE.getSize().getSizeModifier();
        return view.localToParentCoordinates(new Vector2(system.getPosition().getX() + half, system.getPosition().getY() + half));
    }

    @Test
    public void systemAtFindsTheStarDrawnThereAtAnyZoom() {
        HeadlessGame.start();
        HeadlessGame.newGame(GalaxySize.MEDIUM, 4, "view");
        GalaxyView view = new GalaxyView();
        view.refresh();

        for (StarSystem system : Galaxy.INSTANCE.getSystems()) {
            Vector2 point = screenPointOf(view, system);
            assertEquals(system.getName(), system.getId(), view.systemAt(point.x, point.y));
        }
        // The map's corner holds no star (stars lie at least 90 in from it).
        Vector2 corner = view.localToParentCoordinates(new Vector2(5f, 5f));
        assertEquals(-1, view.systemAt(corner.x, corner.y));

        // Zooming in about a star keeps that star under the pointer.
        StarSystem first = Galaxy.INSTANCE.getSystems().get(0);
        Vector2 focus = screenPointOf(view, first);
        view.zoomBy(2f, focus.x, focus.y);
        assertEquals(2f, view.getZoom(), 0.001f);
        assertEquals(first.getId(), view.systemAt(focus.x, focus.y));
        for (StarSystem system : Galaxy.INSTANCE.getSystems()) {
            Vector2 point = screenPointOf(view, system);
            assertEquals(system.getName(), system.getId(), view.systemAt(point.x, point.y));
        }

        // Panning moves the map with the pointer.
        view.pan(100f, -50f);
        Vector2 moved = screenPointOf(view, first);
        assertEquals(focus.x + 100f, moved.x, 0.01f);
        assertEquals(focus.y - 50f, moved.y, 0.01f);
    }
}
