package fleets;

import app.core.AssetsKt;
import app.empire.EmpireRegistry;
import app.game.FirstTimeFlag;
import app.settings2.GameSettings;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipSort;
import com.garvavio.uciana.ships.ShipType;
import galaxy.Galaxy;
import galaxy.GalaxySize;
import geometry.Point;
import java.util.List;
import org.junit.Test;
import testsupport.HeadlessGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The fleets screen lists every ship of the player's empire, fleet by fleet in the order the sort
 * overlay chose, and the empire keeps that order.
 */
public class FleetSortTest {

    /** The sizes of the fleets of the listed ships, one per ship. */
    private static int[] fleetSizes(List<Ship> ships) {
        int[] sizes = new int[ships.size()];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = FleetManager.instance.findFleetByShip(ships.get(i).getId()).getShipCount();
        }
        return sizes;
    }

    @Test
    public void theShipsAreListedFleetByFleetInTheChosenOrder() {
        HeadlessGame.start();
        HeadlessGame.newGame(GalaxySize.SMALL, 2, "FLEETS");
        int empireId = EmpireRegistry.INSTANCE.getSelectedIndex();
        // A second fleet of three scouts somewhere else, beside the starting scout and colony ship.
        int home = EmpireRegistry.INSTANCE.getSelectedEmpire().getHomeSystemId();
        int other = home == 0 ? 1 : 0;
        Fleet fleet = Fleet.FACTORY.create(empireId, Galaxy.INSTANCE.getSystems().get(other).getId());
        for (int i = 0; i < 3; i++) fleet.addShip(Ship.FACTORY.createShip(empireId, other, ShipType.SCOUT));
        FleetManager.instance.addFleet(fleet);

        // The fleet maintenance tutorial has been read.
        GameSettings.INSTANCE.markTutorialSeen(FirstTimeFlag.FLEET_MAINTENANCE);
        FleetsScene scene = new FleetsScene();
        scene.initialize(AssetsKt.getAssets());
        scene.refresh();
        assertEquals(FleetManager.instance.getShipCount(empireId), scene.getListedShips().size());

        scene.setShipSort(ShipSort.SHIPS_HIGHEST_TO_LOWEST);
        assertEquals(ShipSort.SHIPS_HIGHEST_TO_LOWEST, EmpireRegistry.INSTANCE.getSelectedEmpire().getShipSortOrder());
        int[] sizes = fleetSizes(scene.getListedShips());
        for (int i = 1; i < sizes.length; i++) assertTrue(sizes[i - 1] >= sizes[i]);
        assertEquals(3, sizes[0]);

        scene.setShipSort(ShipSort.SHIPS_LOWEST_TO_HIGHEST);
        sizes = fleetSizes(scene.getListedShips());
        for (int i = 1; i < sizes.length; i++) assertTrue(sizes[i - 1] <= sizes[i]);
        assertEquals(3, sizes[sizes.length - 1]);

        // The first card is the starting scout: its toggle (at 335, 5 of the card at 40, 100)
        // switches its automatic colonization on.
        Ship scout = scene.getListedShips().get(0);
        assertEquals(ShipType.SCOUT, scout.getShipType());
        scene.onPressCancelled(new Point(395, 125));
        assertTrue(scout.isAutoBuild());
    }
}
