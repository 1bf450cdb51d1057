/*
 * Runs whole games through the desktop save slots and compares them before and after. startNewGame
 * builds a game through GameSetup with one human setup in slot 2. playTurns gives that human
 * orders and ends turns through the galaxy screen. describeGame flattens the in-memory game into
 * ordered text lines, and readTables dumps a save file's SQLite tables as sorted rows. The game
 * state lives in UcianaGame and the registries, shared by all tests, so each test points the save
 * store at slots in its own temporary folder and starts its own game before anything else.
 */
package loadsave;

import app.combat.FleetRouting;
import app.empire.Empire;
import app.empire.Empire2;
import app.empire.EmpireRegistry;
import app.empire.PlayerSetup;
import app.empire.PlayerType;
import app.settings.Difficulty;
import app.settings.SettingKey;
import app.galaxy2.GalaxyScreen;
import app.settings2.GameSettings;
import app.turn.GameSetup;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.colonies.Building;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.desktop.DesktopSlots;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.starsystem.Planet;
import com.garvavio.uciana.starsystem.StarSystem;
import com.garvavio.uciana.starsystem.SystemObject;
import galaxy.Galaxy;
import galaxy.GalaxySize;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import snapshot.EmpireSnapshot;
import testsupport.HeadlessGame;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * A game saved to a slot and loaded back is the same game: the desktop slots (the same schema,
 * exporter and loader as Android's) in a temporary folder, a new game from GameSetup played for
 * some turns, then its galaxy, empires, colonies and fleets compared before the save and after the
 * load, and the loaded game saved again table for table equal to the first save. An empty slot
 * loads nothing.
 */
public class SaveLoadTest {
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so slot files never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startGame() {
        // Runs once for the class, before any test starts a game.
        HeadlessGame.start();
        // Only the saves the test makes go into its slots.
        GameSettings.INSTANCE.setAutosave(0);
    }

    /**
     * Some turns of play, as the galaxy screen's End Turn plays them, after the human gave its
     * orders: a building in its homeworld's queue, a research topic and a scout under way. The
     * AI empires play their own turns.
     */
    private static void playTurns(int turns) {
        // The galaxy screen is made current before the orders, and each endTurn below runs on it.
        GalaxyScreen galaxy = new GalaxyScreen();
        UcianaGame.Companion.getGame().setScreen(galaxy);
        Empire human = EmpireRegistry.getSelectedEmpire();
        int id = human.getId();
        // The building goes into the queue of the first listed colony of the empire.
        Colony home = ColonyManager.INSTANCE.getColoniesOf(id).get(0);
        home.getQueue().enqueueBuilding(Building.SPY_NETWORK);
        // The first available tech becomes the current research.
        human.setCurrentResearch(human.getResearch().getAvailableTechs().get(0));
        Fleet fleet = FleetManager.INSTANCE.getFleetsByType(id).get(0);
        int from = fleet.getSystemId();
        // Takes the first system reachable within the empire's range that is not the fleet's own;
        // orElseThrow fails the test if there is none.
        int to = Galaxy.INSTANCE.getReachableSystems(from, id, human.getTechBonuses().getRange()).stream()
                .filter(system -> system != from).findFirst().orElseThrow();
        List<Integer> route = FleetRouting.INSTANCE.findPath(id, from, to);
        // The path's first entry is passed as the target, together with the ids of every ship in
        // the fleet.
        FleetRouting.INSTANCE.moveFleetShips(fleet, route.get(0), fleet.getShips().stream().map(Ship::getId).toList());
        for (int i = 0; i < turns; i++) {
            galaxy.endTurn();
        }
    }

    /** A new game as the empire pick starts it: one human, the rest of the empires AI. */
    private static void startNewGame(String seed, GalaxySize size, int empires) {
        // Seven setup slots, one per Empire2 value taken by position; only slot 2 is HUMAN and
        // every other slot is NONE.
        PlayerSetup[] setups = new PlayerSetup[7];
        for (int slot = 0; slot < 7; slot++) {
            Empire2 race = Empire2.values()[slot];
            PlayerType type = slot == 2 ? PlayerType.HUMAN : PlayerType.NONE;
            setups[slot] = new PlayerSetup(type, slot, race.getAttributes(), race.name(), slot);
        }
        // The settings map keeps insertion order.
        Map<SettingKey, Integer> settings = new LinkedHashMap<>();
        settings.put(SettingKey.RANDOM_EVENTS_ON, 1);
        // A random event falls due in the turns the test plays.
        settings.put(SettingKey.RANDOM_EVENTS_NEXT_TURN, 2);
        settings.put(SettingKey.RANDOM_EVENTS_NEXT_TYPE, 0);
        settings.put(SettingKey.TECH_PROGRESSION_TYPE, 0);
        settings.put(SettingKey.DIPLOMATIC_OPTIONS, 1);
        settings.put(SettingKey.ATTACK_OPTIONS, 1);
        for (int i = 0; i < 8; i++) {
            // Governor turns cycle from 15 to 19 by i % 5: GOVERNOR0_TURN gets 15, GOVERNOR4_TURN
            // 19, GOVERNOR5_TURN 15 and GOVERNOR7_TURN 17; valueOf throws for a key name the enum
            // lacks.
            settings.put(SettingKey.valueOf("GOVERNOR" + i + "_TURN"), 15 + i % 5);
        }
        // The second Difficulty value is used.
        GameSetup.INSTANCE.startNewGame(size, empires, setups, Difficulty.values()[1], settings, seed);
    }

    /** The game in memory, one line per fact: galaxy, systems and their bodies, empires, colonies, fleets. */
    private static List<String> describeGame() {
        // Lines follow the registries' iteration order, so two games only compare equal if the
        // load also restores that order.
        List<String> lines = new ArrayList<>();
        lines.add("turn " + UcianaGame.Companion.getTurn() + " selected " + EmpireRegistry.getSelectedIndex()
                + " difficulty " + UcianaGame.Companion.getDifficulty() + " seed " + UcianaGame.Companion.getGalaxySeed());
        lines.add("galaxy " + Galaxy.INSTANCE.getSize() + " systems " + Galaxy.INSTANCE.getSystems().size()
                + " nebulae " + Galaxy.INSTANCE.getNebulae().size() + " black holes " + Galaxy.INSTANCE.getBlackHoles().size()
                + " rifts " + Galaxy.INSTANCE.getSpaceRifts().size() + " wormholes " + Galaxy.INSTANCE.getWormholes());
        for (StarSystem system : Galaxy.INSTANCE.getSystems()) {
            lines.add("system " + system.getId() + " " + system.getName() + " at " + system.getPosition()
                    + " star " + system.getStarType() + "/" + system.getStarShape() + "/" + system.getStarSize()
                    + " nebulae " + system.getNebulaIds() + " wormholes " + system.getWormholeCount());
            for (SystemObject body : system.getObjects()) {
                String line = "  orbit " + body.getOrbit() + " " + body.getType() + " explored " + body.getExploredValue()
                        + " resources " + body.getResources();
                // Only planets add climate, size, richness, gravity, moon, ring, image and find.
                if (body instanceof Planet) {
                    Planet planet = (Planet) body;
                    line += " climate " + planet.getClimate() + " size " + planet.getPlanetSize()
                            + " richness " + planet.getRichness() + " gravity " + planet.getGravity()
                            + " moon " + planet.getHasMoon() + " ring " + planet.getHasRing()
                            + " image " + planet.getImageIndex() + " find " + planet.getExplorationFind();
                }
                lines.add(line);
            }
        }
        for (Empire empire : EmpireRegistry.getEmpires()) {
            // Discovered systems are copied and sorted, so a collection that iterates in another
            // order after the load still gives the same line.
            List<Integer> discovered = new ArrayList<>(empire.getDiscoveredSystems());
            Collections.sort(discovered);
            lines.add("empire " + empire.getId() + " " + empire.getName() + " " + empire.getType()
                    + " race " + empire.getRaceId() + " banner " + empire.getBannerId() + " ships style " + empire.getShipStyleId()
                    + " home " + empire.getHomeSystem() + "/" + empire.getHomeWorld()
                    + " credits " + empire.getCredits() + " tax " + empire.getTaxRate()
                    + " command points " + empire.getBaseCommandPoints()
                    + " research " + empire.getTechState().getCurrentResearch().getType()
                    + " researched " + empire.getResearch().getResearchedCount()
                    + " discovered " + discovered);
        }
        for (Colony colony : ColonyManager.INSTANCE.getColonies()) {
            lines.add("colony " + colony.getName() + " of " + colony.getEmpireId() + " at " + colony.getSystemId()
                    + "/" + colony.getOrbit() + " population " + colony.getPopulation()
                    + " buildings " + colony.getBuildings() + " work " + colony.getFarmingPercent() + "/"
                    + colony.getWorkerPercent() + "/" + colony.getScientistPercent()
                    + " auto " + colony.getAutoBuild() + " founded " + colony.getTurnFounded()
                    + " divisions " + colony.getInfDivisions());
        }
        for (Fleet fleet : FleetManager.INSTANCE.getFleets()) {
            StringBuilder ships = new StringBuilder();
            for (Ship ship : fleet.getShips()) {
                // Each ship is written as id:name:design id:damage.
                ships.append(' ').append(ship.getId()).append(':').append(ship.getName())
                        .append(':').append(ship.getDesign().getId()).append(':').append(ship.getDamage());
            }
            lines.add("fleet " + fleet.getId() + " of " + fleet.getEmpireId() + " at " + fleet.getPosition()
                    + " moving " + fleet.isMoving() + " orbit " + fleet.getInOrbit() + " from " + fleet.getOriginId()
                    + " ships" + ships);
        }
        return lines;
    }

    /** Every row of every table of a save file, table by table, in a fixed order. */
    private static Map<String, List<String>> readTables(File file) throws Exception {
        Map<String, List<String>> tables = new LinkedHashMap<>();
        // The slot file is opened directly through the SQLite JDBC driver, and try-with-resources
        // closes it.
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + file.getPath())) {
            List<String> names = new ArrayList<>();
            // Table names are sorted by name, which fixes the key order of the returned map.
            try (Statement st = connection.createStatement();
                 ResultSet rs = st.executeQuery("SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name")) {
                while (rs.next()) names.add(rs.getString(1));
            }
            for (String table : names) {
                List<String> rows = new ArrayList<>();
                try (Statement st = connection.createStatement();
                     ResultSet rs = st.executeQuery("SELECT * FROM \"" + table.replace("\"", "\"\"") + "\"")) {
                    ResultSetMetaData meta = rs.getMetaData();
                    while (rs.next()) {
                        StringBuilder row = new StringBuilder();
                        for (int i = 1; i <= meta.getColumnCount(); i++) {
                            String column = meta.getColumnName(i);
                            // The save's own time and the played time differ between two saves.
                            if (table.equals("details") && (column.equals("timeStamp") || column.equals("timePlayed"))) continue;
                            row.append(column).append('=').append(rs.getObject(i)).append(' ');
                        }
                        rows.add(row.toString());
                    }
                }
                // SELECT * without ORDER BY has no fixed row order, so rows are sorted as text;
                // two saves holding the same rows in another order compare equal.
                Collections.sort(rows);
                tables.put(table, rows);
            }
        }
        return tables;
    }

    @Test
    public void savedGameLoadsBackTheSame() throws Exception {
        // Slots in this test's folder become the game's save store before the game starts.
        DesktopSlots slots = new DesktopSlots(folder.getRoot());
        UcianaGame.Companion.setSaveDb(slots);
        startNewGame("save and load", GalaxySize.SMALL, 4);
        // The one human plays, as the empire pick selects it.
        EmpireRegistry.setSelectedIndex(2);
        int turn = UcianaGame.Companion.getTurn();
        playTurns(6);
        // Snapshot taken before the save, compared with the game after the load.
        List<String> saved = describeGame();
        assertTrue("the new game has systems", Galaxy.INSTANCE.getSystems().size() > 0);
        assertFalse("the new game has colonies", ColonyManager.INSTANCE.getColonies().isEmpty());
        assertFalse("the new game has fleets", FleetManager.INSTANCE.getFleets().isEmpty());
        assertEquals("six turns were played", turn + 6, UcianaGame.Companion.getTurn());

        // A month of play in milliseconds, past the int range.
        UcianaGame.Companion.setPlayedMillis(3_000_000_000L);
        // The played time set above is 3,000,000,000 ms, more than Integer.MAX_VALUE of
        // 2,147,483,647, so the check after the load only passes if the value survives as a long.
        slots.save(1);
        assertTrue(slots.hasSave(1));
        // Save files are named uciana plus the slot number in the folder root.
        Map<String, List<String>> firstSave = readTables(new File(folder.getRoot(), "uciana1"));

        // The slot's preview is the saved galaxy.
        EmpireSnapshot preview = slots.getPreview(1);
        assertFalse("the preview has the save's date", preview.getSaveDate().isEmpty());
        assertEquals(GalaxySize.SMALL, preview.getGalaxySize());
        // The preview holds one spawn point per system.
        assertEquals(Galaxy.INSTANCE.getSystems().size(), preview.getSpawnPoints().size());
        assertEquals("the preview shows what the player discovered",
                EmpireRegistry.getSelectedEmpire().getDiscoveredSystems().size(), preview.getHighlightedIds().size());

        // Another game replaces it in memory, so the load has to bring every part back.
        startNewGame("another game", GalaxySize.MEDIUM, 6);
        // Proves the second game differs, so equal lines after the load cannot come from the first
        // game still sitting in memory.
        assertNotEquals(saved, describeGame());

        slots.load(1);
        List<String> loaded = describeGame();
        // Joined with newlines, so a failure shows a line-by-line difference.
        assertEquals(String.join("\n", saved), String.join("\n", loaded));
        assertEquals(3_000_000_000L, UcianaGame.Companion.getPlayedMillis());

        // Saved again, the loaded game writes the same rows as the first save.
        slots.save(2);
        Map<String, List<String>> secondSave = readTables(new File(folder.getRoot(), "uciana2"));
        // Both saves must have the same tables, then the same sorted rows in each table.
        assertEquals(firstSave.keySet(), secondSave.keySet());
        for (String table : firstSave.keySet()) {
            assertEquals("table " + table, String.join("\n", firstSave.get(table)), String.join("\n", secondSave.get(table)));
        }
    }

    @Test
    public void emptySlotIsRefused() throws Exception {
        DesktopSlots slots = new DesktopSlots(folder.getRoot());
        UcianaGame.Companion.setSaveDb(slots);
        startNewGame("empty slot", GalaxySize.SMALL, 3);
        List<String> before = describeGame();
        // Slot 3 was never written in this test's fresh folder.
        assertFalse(slots.hasSave(3));
        slots.load(3);
        // Loading the empty slot leaves the game in memory unchanged.
        assertEquals(String.join("\n", before), String.join("\n", describeGame()));
        assertFalse("loading an empty slot leaves it empty", slots.hasSave(3));
        // A deleted save is an empty slot again.
        slots.save(5);
        // Slot 5 is written only so it can be deleted.
        assertTrue(slots.hasSave(5));
        slots.delete(5);
        assertFalse(slots.hasSave(5));
    }

    @Test
    public void aNewGameShowsTheTotalsItsLoadShows() throws Exception {
        DesktopSlots slots = new DesktopSlots(folder.getRoot());
        UcianaGame.Companion.setSaveDb(slots);
        startNewGame("turn zero", GalaxySize.SMALL, 4);
        List<String> incomes = new ArrayList<>();
        // Income and research points per empire, taken right after setup and before any turn.
        for (Empire empire : EmpireRegistry.getEmpires()) incomes.add(empire.getIncome() + "/" + empire.getResearchPoints());

        slots.save(1);
        slots.load(1);

        List<String> loaded = new ArrayList<>();
        for (Empire empire : EmpireRegistry.getEmpires()) loaded.add(empire.getIncome() + "/" + empire.getResearchPoints());
        // The lists are compared in getEmpires order, so the load must keep both the totals and
        // the empire order.
        assertEquals(loaded, incomes);
    }
}
