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
 * chosen on the panel, then Attack opens the battle with exactly the chosen ships.
 */
public class SelectAttackTest {

    @Test
    public void attackHandsTheChosenShipsToTheBattle() throws Exception {
        HeadlessGame.start();
        HeadlessGame.newGame(GalaxySize.SMALL, 2, "ATTACK");
        SceneManager.INSTANCE.init();
        int enemyId = ColonyManager.INSTANCE.getColonies().stream().filter(c -> c.getEmpireId() != 0)
                .findFirst().orElseThrow().getEmpireId();
        EmpireRegistry.getEmpire(0).declareWar(enemyId);
        int home = EmpireRegistry.getEmpire(0).getHomeSystem();
        Fleet enemy = Fleet.FACTORY.create(enemyId, home);
        enemy.addShip(Ship.FACTORY.createShip(enemyId, home, ShipType.SCOUT));
        FleetManager.instance.addFleet(enemy);
        Map<ShipType, Integer> expected = new LinkedHashMap<>();
        for (Ship ship : FleetManager.instance.findFleet(0, home).getShips()) {
            expected.merge(ship.getType(), 1, Integer::sum);
        }
        ShipType fewer = expected.keySet().iterator().next();
        expected.merge(fewer, -1, Integer::sum);
        expected.values().removeIf(count -> count == 0);

        SelectAttackScene scene = new SelectAttackScene();
        scene.initialize(AssetsKt.getAssets());
        UcianaGame.Companion.getGame().setScreen(scene);
        scene.setupAttack(0, home);
        scene.setShipSelected(fewer, false);
        scene.attack();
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
        assertEquals(0, params.getAttackerId());
        assertEquals(enemyId, params.getDefenderId());
        assertEquals(home, params.getSystemId());
        assertEquals(expected, params.getShips());
    }
}
