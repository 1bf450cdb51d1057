package app.ui.system;

import app.core.AssetsKt;
import app.empire.EmpireRegistry;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipType;
import com.garvavio.uciana.starsystem.StarSystem;
import com.garvavio.uciana.starsystem.SystemObject;
import galaxy.Galaxy;
import galaxy.GalaxySize;
import org.junit.Test;
import testsupport.HeadlessGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The system screen's colonise button: a colony ship of the player's empire in a system with a
 * free planet people can live on founds a colony of that empire there and is used up.
 */
public class ColonizeTest {

    /** The empire's colony ships in the system's fleets. */
    private static int colonyShipsAt(int empireId, int systemId) {
        int count = 0;
        for (Fleet fleet : FleetManager.instance.getFleetsByType(empireId)) {
            if (fleet.getSystemId() == systemId) count += fleet.countShipsOfType(ShipType.COLONY);
        }
        return count;
    }

    @Test
    public void colonisingAFreePlanetMakesAColonyOfThePlayerAndUsesUpTheColonyShip() {
        HeadlessGame.start();
        HeadlessGame.newGame(GalaxySize.SMALL, 2, "COLONIZE");
        int empireId = EmpireRegistry.INSTANCE.getSelectedIndex();

        // A system where the empire has no fleet yet, with a free planet people can live on.
        StarSystem target = null;
        int orbit = -1;
        for (StarSystem system : Galaxy.INSTANCE.getSystems()) {
            if (FleetManager.instance.hasFleetAt(empireId, system.getId())) continue;
            for (SystemObject body : system.getObjects()) {
                if (body.isPlanet() && !body.isColonized() && body.isHabitable()) {
                    target = system;
                    orbit = body.getOrbit();
                    break;
                }
            }
            if (target != null) break;
        }
        assertNotNull("the galaxy has a free planet people can live on", target);

        // The empire's colony ship has arrived there.
        Fleet fleet = Fleet.FACTORY.create(empireId, target.getId());
        fleet.addShip(Ship.FACTORY.createShip(empireId, target.getId(), ShipType.COLONY));
        FleetManager.instance.addFleet(fleet);
        assertEquals(1, colonyShipsAt(empireId, target.getId()));
        int colonies = ColonyManager.INSTANCE.getColoniesOf(empireId).size();

        SystemScene scene = new SystemScene();
        scene.initialize(AssetsKt.getAssets());
        scene.showSystem(target);
        scene.colonize(orbit);

        assertTrue(ColonyManager.INSTANCE.hasColony(target.getId(), orbit));
        Colony colony = ColonyManager.INSTANCE.getColony(target.getId(), orbit);
        assertEquals(empireId, colony.getEmpireId());
        assertEquals(1, colony.getPopulation());
        assertEquals(colonies + 1, ColonyManager.INSTANCE.getColoniesOf(empireId).size());
        assertEquals(0, colonyShipsAt(empireId, target.getId()));
    }
}
