package app.galaxy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.AssetsKt;
import app.core.Localization;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.empire.Treaty;
import app.settings2.GameSettings;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipType;
import diplomacy.EventBus;
import galaxy.Galaxy;
import galaxy.GalaxySize;
import geometry.Point;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.HeadlessGame;

/**
 * The galaxy screen as a player uses it: a click on their fleet, a click on a system in reach,
 * then End Turn from the option menu until the fleet is there; and the messages a turn leaves
 * (showPendingEvents).
 */
public class GalaxyScreenTest {
    @BeforeClass
    public static void start() {
        HeadlessGame.start();
    }

    @Test
    public void aFleetOrderedByClicksArrivesAfterTheTurnsItsRouteTakes() {
        GameSettings.INSTANCE.setAutosave(0);
        HeadlessGame.newGame(GalaxySize.SMALL, 4, "screen");
        GalaxyScreen screen = shownScreen();

        int player = EmpireRegistry.getSelectedIndex();
        Empire human = EmpireRegistry.getEmpire(player);
        Fleet fleet = FleetManager.INSTANCE.getFleetsByType(player).get(0);
        int from = fleet.getCurrentSystemId();
        int to = Galaxy.INSTANCE.getReachableSystems(from, player, human.getTechBonuses().getRange()).stream()
                .filter(id -> id != from).findFirst().orElseThrow();

        // The fleet, then the system, each where the map draws it.
        screen.getGalaxyView().setCameraPosition(fleet.getPosition().getX(), fleet.getPosition().getY());
        click(screen, pointOnMap(screen, fleet, -2));
        Point target = Galaxy.INSTANCE.getSystems().get(to).getPosition();
        screen.getGalaxyView().setCameraPosition(target.getX(), target.getY());
        click(screen, pointOnMap(screen, null, to));

        assertEquals("the fleet has its order", to, fleet.getDestinationId());
        assertEquals(from, fleet.getCurrentSystemId());

        // Each turn covers the owner's speed of the way; the last step reaches the system.
        float speed = human.getTech().getSpeed() * Galaxy.INSTANCE.getDistanceScale();
        float distance = fleet.getPosition().distance(target);
        int expected = (int) Math.floor(distance / speed) + 1;
        int turn = UcianaGame.Companion.getTurn();
        int turns = 0;
        while (turns < 40 && fleet.getCurrentSystemId() != to) {
            // End Turn: the TURN button, then the end-turn confirmation, the first of the menu's eight
            // options (no system is selected), which lie right-aligned at 120 wide with 10 between.
            click(screen, new Point(1220, 675));
            click(screen, new Point(1260 - 8 * 120 - 7 * 10 + 60, 477));
            turns++;
        }

        assertEquals("the fleet arrives", to, fleet.getCurrentSystemId());
        assertTrue("after the turns its route takes: " + turns + " for " + expected,
                Math.abs(turns - expected) <= 1 || !Galaxy.INSTANCE.getBlackHoles().isEmpty()
                        || !Galaxy.INSTANCE.getSpaceRifts().isEmpty());
        assertEquals(turn + turns, UcianaGame.Companion.getTurn());
        assertSame(screen, UcianaGame.Companion.getGame().getScreen());
    }

    @Test
    public void meetingTheAscendedShowsItsMessageAndLeavesNoEvent() {
        GameSettings.INSTANCE.setAutosave(0);
        GameSettings.INSTANCE.setAscendedSetting(1);
        HeadlessGame.newGame(GalaxySize.SMALL, 4, "ascended");
        GalaxyScreen screen = shownScreen();
        int player = EmpireRegistry.getSelectedIndex();
        int guarded = FleetManager.INSTANCE.getFleetsByType(8).get(0).getCurrentSystemId();
        Fleet scout = Fleet.FACTORY.create(player, guarded);
        scout.addShip(Ship.FACTORY.createShip(player, guarded, ShipType.SCOUT));
        FleetManager.INSTANCE.addFleet(scout);

        // The end of the turn: the fleets meet; then the screen shows what the turn left.
        FleetManager.INSTANCE.refreshAll();
        screen.showPendingEvents();

        assertTrue(HeadlessGame.messageTexts(screen).contains(Localization.getStringsBundle().get("ascended_encounter_header")));
        assertTrue("nothing left for the event list", EventBus.INSTANCE.eventsFor(player).isEmpty());
    }

    @Test
    public void aProposalOfAnEmpireWhoseProposalsAreBlockedIsNotShown() {
        GameSettings.INSTANCE.setAutosave(0);
        HeadlessGame.newGame(GalaxySize.SMALL, 4, "proposal");
        GalaxyScreen screen = shownScreen();
        int player = EmpireRegistry.getSelectedIndex();
        int other = player == 0 ? 1 : 0;
        EmpireRegistry.getEmpire(player).setProposalEnabled(other, false);

        // The offer as DiplomacyAi makes it to a human.
        EventBus.INSTANCE.postProposal(player, other, Treaty.PEACE_TREATY.ordinal());
        screen.showPendingEvents();

        assertTrue(HeadlessGame.messageTexts(screen).isEmpty());
        assertTrue(EventBus.INSTANCE.eventsFor(player).isEmpty());
    }

    private static GalaxyScreen shownScreen() {
        GalaxyScreen screen = new GalaxyScreen();
        screen.initialize(AssetsKt.getAssets());
        UcianaGame.Companion.getGame().setScreen(screen);
        screen.prepare();
        screen.show();
        return screen;
    }

    private static void click(GalaxyScreen screen, Point point) {
        screen.onPressDown(point);
        screen.onPressCancelled(point);
    }

    /** A point of the map (above the panel, below the top bar) showing [fleet], or else only system [systemId]. */
    private static Point pointOnMap(GalaxyScreen screen, Fleet fleet, int systemId) {
        for (int y = 100; y < 610; y += 2) {
            for (int x = 130; x < 1150; x += 2) {
                Fleet there = screen.getGalaxyView().fleetAt(x, y);
                if (fleet != null ? there == fleet
                        : there == null && screen.getGalaxyView().systemAt(x, y) == systemId) {
                    return new Point(x, y);
                }
            }
        }
        assertNotNull("shown on the map", null);
        return null;
    }
}
