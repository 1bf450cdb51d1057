/*
 * Designs a ship in the design scene, saves it, and queues it at the selected empire's first
 * colony in a small two-empire game. The Ship that save returns must be among the empire's
 * designs, and the queue's copy, found by name, must match its production cost and first slot
 * capacity.
 */
package shipdesign;

import app.core.AssetsKt;
import app.empire.EmpireRegistry;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.colonies.ProductionQueue;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipType;
import equipment.BeamWeapon;
import equipment.SpecialComponent;
import galaxy.GalaxySize;
import org.junit.Test;
import testsupport.HeadlessGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A ship designed and saved in the designer is one of the empire's designs, and a colony can
 * queue it.
 */
public class ShipDesignTest {

    @Test
    public void aSavedDesignCanBeQueuedAtAColony() {
        HeadlessGame.start();
        HeadlessGame.newGame(GalaxySize.SMALL, 2, "DESIGN");
        int empireId = EmpireRegistry.INSTANCE.getSelectedIndex();

        ShipDesignScene scene = new ShipDesignScene();
        scene.initialize(AssetsKt.getAssets());
        scene.openDesigner();
        // Each laser is accepted, and after saving, the design's first slot reports capacity 2.
        assertTrue(scene.addPart(BeamWeapon.LaserBeam.INSTANCE));
        assertTrue(scene.addPart(BeamWeapon.LaserBeam.INSTANCE));
        // Troop pods take more room than a destroyer has left.
        assertFalse(scene.addPart(SpecialComponent.TroopPodsComponent.INSTANCE));
        Ship design = scene.save();
        assertTrue(EmpireRegistry.INSTANCE.getSelectedEmpire().getDesigns().contains(design));
        assertEquals(ShipType.DESTROYER, design.getShipType());
        assertEquals(2, design.getLoadout().getSlots().get(0).getCapacity());

        Colony colony = ColonyManager.INSTANCE.getColoniesOf(empireId).get(0);
        ProductionQueue queue = colony.getProductionQueue();
        // Clearing the queue first leaves enqueueShip as the only way the design can appear in it.
        queue.clearQueue();
        queue.enqueueShip(design);
        Ship queued = null;
        // The queued ship is matched by name rather than by identity; if several share the name,
        // the last one found is kept.
        for (Ship ship : queue.getShipDesigns().values()) {
            if (ship.getName().equals(design.getName())) queued = ship;
        }
        assertNotNull(queued);
        assertEquals(design.getName(), queued.getName());
        assertEquals(design.getProductionCost(), queued.getProductionCost());
        assertEquals(2, queued.getLoadout().getSlots().get(0).getCapacity());
    }
}
