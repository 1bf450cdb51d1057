/*
 * Checks HexGrid.findPointsInRange around the corner tile (0,0): the start tile is never returned,
 * so range 0 to 0 is empty; range 2 to 2 gives only the outer ring; and disconnecting tile (1,0)
 * drops it from the results.
 */
package game.world;

import static org.junit.Assert.assertEquals;

import geometry.Point;
import java.util.Set;
import org.junit.Test;

public class HexGridTest {
    @Test
    public void ringsAroundACornerAndAfterDisconnecting() {
        HexGrid grid = new HexGrid();
        Point corner = new Point(0, 0);
        assertEquals(Set.of(new Point(1, 0), new Point(0, 1)), grid.findPointsInRange(corner, 0, 1));
        assertEquals(Set.of(new Point(2, 0), new Point(1, 1), new Point(2, 1), new Point(0, 2)),
                grid.findPointsInRange(corner, 2, 2));
        assertEquals(Set.of(), grid.findPointsInRange(corner, 0, 0));

        grid.disconnectTile(1, 0);
        assertEquals(Set.of(new Point(0, 1)), grid.findPointsInRange(corner, 0, 1));
    }
}
