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
import galaxy.GalaxySize;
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

        InvasionScene scene = new InvasionScene();
        scene.initialize(AssetsKt.getAssets());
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
}
