package raceselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.empire.PlayerSetup;
import app.empire.PlayerType;
import app.empire.Trait;
import app.settings.Difficulty;
import app.turn.GameSetup;
import galaxy.Galaxy;
import galaxy.GalaxySize;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.HeadlessGame;

/**
 * The empire pick's start as the screen makes it: the humans' picks go through
 * RaceSelectScene.playerSetups into GameSetup.startNewGame (libGDX's headless backend gives the
 * bundles; see testsupport.HeadlessGame).
 */
public class RaceSelectSceneTest {
    @BeforeClass
    public static void start() {
        HeadlessGame.start();
    }

    private static void startGame(GalaxySize size, int empires, PlayerSetup[] humans) {
        GameSetup.INSTANCE.startNewGame(size, empires, RaceSelectScene.playerSetups(humans), Difficulty.NORMAL,
                new HashMap<>(), "PICK1");
    }

    @Test
    public void theEmpirePickStartsAGameOfTheChosenSizeAndEmpiresWithTheCustomPerks() {
        // The custom empire: the Human race (slot 1) in green (preset 2) flying preset 4's ships,
        // with two perks of its own.
        PlayerSetup[] humans = new PlayerSetup[7];
        List<Trait> perks = List.of(Trait.DEFENSIVE, Trait.GROUND_COMBAT);
        humans[1] = new PlayerSetup(PlayerType.HUMAN, 1, perks, "Zorgons", 2, 4);
        startGame(GalaxySize.MEDIUM, 5, humans);

        assertEquals(GalaxySize.MEDIUM, Galaxy.INSTANCE.getSize());
        assertEquals(7, EmpireRegistry.getEmpires().size());
        int inGame = 0;
        Set<Integer> colors = new HashSet<>();
        for (Empire empire : EmpireRegistry.getEmpires()) {
            if (empire.getType() != PlayerType.NONE) inGame++;
            if (empire.getId() != 1) assertNotEquals(PlayerType.HUMAN, empire.getType());
            // Every slot wears a colour of its own.
            assertTrue(colors.add(empire.getBannerId()));
        }
        assertEquals(5, inGame);
        Empire custom = EmpireRegistry.getEmpire(1);
        assertEquals(PlayerType.HUMAN, custom.getType());
        assertEquals("Zorgons", custom.getName());
        assertEquals(perks, custom.getRaceAttributes());
        assertEquals(1, custom.getRaceId());
        assertEquals(2, custom.getBannerId());
        assertEquals(4, custom.getShipStyleId());
        // The race whose own colour the custom empire took wears the custom race's colour.
        assertEquals(1, EmpireRegistry.getEmpire(2).getBannerId());
    }

    @Test
    public void twoHumansEachGetTheirPick() {
        PlayerSetup[] humans = new PlayerSetup[7];
        humans[0] = new PlayerSetup(PlayerType.HUMAN, 0, RaceSelectScene.Companion.randomPerks(), "First", 0);
        humans[3] = new PlayerSetup(PlayerType.HUMAN, 3, List.of(Trait.EXPANSIONIST), "Second", 3);
        startGame(GalaxySize.SMALL, 2, humans);

        assertEquals(GalaxySize.SMALL, Galaxy.INSTANCE.getSize());
        int humansInGame = 0;
        for (Empire empire : EmpireRegistry.getEmpires()) {
            if (empire.getType() == PlayerType.HUMAN) humansInGame++;
            // Two empires were asked for, and both are human, so no AI joins.
            assertNotEquals(PlayerType.AI, empire.getType());
        }
        assertEquals(2, humansInGame);
        assertEquals("Second", EmpireRegistry.getEmpire(3).getName());
        assertEquals(List.of(Trait.EXPANSIONIST), EmpireRegistry.getEmpire(3).getRaceAttributes());
        List<Trait> random = EmpireRegistry.getEmpire(0).getRaceAttributes();
        assertEquals(2, random.size());
        assertNotEquals(random.get(0), random.get(1));
    }
}
