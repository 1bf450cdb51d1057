/*
 * Builds new games from a seed and checks the start they produce. One test describes the galaxy
 * and the empires as text, compares these texts across seeds, and checks each playing empire's
 * homeworld colony and starting fleet. The other checks that empty empire slots do not sit on a
 * home system of an empire in play.
 */
package app.turn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.empire.PlayerType;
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
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.HeadlessGame;

/** A new galaxy and game, as the empire pick starts it. */
public class GameSetupTest {
    @BeforeClass
    public static void start() {
        HeadlessGame.start();
    }

    /** The galaxy and the empires as a player sees them at the start. */
    private static String describe() {
        // Only what is appended here takes part in the seed comparison: systems with their names,
        // positions and planet classes, then each empire's type, home, personality, race
        // attributes and colony count.
        StringBuilder text = new StringBuilder();
        for (StarSystem system : Galaxy.INSTANCE.getSystems()) {
            text.append(system.getName()).append(system.getPosition()).append(':');
            for (SystemObject object : system.getPlanets()) {
                text.append(object.getClass().getSimpleName()).append(',');
            }
            text.append('\n');
        }
        for (Empire empire : EmpireRegistry.getEmpires()) {
            text.append(empire.getType()).append(' ').append(empire.getHomeSystemId()).append(' ')
                    .append(empire.getPersonality()).append(' ').append(empire.getRaceAttributes()).append(' ')
                    .append(empire.getColonies().size()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void aSeedMakesOneGalaxyWithEveryEmpireAtHome() {
        HeadlessGame.newGame(GalaxySize.SMALL, 4, "first seed");
        String first = describe();

        assertEquals(GalaxySize.SMALL, Galaxy.INSTANCE.getSize());
        // The registry holds seven empires even though only four play; the rest have type NONE.
        assertEquals(7, EmpireRegistry.getEmpires().size());
        int inGame = 0;
        for (Empire empire : EmpireRegistry.getEmpires()) {
            // Slots of type NONE must have no colonies and are left out of the count of empires in
            // play.
            if (empire.getType() == PlayerType.NONE) {
                assertEquals(0, empire.getColonies().size());
                continue;
            }
            inGame++;
            // Each empire starts with its homeworld and a scout and a colony ship there.
            List<Colony> colonies = ColonyManager.INSTANCE.getColoniesOf(empire.getId());
            assertEquals(1, colonies.size());
            assertEquals(empire.getHomeSystemId(), colonies.get(0).getSystemId());
            List<Fleet> fleets = FleetManager.INSTANCE.getFleetsByType(empire.getId());
            assertEquals(1, fleets.size());
            assertEquals(empire.getHomeSystemId(), fleets.get(0).getSystemId());
            // The order matters: the scout comes first, then the colony ship.
            assertEquals(List.of(ShipType.SCOUT, ShipType.COLONY),
                    fleets.get(0).getShips().stream().map(Ship::getDesign).toList());
        }
        assertEquals(4, inGame);
        assertEquals(PlayerType.HUMAN, EmpireRegistry.getEmpire(0).getType());
        // With one human the human is the empire played.
        assertEquals(0, EmpireRegistry.getSelectedIndex());

        HeadlessGame.newGame(GalaxySize.SMALL, 4, "other seed");
        // Another seed gives another galaxy, and rerunning the first seed after it gives the first
        // galaxy again, so no state carries over between games.
        assertNotEquals(first, describe());
        HeadlessGame.newGame(GalaxySize.SMALL, 4, "first seed");
        assertEquals(first, describe());
    }

    @Test
    public void noEmptySlotTakesAPlayersHomeSystem() {
        // Five empires always take home position 7, the last of the eight.
        HeadlessGame.newGame(GalaxySize.SMALL, 5, "empty slots");
        // Home systems of the empires in play only.
        List<Integer> homes = EmpireRegistry.getEmpires().stream().filter(e -> e.getType() != PlayerType.NONE)
                .map(Empire::getHomeSystemId).toList();
        for (Empire empire : EmpireRegistry.getEmpires()) {
            // Empty slots still have a home system id, and it must not be any of those taken by an
            // empire in play.
            if (empire.getType() == PlayerType.NONE) assertFalse(homes.contains(empire.getHomeSystemId()));
        }
    }
}
