/*
 * Checks an empire's treaty list and the per-turn cost or gain of its treaties in a three-empire
 * game. Before each test, one is empire 0 and two is the first AI; both get a spending rate of
 * 0.5, then refreshed stats and research, so their income and research points are positive. The
 * tests set the turn by hand, since the bonus and penalty formulas depend on how many turns a
 * treaty has run.
 */
package app.empire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvavio.uciana.UcianaGame;
import galaxy.GalaxySize;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.HeadlessGame;

/** Treaties between empires and what they cost and bring each turn. */
public class TreatyTrackerTest {
    private Empire one;
    private Empire two;

    @BeforeClass
    public static void start() {
        HeadlessGame.start();
    }

    @Before
    public void twoEmpiresWithIncome() {
        HeadlessGame.newGame(GalaxySize.SMALL, 3, "treaties");
        UcianaGame.Companion.setTurn(0);
        one = EmpireRegistry.getEmpire(0);
        // Reset so the loop below takes the first AI in the registry.
        two = null;
        for (Empire empire : EmpireRegistry.getEmpires()) {
            if (empire.isAi() && two == null) two = empire;
        }
        for (Empire empire : List.of(one, two)) {
            empire.setSpendingRate(0.5F);
            empire.updateStats();
            empire.updateResearch();
        }
        // Positive values are needed, or the zero results and formulas below would prove nothing.
        assertTrue(one.getIncome() > 0 && two.getIncome() > 0 && two.getResearchPoints() > 0);
    }

    @Test
    public void treatiesAddUpUntilWarOrPeaceReplacesThem() {
        TreatyTracker treaties = one.getTreatyTracker();
        int other = two.getId();
        // A new game starts the two empires at peace.
        assertEquals(List.of(Treaty.PEACE_TREATY), treaties.activeTreaties(other));

        treaties.addTreaty(other, Treaty.TRADE);
        // Adding a treaty twice keeps one entry.
        treaties.addTreaty(other, Treaty.TRADE);
        treaties.addTreaty(other, Treaty.RESEARCH);
        assertEquals(List.of(Treaty.PEACE_TREATY, Treaty.TRADE, Treaty.RESEARCH), treaties.activeTreaties(other));
        treaties.removeTreaty(other, Treaty.TRADE);
        // Removing a treaty that is already gone changes nothing.
        treaties.removeTreaty(other, Treaty.TRADE);
        assertEquals(List.of(Treaty.PEACE_TREATY, Treaty.RESEARCH), treaties.activeTreaties(other));

        one.declareWar(other);
        // War replaces every treaty, research included, and shows on the other side too.
        assertEquals(List.of(Treaty.DECLARATION_OF_WAR), treaties.activeTreaties(other));
        assertTrue(two.isAtWar(one.getId()));
        assertFalse(treaties.hasTreaty(other, Treaty.RESEARCH));

        UcianaGame.Companion.setTurn(7);
        treaties.makePeace(other);
        assertEquals(List.of(Treaty.PEACE_TREATY), treaties.activeTreaties(other));
        // Peace records the turn it was made.
        assertEquals(7, treaties.getStartTurn(other, Treaty.PEACE_TREATY));
    }

    @Test
    public void researchAndTradeCostAtFirstThenPayAndTributeMovesIncome() {
        TreatyTracker treaties = one.getTreatyTracker();
        int other = two.getId();
        treaties.addTreaty(other, Treaty.RESEARCH);
        treaties.addTreaty(other, Treaty.TRADE);
        two.getTreatyTracker().addTreaty(one.getId(), Treaty.RESEARCH);
        two.getTreatyTracker().addTreaty(one.getId(), Treaty.TRADE);

        // Turn 4 of both treaties: each costs a third of the income times 0.3.
        UcianaGame.Companion.setTurn(4);
        // For example, an income of 90 gives 90 / 3 = 30 and a factor of (10 - 4) * 0.05 = 0.3, so
        // the cost is -9 per treaty and -18 in total.
        int cost = (int) -(one.getIncome() / 3 * ((10 - 4) * 0.05F));
        assertEquals(2 * cost, treaties.totalPenalty());
        assertEquals(0, treaties.totalResearchBonus());
        assertEquals(0, treaties.totalTradeTributeBonus());

        // Turn 15: the partner's research and half its income, times 0.05.
        UcianaGame.Companion.setTurn(15);
        assertEquals(0, treaties.totalPenalty());
        // At turn 15 the factor is (15 - 10) * 0.01 = 0.05; partner research of 200 gives a bonus
        // of 10.
        assertEquals((int) (two.getResearchPoints() * ((15 - 10) * 0.01F)), treaties.totalResearchBonus());
        // A partner income of 200 gives 200 / 2 = 100, and 100 * 0.05 = 5.
        assertEquals((int) (two.getIncome() / 2 * ((15 - 10) * 0.01F)), treaties.totalTradeTributeBonus());

        // Tribute: the payer gives a tenth of its income, the receiver gains a tenth of the payer's.
        UcianaGame.Companion.setTurn(30);
        // Added on two's tracker, so two is the payer and one the receiver.
        two.getTreatyTracker().addTreaty(one.getId(), Treaty.TRIBUTE);
        // At turn 30 the test expects a factor of 0.1, where (30 - 10) * 0.01 would give 0.2.
        int trade = (int) (two.getIncome() / 2 * 0.1F);
        // With a partner income of 200: trade 200 / 2 * 0.1 = 10, plus tribute 200 * 0.1 = 20,
        // gives 30.
        assertEquals(trade + (int) (two.getIncome() * 0.1F), treaties.totalTradeTributeBonus());
        assertEquals((int) -(two.getIncome() * 0.1F), two.getTreatyTracker().totalPenalty());
    }
}
