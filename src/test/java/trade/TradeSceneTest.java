/*
 * Runs a gift and then a one-sided demand through the trade scene in a small two-empire game,
 * checking credits and techs on both sides after each Propose. find picks rows out of the scene's
 * offer and demand lists.
 */
package trade;

import app.core.AssetsKt;
import app.empire.Category;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.empire.ItemDefinition;
import galaxy.GalaxySize;
import java.util.List;
import org.junit.Test;
import tech2.BuildList;
import tech2.TechType;
import testsupport.HeadlessGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The trade screen's Propose: a deal the contact empire takes moves its items between the two
 * empires; one it refuses moves nothing.
 */
public class TradeSceneTest {

    /**
     * Returns the first row matching kind, key and count; a missing row fails the test with a
     * message naming the key.
     */
    private static ItemDefinition find(List<ItemDefinition> items, Category kind, String key, int count) {
        for (ItemDefinition item : items) {
            if (item.getKind() == kind && item.getKey().equals(key) && item.getCount() == count) return item;
        }
        throw new AssertionError("no " + key + " row");
    }

    @Test
    public void anAcceptedDealMovesItsItemsAndARefusedOneNothing() {
        HeadlessGame.start();
        HeadlessGame.newGame(GalaxySize.SMALL, 2, "TRADE");
        Empire player = EmpireRegistry.getSelectedEmpire();
        Empire contact = EmpireRegistry.getEmpire(1 - player.getId());
        TechType tech = null;
        // Takes the first tech in enum order that has a build list and that the contact lacks.
        for (TechType type : TechType.values()) {
            if (player.getTechs().getTech(type).getBuildList() != BuildList.NONE && !contact.hasTech(type)) {
                tech = type;
                break;
            }
        }
        player.addTech(tech);
        // Known balances make the gift exact: the player's 100 credits turn the contact's 40 into
        // 140.
        player.setCredits(100);
        contact.setCredits(40);

        TradeScene scene = new TradeScene();
        scene.initialize(AssetsKt.getAssets());
        scene.openWith(contact.getId());
        // A gift: all the player's credits and the tech.
        scene.toggle(find(scene.getOfferItems(), Category.CREDITS, "credits", 100));
        // Tech rows are keyed by "tech" plus the tech's ordinal, with count 0.
        scene.toggle(find(scene.getOfferItems(), Category.TECH, "tech" + tech.ordinal(), 0));
        scene.propose();
        assertEquals(0, player.getCredits());
        assertEquals(140, contact.getCredits());
        assertTrue(contact.hasTech(tech));

        // Asking for credits with nothing in return is refused.
        scene.toggle(find(scene.getDemandItems(), Category.CREDITS, "credits", 140));
        scene.propose();
        assertEquals(0, player.getCredits());
        assertEquals(140, contact.getCredits());
    }
}
