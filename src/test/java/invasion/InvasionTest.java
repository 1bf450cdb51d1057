package invasion;

import app.core.AssetsKt;
import app.empire.EmpireRegistry;
import attack.AttackParams;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipType;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.starsystem.StarSystem;
import com.garvavio.uciana.ui.scenes.SceneManager;
import com.garvavio.uciana.ui.scenes.SceneType;
import galaxy.Galaxy;
import galaxy.GalaxySize;
import java.util.Comparator;
import org.junit.Test;
import testsupport.HeadlessGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/**
 * The invasion screen's Invade: the player's transports at an enemy colony fight its infantry;
 * when they win the colony is the player's, held by the surviving divisions, and the transports
 * are used up either way.
 */
public class InvasionTest {
    /** The invasion screen of the last invade call, opened by the battle's invade button. */
    private static InvasionScene scene;

    /** Empire 0 at war with an AI empire, with [transports] transports at its colony held by [infantry] divisions. */
    private static Colony invade(String seed, int transports, int infantry) {
        HeadlessGame.start();
        HeadlessGame.newGame(GalaxySize.SMALL, 2, seed);
        Colony colony = ColonyManager.INSTANCE.getColonies().stream().filter(c -> c.getEmpireId() != 0).findFirst().orElseThrow();
        int enemy = colony.getEmpireId();
        EmpireRegistry.getEmpire(0).declareWar(enemy);
        colony.setInfDivisions(infantry);
        Fleet fleet = Fleet.FACTORY.create(0, colony.getSystemId());
        for (int i = 0; i < transports; i++) {
            fleet.addShip(Ship.FACTORY.createShip(0, colony.getSystemId(), ShipType.TRANSPORT));
        }
        FleetManager.instance.addFleet(fleet);

        SceneManager.INSTANCE.init();
        UcianaGame.Companion.setCurrentScene(SceneType.ATTACK);
        scene = new InvasionScene();
        scene.initialize(AssetsKt.getAssets());
        UcianaGame.Companion.getGame().setScreen(scene);
        scene.setupInvasion(new AttackParams(0, enemy, colony.getSystemId(), colony.getOrbit(), false, null, true));
        scene.invade();
        assertFalse("the transports are used up", FleetManager.instance.hasFleetAt(0, colony.getSystemId())
                && FleetManager.instance.findFleet(0, colony.getSystemId()).hasTransports());
        return colony;
    }

    @Test
    public void troopsLandingOnAnUndefendedColonyTakeItAndStayAsItsGarrison() {
        Colony colony = invade("INVADE", 2, 0);
        assertEquals(0, colony.getEmpireId());
        assertEquals(2, colony.getInfDivisions());
    }

    @Test
    public void oneDivisionAgainstAStrongGarrisonLosesAndTheColonyStaysItsOwners() {
        Colony colony = invade("REPEL", 1, 60);
        assertNotEquals(0, colony.getEmpireId());
    }

    /** A battle from the fleets screen, outside the turn: leaving its invasion moves no fleet. */
    @Test
    public void leavingAnInvasionOutsideTheTurnLeavesTheFleetsWhereTheyWere() {
        Colony colony = invade("LEAVE", 1, 0);
        int home = EmpireRegistry.getEmpire(0).getHomeSystem();
        // A scout beyond the empire's range, which the end of a turn would call back.
        int far = Galaxy.INSTANCE.getSystems().stream().map(StarSystem::getId)
                .max(Comparator.comparingDouble(id -> Galaxy.INSTANCE.getDistance(home, id))).orElseThrow();
        Fleet scout = Fleet.FACTORY.create(0, far);
        scout.addShip(Ship.FACTORY.createShip(0, far, ShipType.SCOUT));
        FleetManager.instance.addFleet(scout);

        scene.leave();
        assertEquals(far, scout.getDestinationId());
        assertEquals(0, colony.getEmpireId());
    }
}
