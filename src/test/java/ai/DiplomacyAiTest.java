/*
 * Runs an AI empire's diplomacy over and over in a three-empire game where every empire has met
 * every other, then checks that hatred brings war, that a long war ends in mutual peace, that warm
 * relations bring a proposal to the human, and that cold ones break a treaty. The setup picks the
 * two AI empires, links all contacts, clears the event bus, sets the turn and seeds the random
 * source. turnsUntil drives the diplomacy, and proposed reads the human's events to detect an
 * offer.
 */
package ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.empire.Treaty;
import com.garvavio.uciana.UcianaGame;
import diplomacy.DiplomacyEvent;
import diplomacy.DiplomaticAction;
import diplomacy.EventBus;
import galaxy.GalaxySize;
import geometry.RandomUtil;
import kotlin.random.RandomKt;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.HeadlessGame;

/** An AI empire's diplomacy at its turn: war, peace and treaties with the empires it has met. */
public class DiplomacyAiTest {
    /**
     * Set afresh for each test, since JUnit makes a new instance per test and so ai starts as
     * null.
     */
    private Empire ai;
    private Empire rival;
    private Empire human;

    @BeforeClass
    public static void start() {
        HeadlessGame.start();
    }

    @Before
    public void threeEmpiresThatHaveMet() {
        HeadlessGame.newGame(GalaxySize.SMALL, 3, "diplomacy");
        human = EmpireRegistry.getEmpire(0);
        for (Empire empire : EmpireRegistry.getEmpires()) {
            if (!empire.isAi()) continue;
            // The first AI in the registry becomes ai and any later one becomes rival; with one
            // human among three empires there are two of them.
            if (ai == null) ai = empire; else rival = empire;
        }
        for (Empire a : new Empire[]{ai, rival, human}) {
            // Each empire adds all three ids as contacts, its own included.
            for (Empire b : new Empire[]{ai, rival, human}) a.addContact(b.getId());
        }
        // Events of earlier tests would otherwise count in proposed and in the last-event check.
        EventBus.INSTANCE.clear();
        UcianaGame.Companion.setTurn(100);
        // A fixed seed makes the AI's random choices repeat from run to run.
        RandomUtil.INSTANCE.setSeed(RandomKt.Random(1));
    }

    /** Runs the AI's diplomacy at most 200 turns, until the condition holds. */
    private void turnsUntil(java.util.function.BooleanSupplier done) {
        // The condition is checked before each round, so nothing runs once it holds; if it never
        // holds, the loop stops after 200 rounds and the assertion that follows fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ai.getDiplomacyAi().manageDiplomacy();
        }
    }

    private boolean proposed(Treaty treaty) {
        for (DiplomacyEvent event : EventBus.INSTANCE.eventsFor(human.getId())) {
            // Only a proposal from ai whose treaty id equals the enum's ordinal counts.
            if (event instanceof DiplomacyEvent.ProposalEvent proposal
                    && proposal.getData().getEmpireId() == ai.getId()
                    && proposal.getData().getTreatyId() == treaty.ordinal()) return true;
        }
        return false;
    }

    @Test
    public void hatredLeadsToWarAndALongWarToPeace() {
        ai.changeRelationScore(rival.getId(), -100);
        // Only ai's diplomacy runs, yet the war must show on both sides.
        turnsUntil(() -> ai.isAtWar(rival.getId()));
        assertTrue(ai.isAtWar(rival.getId()));
        assertTrue(rival.isAtWar(ai.getId()));
        assertFalse(ai.isAtWar(human.getId()));

        // The war began at turn 100, so moving to turn 200 makes it 100 turns old.
        UcianaGame.Companion.setTurn(200);
        turnsUntil(() -> !ai.isAtWar(rival.getId()));
        assertTrue(ai.getTreatyTracker().hasTreaty(rival.getId(), Treaty.PEACE_TREATY));
        assertTrue(rival.getTreatyTracker().hasTreaty(ai.getId(), Treaty.PEACE_TREATY));
    }

    @Test
    public void goodRelationsBringProposalsAndBadOnesBreakTreaties() {
        ai.changeRelationScore(human.getId(), 100);
        turnsUntil(() -> proposed(Treaty.TRADE));
        assertTrue(proposed(Treaty.TRADE));
        // A proposal to a human waits for the human's answer.
        assertFalse(ai.getTreatyTracker().hasTreaty(human.getId(), Treaty.TRADE));

        // A peace made this turn is too recent for a war.
        ai.getTreatyTracker().makePeace(human.getId());
        ai.getTreatyTracker().addTreaty(human.getId(), Treaty.TRADE);
        // Both sides hold the trade treaty, so the break can be checked on the human's side too.
        human.getTreatyTracker().addTreaty(ai.getId(), Treaty.TRADE);
        ai.changeRelationScore(human.getId(), -100);
        turnsUntil(() -> !ai.getTreatyTracker().hasTreaty(human.getId(), Treaty.TRADE));
        assertFalse(human.getTreatyTracker().hasTreaty(ai.getId(), Treaty.TRADE));
        // The break must be the last event posted; any other event type there makes the cast
        // throw.
        DiplomacyEvent last = EventBus.INSTANCE.getEvents().get(EventBus.INSTANCE.getEvents().size() - 1);
        assertEquals(DiplomaticAction.BREAK_TREATY.ordinal(),
                ((DiplomacyEvent.AgreementEvent) last).getData().getDiplomaticType());
        assertFalse(ai.isAtWar(human.getId()));
    }
}
