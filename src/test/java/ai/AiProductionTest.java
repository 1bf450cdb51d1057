package ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.empire.Empire;
import app.empire.EmpireRegistry;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ProductionQueue;
import com.garvavio.uciana.colonies.QueueItemType;
import com.garvavio.uciana.ships.Ship;
import galaxy.GalaxySize;
import org.junit.Test;
import testsupport.HeadlessGame;

/** An AI empire's idle colony queues at the AI's turn what the build policy of its system names. */
public class AiProductionTest {

    @Test
    public void anIdleColonyQueuesABuildingWithoutContactAndAWarshipAtWar() {
        HeadlessGame.start();
        HeadlessGame.newGame(GalaxySize.SMALL, 2, "AI production");
        Empire ai = EmpireRegistry.getEmpire(1);
        Colony home = ai.getColonies().get(0);
        ProductionQueue queue = home.getProductionQueue();
        assertTrue(home.isIdle());

        // No contact, one colony: BUILDINGS_FIRST, and the starting colony ship is still there.
        ai.takeAiTurn();
        assertEquals(QueueItemType.BUILDINGS, queue.getItemType());

        // At war with a tiny holding: EMERGENCY, a warship of the newest design, armed.
        ai.declareWar(0);
        queue.clearQueue();
        ai.takeAiTurn();
        assertEquals(QueueItemType.SHIP, queue.getItemType());
        Ship ship = queue.getShipDesigns().get(queue.getCurrentItemId());
        assertTrue(ship.getShipType().isCombatShip());
        assertFalse(ship.getLoadout().getSlots().isEmpty());
        assertEquals(ai.getDesigns().get(0).getName(), ship.getName());
    }
}
