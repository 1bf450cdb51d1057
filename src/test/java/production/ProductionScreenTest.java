/*
 * Drives a homeworld's production through whole turns, with each ColonyManager.process call
 * standing for one turn. Items enter the queue through the build list's picks and presses or
 * through Colony.queueBuilding, and dragging rows on the production screen reorders them. Each
 * test starts its own seeded game through homeworld. The assertions show the queue's shape: the
 * ProductionQueue holds the item being built as its current item, and getQueueItems lists only the
 * items waiting behind it.
 */
package production;

import app.core.AssetsKt;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import buildlist.BuildListScreen;
import com.garvavio.uciana.colonies.Building;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.ShipType;
import galaxy.GalaxySize;
import geometry.Point;
import org.junit.Test;
import scenedata.ListSceneData;
import tech2.TechType;
import testsupport.HeadlessGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The production screens on the player's homeworld: items picked from the build list join the
 * queue and are built in turn; a bought item is on the colony after the next turn.
 */
public class ProductionScreenTest {

    /**
     * Starts a small two-empire game from the seed, gives the selected empire the three techs
     * whose buildings these tests queue, and returns that empire's first colony.
     */
    private static Colony homeworld(String seed) {
        HeadlessGame.start();
        HeadlessGame.newGame(GalaxySize.SMALL, 2, seed);
        Empire empire = EmpireRegistry.INSTANCE.getSelectedEmpire();
        empire.addTech(TechType.AUTOMATED_FARM);
        empire.addTech(TechType.SCIENCE_LAB);
        empire.addTech(TechType.CLONING_CENTER);
        return ColonyManager.INSTANCE.getColoniesOf(empire.getId()).get(0);
    }

    private static ListSceneData data(Colony colony) {
        return new ListSceneData(colony.getSystemId(), colony.getOrbit());
    }

    @Test
    public void pickedItemsAreBuiltAfterTheirTurnsAndTheQueueMovesOn() {
        Colony colony = homeworld("PRODUCTION");
        BuildListScreen buildList = new BuildListScreen();
        buildList.initialize(AssetsKt.getAssets());
        buildList.setColony(colony, data(colony));
        buildList.queueBuilding(Building.AUTOMATED_FARM);
        buildList.queueBuilding(Building.SCIENCE_LAB);
        // The first pick becomes the current item and only the second waits, so two picks leave
        // one waiting item.
        assertEquals(Building.AUTOMATED_FARM.getStringID(), colony.getProductionQueue().getCurrentItemId());
        assertEquals(1, colony.getQueueItems().size());

        ProductionScreen screen = new ProductionScreen();
        screen.initialize(AssetsKt.getAssets());
        screen.setColony(colony, data(colony));
        int turns = 0;
        // The post-increment runs only while the farm is missing, so turns counts process calls: a
        // farm done after 3 calls leaves turns at 3, and without a farm the loop stops after 200
        // calls.
        while (!colony.hasBuilding(Building.AUTOMATED_FARM) && turns++ < 200) {
            ColonyManager.INSTANCE.process();
        }
        assertTrue(colony.hasBuilding(Building.AUTOMATED_FARM));
        // A count above 1 means the farm needed more than one turn.
        assertTrue("it took turns", turns > 1);
        assertEquals(Building.SCIENCE_LAB.getStringID(), colony.getProductionQueue().getCurrentItemId());
        assertTrue(colony.getQueueItems().isEmpty());
    }

    @Test
    public void aTransportPickedFromTheBuildListJoinsTheHomeFleetWhenBuilt() {
        Colony colony = homeworld("SHIPS");
        BuildListScreen buildList = new BuildListScreen();
        buildList.initialize(AssetsKt.getAssets());
        buildList.setColony(colony, data(colony));
        // The ship rows start at (850, 490), 45 apart: scout, colony ship, construction ship, transport.
        buildList.onPressCancelled(new Point(900, 490 + 3 * 45 + 10));
        // The press at (900, 635) lands 10 below the top of the fourth row, the transport; the
        // turns are then counted as above, up to 50.
        int turns = 0;
        while (FleetManager.INSTANCE.findFleet(colony.getEmpireId(), colony.getSystemId())
                .countShipsOfType(ShipType.TRANSPORT) == 0 && turns++ < 50) {
            ColonyManager.INSTANCE.process();
        }
        assertTrue("built in " + turns + " turns", turns >= 1 && turns < 50);
    }

    @Test
    public void aBoughtBuildingIsOnTheColonyAfterTheNextTurn() {
        Colony colony = homeworld("BUY");
        Empire empire = colony.getOwner();
        empire.setTreasury(10000);
        colony.queueBuilding(Building.SCIENCE_LAB);
        ProductionScreen screen = new ProductionScreen();
        screen.initialize(AssetsKt.getAssets());
        screen.setColony(colony, data(colony));
        // The buy cost is read before buying, and the treasury must drop by exactly that amount.
        int price = colony.getProductionQueue().getBuyCost();
        screen.buyProduction();
        assertEquals(10000 - price, empire.getTreasury());
        // Buying takes the money at once, but the lab only arrives with the next turn.
        assertFalse(colony.hasBuilding(Building.SCIENCE_LAB));
        ColonyManager.INSTANCE.process();
        assertTrue(colony.hasBuilding(Building.SCIENCE_LAB));
    }

    @Test
    public void draggingARowDownMovesItsItemDownTheQueue() {
        Colony colony = homeworld("DRAG");
        // These calls leave the farm current and the waiting rows in the order science lab,
        // cloning center.
        colony.queueBuilding(Building.AUTOMATED_FARM);
        colony.queueBuilding(Building.SCIENCE_LAB);
        colony.queueBuilding(Building.CLONING_CENTER);
        ProductionScreen screen = new ProductionScreen();
        screen.initialize(AssetsKt.getAssets());
        screen.setColony(colony, data(colony));
        // The first row (115 to 215 high, 635 wide at the right edge) is dragged onto the second.
        int x = app.core.DesignResolution.getDesignWidth() - 500;
        // Pressing at y 150 takes the first waiting row, the lab, and the drag ends at y 260,
        // below that row's lower edge at 215, so the two waiting rows swap.
        screen.onPressDown(new Point(x, 150));
        screen.onPressDragged(new Point(x, 200));
        screen.onPressDragged(new Point(x, 260));
        screen.onPressCancelled(new Point(x, 260));
        assertEquals(Building.CLONING_CENTER.getStringID(), colony.getQueueItems().get(0).getItemId());
        assertEquals(Building.SCIENCE_LAB.getStringID(), colony.getQueueItems().get(1).getItemId());
    }

    @Test
    public void anItemQueuedBehindTradeGoodsIsBuilt() {
        Colony colony = homeworld("TRADE");
        // Trade goods become the current item with the farm waiting; the loop then requires the
        // farm within 200 turns, so trade goods must give way rather than hold the queue.
        colony.queueBuilding(Building.TRADEGOODS);
        colony.queueBuilding(Building.AUTOMATED_FARM);
        assertEquals(Building.TRADEGOODS.getStringID(), colony.getProductionQueue().getCurrentItemId());
        assertEquals(1, colony.getQueueItems().size());
        int turns = 0;
        while (!colony.hasBuilding(Building.AUTOMATED_FARM) && turns++ < 200) {
            ColonyManager.INSTANCE.process();
        }
        assertTrue(colony.hasBuilding(Building.AUTOMATED_FARM));
    }
}
