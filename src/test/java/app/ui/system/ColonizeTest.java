/*
 * Drives the system screen's colonise action and the outpost action on fresh headless games and
 * checks the resulting colonies, fleets, credits and messages. Each test starts a small two-empire
 * game from its own seed and scans the galaxy for a fitting planet. It puts a one-ship fleet of
 * the selected empire there through the fleet manager, then builds a SystemScene and triggers the
 * action. colonyShipsAt counts colony ships over all of an empire's fleets in one system, which
 * lets the first test see the ship used up.
 */
package app.ui.system;

import app.core.AssetsKt;
import app.empire.EmpireRegistry;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.colonies.OutpostManager;
import com.garvavio.uciana.planets.ExplorationFind;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipType;
import com.garvavio.uciana.starsystem.Planet;
import com.garvavio.uciana.starsystem.StarSystem;
import com.garvavio.uciana.starsystem.SystemObject;
import com.garvavio.uciana.ui.scenes.SceneType;
import galaxy.Galaxy;
import galaxy.GalaxySize;
import org.junit.Test;
import testsupport.HeadlessGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The system screen's colonise button: a colony ship of the player's empire in a system with a
 * free planet people can live on founds a colony of that empire there and is used up. Its outpost
 * button: construction ships on an unexplored planet survey it, and the report says what they found.
 */
public class ColonizeTest {

    /** The empire's colony ships in the system's fleets. */
    private static int colonyShipsAt(int empireId, int systemId) {
        int count = 0;
        // Sums over every fleet of the empire in the system, not only the first, and gives 0 when
        // the empire has no fleet there.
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
        // -1 means no orbit found yet; it is only used after the assertNotNull below has proved a
        // target exists.
        int orbit = -1;
        for (StarSystem system : Galaxy.INSTANCE.getSystems()) {
            // Systems already holding one of the empire's fleets are skipped, so the colony ship
            // count at the target starts at zero and the count of one below is exactly the ship
            // added here.
            if (FleetManager.instance.hasFleetAt(empireId, system.getId())) continue;
            for (SystemObject body : system.getObjects()) {
                if (body.isPlanet() && !body.isColonized() && body.isHabitable()) {
                    target = system;
                    orbit = body.getOrbit();
                    // This break only leaves the objects loop; the check below leaves the systems
                    // loop, so the first match in iteration order is kept.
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
        // The colony total before the action, so the test can check a rise of exactly one.
        int colonies = ColonyManager.INSTANCE.getColoniesOf(empireId).size();

        SystemScene scene = new SystemScene();
        scene.initialize(AssetsKt.getAssets());
        // showSystem runs before colonize, which takes the orbit number rather than the body.
        scene.showSystem(target);
        scene.colonize(orbit);

        assertTrue(ColonyManager.INSTANCE.hasColony(target.getId(), orbit));
        Colony colony = ColonyManager.INSTANCE.getColony(target.getId(), orbit);
        assertEquals(empireId, colony.getEmpireId());
        // A newly founded colony starts at population 1.
        assertEquals(1, colony.getPopulation());
        assertEquals(colonies + 1, ColonyManager.INSTANCE.getColoniesOf(empireId).size());
        // The colony ship is spent: none of the empire's colony ships remain in the target system.
        assertEquals(0, colonyShipsAt(empireId, target.getId()));
    }

    @Test
    public void anOutpostOnAnUnexploredPlanetReportsItsSurvey() {
        HeadlessGame.start();
        HeadlessGame.newGame(GalaxySize.SMALL, 2, "OUTPOST");
        int empireId = EmpireRegistry.INSTANCE.getSelectedIndex();
        Planet planet = null;
        for (StarSystem system : Galaxy.INSTANCE.getSystems()) {
            for (SystemObject body : system.getObjects()) {
                // The loops never break, so the planet == null guard keeps the first match over
                // all systems from being overwritten by later ones.
                if (planet == null && body instanceof Planet && ((Planet) body).isUnexplored() && !body.isColonized()
                        && ((Planet) body).getPlanetFind() == ExplorationFind.CREDITS) planet = (Planet) body;
            }
        }
        assertNotNull("the galaxy has an unexplored planet with credits to find", planet);
        // The planet's system id is used as an index into getSystems().
        StarSystem system = Galaxy.INSTANCE.getSystems().get(planet.getSystemId());
        Fleet fleet = Fleet.FACTORY.create(empireId, system.getId());
        fleet.addShip(Ship.FACTORY.createShip(empireId, system.getId(), ShipType.CONSTRUCTION));
        FleetManager.instance.addFleet(fleet);
        // Credits before the survey, to check the exact gain below.
        int credits = EmpireRegistry.getEmpire(empireId).getCredits();

        SystemScene scene = new SystemScene();
        scene.initialize(AssetsKt.getAssets());
        // The scene is made the current screen before the outpost call; the messages checked below
        // are read from it.
        UcianaGame.Companion.getGame().setScreen(scene);
        scene.showSystem(system);
        // The outpost is founded through OutpostManager with SceneType.SYSTEM rather than through
        // a scene method.
        OutpostManager.INSTANCE.colonize(empireId, system.getId(), planet.getOrbit(), SceneType.SYSTEM);

        // A credits find adds exactly 100: for example, 250 before gives 350 after.
        assertEquals(credits + 100, EmpireRegistry.getEmpire(empireId).getCredits());
        // The report has to contain the climate and size display names joined by a comma and a
        // space.
        assertTrue(HeadlessGame.messageTexts(scene).contains(
                planet.getClimate().getDisplayName() + ", " + planet.getSize().getDisplayName()));
    }
}
