package selectattack;

import app.core.AssetsKt;
import app.empire.EmpireRegistry;
import attack.AttackParams;
import com.badlogic.gdx.Screen;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipType;
import com.garvavio.uciana.ui.scenes.SceneManager;
import galaxy.GalaxySize;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import testsupport.HeadlessGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The attack selection of a human empire facing an enemy fleet at its home system: one ship fewer
 * chosen on the panel, then Attack opens the battle with exactly the chosen ships; against an
 * enemy marked for automatic attacks the battle opens at once with all of them.
 */
public class SelectAttackTest {

    @Test
    public void attackHandsTheChosenShipsToTheBattle() throws Exception {
        int enemyId = enemyAtHome("ATTACK");
        int home = EmpireRegistry.getEmpire(0).getHomeSystem();
        Map<ShipType, Integer> expected = shipsAtHome();
        ShipType fewer = expected.keySet().iterator().next();
        expected.merge(fewer, -1, Integer::sum);
        expected.values().removeIf(count -> count == 0);

        SelectAttackScene scene = new SelectAttackScene();
        scene.initialize(AssetsKt.getAssets());
        UcianaGame.Companion.getGame().setScreen(scene);
        scene.setupAttack(0, home);
        scene.setShipSelected(fewer, false);
        scene.attack();

        AttackParams params = battleAfter(scene);
        assertEquals(0, params.getAttackerId());
        assertEquals(enemyId, params.getDefenderId());
        assertEquals(home, params.getSystemId());
        assertEquals(expected, params.getShips());
    }

    @Test
    public void againstAnEmpireMarkedForAutomaticAttacksTheBattleOpensAtOnce() throws Exception {
        int enemyId = enemyAtHome("AUTO");
        EmpireRegistry.getEmpire(0).setHidingAutoSelectAttack(enemyId, true);
        Map<ShipType, Integer> expected = shipsAtHome();

        SelectAttackScene scene = new SelectAttackScene();
        scene.initialize(AssetsKt.getAssets());
        UcianaGame.Companion.getGame().setScreen(scene);
        scene.setupAttack(0, EmpireRegistry.getEmpire(0).getHomeSystem());

        AttackParams params = battleAfter(scene);
        assertEquals(enemyId, params.getDefenderId());
        assertEquals(expected, params.getShips());
    }

    /** A new game with empire 0 at war with the other, whose scout fleet is at 0's home system. */
    private static int enemyAtHome(String seed) {
        HeadlessGame.start();
        HeadlessGame.newGame(GalaxySize.SMALL, 2, seed);
        SceneManager.INSTANCE.init();
        int enemyId = ColonyManager.INSTANCE.getColonies().stream().filter(c -> c.getEmpireId() != 0)
                .findFirst().orElseThrow().getEmpireId();
        EmpireRegistry.getEmpire(0).declareWar(enemyId);
        int home = EmpireRegistry.getEmpire(0).getHomeSystem();
        Fleet enemy = Fleet.FACTORY.create(enemyId, home);
        enemy.addShip(Ship.FACTORY.createShip(enemyId, home, ShipType.SCOUT));
        FleetManager.instance.addFleet(enemy);
        return enemyId;
    }

    /** Empire 0's ships at its home system by type. */
    private static Map<ShipType, Integer> shipsAtHome() {
        Map<ShipType, Integer> ships = new LinkedHashMap<>();
        for (Ship ship : FleetManager.instance.findFleet(0, EmpireRegistry.getEmpire(0).getHomeSystem()).getShips()) {
            ships.merge(ship.getType(), 1, Integer::sum);
        }
        return ships;
    }

    /** The attack of the battle screen that follows [scene] once it has rendered its way out. */
    private static AttackParams battleAfter(SelectAttackScene scene) throws Exception {
        for (int i = 0; i < 3 && UcianaGame.Companion.getGame().getScreen() == scene; i++) scene.render(1f);
        Screen battle = UcianaGame.Companion.getGame().getScreen();
        AttackParams params = null;
        for (Field field : battle.getClass().getDeclaredFields()) {
            if (field.getType() == AttackParams.class) {
                field.setAccessible(true);
                params = (AttackParams) field.get(battle);
            }
        }
        assertNotNull("the battle has the attack", params);
        return params;
    }
}
