/*
 * Places hand-built fleets in a system that holds no fleet and no colony of either empire, then
 * fights there. The first two tests run BattleScene frames with both sides on auto and check which
 * fleets remain. The third builds a Battle directly and asks only whether a laser can reach a
 * given tile. setUp fills the human, ai and systemId fields, which fleet() and every test then
 * use.
 */
package app.battle;

import app.core.AssetsKt;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.empire.PlayerType;
import attack.AttackParams;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipType;
import com.garvavio.uciana.starsystem.StarSystem;
import equipment.Armor;
import equipment.BeamWeapon;
import equipment.ComponentSlot;
import equipment.Engine;
import equipment.Shield;
import equipment.ShipLoadout;
import equipment.Targeting;
import galaxy.Galaxy;
import galaxy.GalaxySize;
import geometry.Point;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import testsupport.HeadlessGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Battles between two empires' fleets in one system, fought on the battle screen. */
public class BattleTest {
    /**
     * Empire id of the selected (played) empire.
     */
    private int human;
    /**
     * Empire id of an AI opponent other than the human.
     */
    private int ai;
    /**
     * Id of the empty system where every fleet in these tests is placed.
     */
    private int systemId;

    /** A new game and a system where neither empire has a fleet or a colony. */
    private void setUp(String seed) {
        HeadlessGame.start();
        HeadlessGame.newGame(GalaxySize.SMALL, 2, seed);
        human = EmpireRegistry.getSelectedIndex();
        for (Empire empire : EmpireRegistry.getEmpires()) {
            // If several AI empires exist, the last one found is kept.
            if (empire.getId() != human && empire.isType(PlayerType.AI)) ai = empire.getId();
        }
        for (StarSystem system : Galaxy.INSTANCE.getSystems()) {
            int id = system.getId();
            // The system must be empty of active fleets and of both empires' colonies, so only the
            // fleets placed by the test take part.
            if (FleetManager.instance.getActiveFleets(id).isEmpty()
                    && ColonyManager.INSTANCE.getColonies(human, id).isEmpty()
                    && ColonyManager.INSTANCE.getColonies(ai, id).isEmpty()) {
                systemId = id;
                // The first matching system is used; if none matches, systemId keeps its default
                // of 0 on this new instance.
                return;
            }
        }
    }

    /** A destroyer with two pieces of [beam] and the best targeting. */
    private Ship destroyer(int empireId, String id, BeamWeapon beam) {
        List<ComponentSlot> slots = new ArrayList<>();
        slots.add(new ComponentSlot(2, 0, beam));
        return new Ship(ShipType.DESTROYER, id, id, 0, 30, 0, Armor.TitaniumArmor.INSTANCE, Shield.NoShield.INSTANCE,
                Targeting.MultiPhasedTargeting.INSTANCE, Engine.IonEngine.INSTANCE, new ShipLoadout(slots), 0, false,
                empireId, false, true, false);
    }

    private Fleet fleet(int empireId, Ship... ships) {
        Fleet fleet = Fleet.FACTORY.create(empireId, systemId);
        for (Ship ship : ships) fleet.addShip(ship);
        // The fleet must be registered with FleetManager, or the battle and hasFleetAt would not
        // see it.
        FleetManager.instance.addFleet(fleet);
        return fleet;
    }

    @Test
    public void twoArmedDestroyersOnAutoDestroyAnUnarmedScoutAndItsFleetIsGone() {
        setUp("BATTLE");
        Fleet attackers = fleet(human, destroyer(human, "a1", BeamWeapon.PhasorBeam.INSTANCE),
                destroyer(human, "a2", BeamWeapon.PhasorBeam.INSTANCE));
        // A scout made by the factory, which the test relies on having no weapon.
        fleet(ai, Ship.FACTORY.createShip(ai, systemId, ShipType.SCOUT));

        BattleScene scene = new BattleScene();
        scene.initialize(AssetsKt.getAssets());
        // The first two ids are the attacker and the defender, as the Ascended test shows with
        // owner 8 first.
        scene.setAttackParams(new AttackParams(human, ai, systemId, 0, true, null, false));
        // 200 frames bound the fight; the assertions expect the battle to be settled within them.
        for (int i = 0; i < 200; i++) scene.act(1.1f);

        // The scout has no weapon, so the attackers lose nothing and the defender's fleet is gone.
        assertFalse(FleetManager.instance.hasFleetAt(ai, systemId));
        assertEquals(2, attackers.getShipCount());
        assertEquals(0, attackers.getShips().get(0).getDamage() + attackers.getShips().get(1).getDamage());
    }

    /** The Ascended (owner 8, no empire of the registry) attack as SystemAttackPlanner opens it, both sides on auto. */
    @Test
    public void theAscendedAttackAHumanFleetOnAuto() {
        setUp("ASCENDED");
        // Owner 8 is not in the registry, yet its fleet is placed and attacks like any other.
        fleet(8, destroyer(8, "x1", BeamWeapon.PhasorBeam.INSTANCE));
        fleet(human, Ship.FACTORY.createShip(human, systemId, ShipType.SCOUT));

        BattleScene scene = new BattleScene();
        scene.initialize(AssetsKt.getAssets());
        scene.setAttackParams(new AttackParams(8, human, systemId, 0, true, null, false));
        for (int i = 0; i < 200; i++) scene.act(1.1f);

        assertFalse(FleetManager.instance.hasFleetAt(human, systemId));
    }

    /** Odd columns sit half a tile lower: (3, 2) touches (4, 3) but not (4, 1). */
    @Test
    public void aLaserReachesOnlyTheNeighbouringHexesOfAnOddColumn() {
        setUp("RANGE");
        fleet(human, destroyer(human, "a1", BeamWeapon.LaserBeam.INSTANCE));
        fleet(ai, destroyer(ai, "d1", BeamWeapon.LaserBeam.INSTANCE));
        // No scene is needed here: the Battle alone places the units and answers canFire.
        Battle battle = new Battle(new AttackParams(human, ai, systemId, 0, true, null, false));
        // alive(true) gives the attacker's units and alive(false) the defender's; each side has
        // one destroyer.
        BattleUnit shooter = battle.alive(true).get(0);
        BattleUnit target = battle.alive(false).get(0);
        ComponentSlot laser = shooter.getWeapons().get(0);
        shooter.setTile(new Point(3, 2));
        target.setTile(new Point(4, 3));
        assertTrue(battle.canFire(shooter, laser, target));
        // Same shooter and same laser; only the target's tile changes, so the column offset alone
        // decides.
        target.setTile(new Point(4, 1));
        assertFalse(battle.canFire(shooter, laser, target));
    }
}
