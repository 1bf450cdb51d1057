/*
 * Builds a new game from the player setups: startNewGame clears the empire, colony, outpost,
 * fleet, event and governor registries, seeds RandomUtil from the galaxy seed, promotes slots to
 * AI to meet the human count, generates the galaxy and then calls setupPlayers. setupPlayers walks
 * the seven slots, picking a start system through pickStartingSystem and findFreeSystem, placing a
 * homeworld planet, and creating each empire with its colony and ships or, for empty slots, an
 * optional battleship fleet. The static usedSystemIds, listCursor and idCounter carry state
 * between these calls, and startNewGame resets the first two before any placement. Afterwards the
 * generator is reseeded from the clock, relations and governors are set, turn-0 stats are computed
 * and the game is saved.
 */
package app.turn;

import app.core.Assets;
import app.empire.Empire;
import app.empire.Empire2;
import app.empire.EmpireRegistry;
import app.empire.PlayerSetup;
import app.empire.PlayerType;
import app.empire.ScreenRect;
import app.empire.Trait;
import app.settings.Difficulty;
import app.settings.SettingsStore;
import app.settings2.GameSettings;

import kotlin.collections.CollectionsKt;

import diplomacy.EventBus;

import equipment.Armor;
import equipment.BeamWeapon;
import equipment.ChargeWeapon;
import equipment.ComponentSlot;
import equipment.Engine;
import equipment.ShipLoadout;
import equipment.Shield;
import equipment.Targeting;
import equipment.Torpedo;

import galaxy.FormationLayout;
import galaxy.Galaxy;
import galaxy.GalaxySize;

import geometry.RandomUtil;

import model.GovernorManager;

import com.garvavio.uciana.starsystem.Planet;
import com.garvavio.uciana.starsystem.StarSystem;

import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.colonies.Building;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.colonies.OutpostManager;
import com.garvavio.uciana.planets.Climate;
import com.garvavio.uciana.planets.PlanetSettings;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipType;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public final class GameSetup {

    /**
     * Singleton; all setup state is kept in the static fields below and shared by every call
     * through it.
     */
    public static final GameSetup INSTANCE = new GameSetup();
    /**
     * System ids already claimed by findFreeSystem, cleared by each startNewGame; systems handed
     * out from the formation list are not added here.
     */
    private static final List usedSystemIds = new ArrayList();
    /**
     * Next position in the shuffled formation list read by pickStartingSystem; startNewGame resets
     * it to 0.
     */
    private static int listCursor;
    /**
     * Source of the battleship name suffix; startNewGame does not reset it, so numbering continues
     * across games in one process.
     */
    private static int idCounter;
    private static PlayerSetup[] players;

    private GameSetup() {
        super();
    }

    /**
     * Turns the homeworld planet into the empire's starting colony with fixed buildings and stock,
     * and registers it with ColonyManager.
     */
    private final void setupHomeworldColony(Empire empire, Planet planet) {
        int empireId = empire.getEmpireId();
        String homeworldName = ((Empire2) Empire2.getEntries()
                .get(empire.getHomeworldIndex()))
                .getHomeworldName();

        Colony colony = Colony.FACTORY.create(planet, empireId, 70);
        colony.setName(homeworldName);
        colony.addBuilding(Building.CAPITAL);
        colony.addBuilding(Building.SHIP_YARDS);
        colony.addBuilding(Building.NUCLEAR_POWERPLANT);
        colony.addBuilding(Building.INFANTRY_BARRACKS);
        colony.addBuilding(Building.TORPEDO_TURRET);
        colony.setProduction(45);
        colony.setInfluence(30);
        colony.setFood(25);
        // Read after the buildings are added; integer division means a maximum of 21 gives a
        // population of 10.
        colony.setPopulation(colony.getMaxPopulation() / 2);

        ColonyManager.INSTANCE.addColony(colony);
        // An empire knows its own homeworld from the start.
        planet.setVisitedBy(empireId);
        empire.markHomeworldSet();
    }

    /**
     * Gives a new empire one fleet holding a scout and a colony ship. The fleet sits at systemId
     * while each ship uses the empire's home system id, so the empire must already be in
     * EmpireRegistry, which setupPlayers does before calling this.
     */
    private final void createStartingShips(int empireId, int systemId) {
        Empire empire = EmpireRegistry.INSTANCE.getEmpire(empireId);
        Fleet fleet = Fleet.FACTORY.create(empireId, systemId);
        Ship.ShipFactory factory = Ship.FACTORY;
        fleet.addShip(factory.createShip(empireId, empire.getHomeSystemId(), ShipType.SCOUT));
        fleet.addShip(factory.createShip(empireId, empire.getHomeSystemId(), ShipType.COLONY));
        FleetManager.INSTANCE.addFleet(fleet);
    }

    /**
     * Renames the chosen system after the homeworld and builds the home planet from the Empire2
     * entry at homeworldIndex (moon, rings, climate). The planet is always returned but is placed
     * in the system only when it is not a NONE slot under ascended setting 2.
     */
    private final Planet createHomeSystem(int homeworldIndex, int systemIndex, PlayerType playerType) {
        StarSystem system = (StarSystem) Galaxy.INSTANCE.getSystems().get(systemIndex);
        Empire2 empire2 = (Empire2) Empire2.getEntries().get(homeworldIndex);
        system.setName(empire2.getHomeSystemName());

        // Pick a random planet slot, preferring a free one (at most 6 tries)
        int planetIndex;
        int count = 0;
        // Example: with slots 1 and 3 occupied and draws 3, 1, 4, the loop stops on 4 after three
        // tries; after six occupied draws the sixth is used anyway and its planet is replaced.
        do {
            planetIndex = RandomUtil.nextInt(5);
            count++;
        } while (system.isPlanetOccupied(planetIndex) && count < 6);

        // Replace it with home planet
        PlanetSettings planetSettings = new PlanetSettings(empire2.getMoonIndex(), empire2.getMoonSize());
        Climate climate = empire2.getHomeworldClimate();
        Planet planet = Planet.FACTORY.create(systemIndex, planetIndex, playerType, empire2.getHasRings(), planetSettings, climate, climate);

        // Here the planet is only returned for empire creation, so the system keeps its original
        // planet at that index.
        if (playerType == PlayerType.NONE && GameSettings.INSTANCE.getAscendedSetting() == 2) {
            return planet;
        }

        system.getPlanets().set(planetIndex, planet);
        return planet;
    }

    /**
     * Pre-increments before returning, so the first call yields 1 and the next 2.
     */
    private final int nextId() {
        int idCounter = GameSetup.idCounter;
        GameSetup.idCounter = ++idCounter;

        return idCounter;
    }

    /**
     * With starting positions setting 0, each non-NONE slot takes the next formation entry in slot
     * order; NONE slots, and every slot under any other setting, get a system from findFreeSystem.
     */
    private final int pickStartingSystem(PlayerType playerType, List<Integer> systems) {
        if (GameSettings.INSTANCE.getStartingPositions() == 0) {
            switch (playerType) {
                case NONE:
                    return findFreeSystem();
                default:
                    // Post-increment: the first active slot reads index 0 and the second index 1,
                    // so the list needs an entry for each non-NONE slot.
                    int counter = listCursor++;
                    return systems.get(counter);
            }
        } else {
            return findFreeSystem();
        }
    }

    // Prefers an unused system with another system within distance 10, else any unused system.
    private final int findFreeSystem() {
        Iterator iterator;
        Iterator iterator1;
        for (iterator = Galaxy.INSTANCE.getSystems().iterator(); iterator.hasNext(); ) {
            StarSystem system1;
            system1 = (StarSystem) iterator.next();
            // With setting 0, the eight home positions (ids 0 to 7) are skipped in this pass but
            // can still come from the fallback below.
            if ((GameSettings.INSTANCE.getStartingPositions() != 0 || system1.getId() >= 8) && !usedSystemIds.contains(system1.getId())) {
                iterator1 = Galaxy.INSTANCE.getSystems().iterator();
                while (iterator1.hasNext()) {
                    StarSystem system2 = (StarSystem) iterator1.next();
                    // One other system within distance 10 is enough; the id is claimed before
                    // returning, so later calls skip it.
                    if (system2.getId() != system1.getId() && Galaxy.INSTANCE.getDistance(system1.getId(), system2.getId()) <= 10) {
                        usedSystemIds.add(system1.getId());
                        return system1.getId();
                    }
                }
            }
        }

        // Fallback when no unused system qualified above: the first unused system in galaxy order,
        // including ids 0 to 7.
        iterator = Galaxy.INSTANCE.getSystems().iterator();
        while (iterator.hasNext()) {
            StarSystem system3 = (StarSystem) iterator.next();
            if (usedSystemIds.contains(system3.getId())) continue;
            usedSystemIds.add(system3.getId());
            return system3.getId();
        }
        // Reached only when every system is already claimed.
        return -1;
    }

    private final void setupPlayers(PlayerSetup[] setUps) {
        players = setUps;
        // Counts non-NONE slots so the formation holds one position per active empire.
        int count = 0;
        for (PlayerSetup player : setUps) {
            if (player.getType() == PlayerType.NONE) continue;
            count++;
        }
        // Both the formation variant and the shuffle use the seeded RandomUtil, so the same galaxy
        // seed gives the same positions in the same slot order.
        List shuffled = CollectionsKt.shuffled(
                FormationLayout.getFormation(count, RandomUtil.nextInt(4)),
                RandomUtil.getRandom());

        // Walks exactly seven slots, so setUps needs at least seven entries; each empire id equals
        // its slot index.
        for (int empireId = 0; empireId < 7; empireId++) {

            int systemId = pickStartingSystem(
                    setUps[empireId].getType(),
                    shuffled);

            Planet homePlanet = createHomeSystem(
                    setUps[empireId].getHomeworldIndex(),
                    systemId,
                    setUps[empireId].getType());

            List traits;
            if (setUps[empireId].getType() == PlayerType.HUMAN) {
                traits = setUps[empireId].getTraits();
            } else {
                // Draws two distinct traits, so it needs at least two Trait entries. The shuffle
                // draws from the seeded RandomUtil.
                Stack pool = new Stack();
                pool.addAll(Trait.getEntries());
                CollectionsKt.shuffle(pool, RandomUtil.getRandom());
                traits = new ArrayList();
                traits.add(pool.pop());
                traits.add(pool.pop());
            }

            // NONE slots also get an Empire and a home planet; they only skip the colony and
            // starting ships below.
            Empire empire = Empire.FACTORY.create(
                    empireId,
                    setUps[empireId].getType(),
                    homePlanet.getId(),
                    homePlanet.getOrbitId(),
                    traits,
                    setUps[empireId].getName(),
                    setUps[empireId].getColor(),
                    setUps[empireId].getHomeworldIndex(),
                    setUps[empireId].getShipStyle());

            EmpireRegistry.INSTANCE.addEmpire(empire);

            if (setUps[empireId].getType() != PlayerType.NONE) {
                setupHomeworldColony(empire, homePlanet);
                createStartingShips(empireId, homePlanet.getId());
            } else if (GameSettings.INSTANCE.getAscendedSetting() == 1) {
                // With ascended setting 1, each NONE slot's homeworld instead gets a fleet owned
                // by id 8, outside the 0 to 6 slot range, holding one battleship with beam,
                // torpedo and charge components.
                Fleet fleet = Fleet.FACTORY.create(8, homePlanet.getId());

                ShipLoadout loadout = new ShipLoadout(new ArrayList<>());
                loadout.addComponent(new ComponentSlot(8, 0, BeamWeapon.DisruptorBeam.INSTANCE));
                loadout.addComponent(new ComponentSlot(5, 0, Torpedo.AntimatterTorpedo.INSTANCE));
                loadout.addComponent(new ComponentSlot(5, 0, ChargeWeapon.SubspaceCharge.INSTANCE));

                Object shipFactory = Ship.FACTORY;
                // Full constructor: basic hull, no damage, no production cost (it is never built).
                fleet.addShip(new Ship(
                        ShipType.BATTLESHIP,
                        ShipType.BATTLESHIP.getString(8),
                        "AD-" + nextId(),
                        0,
                        ShipType.BATTLESHIP.getHullPoints(),
                        0,
                        Armor.CrystaliumArmor.INSTANCE,
                        Shield.PhasedShield.INSTANCE,
                        Targeting.PhasedTargeting.INSTANCE,
                        Engine.PhasedEngine.INSTANCE,
                        loadout,
                        0,
                        false,
                        8,
                        false,
                        true,
                        false));

                FleetManager.INSTANCE.addFleet(fleet);
            }
            empire.initialize();
            // On huge galaxies, a human whose home system population exceeds 500 gets its view
            // offset moved to x 0, y -280.
            if (Galaxy.INSTANCE.getSize() == GalaxySize.HUGE
                    && empire.getType() == PlayerType.HUMAN
                    && ((StarSystem) Galaxy.INSTANCE.getSystems()
                    .get(empire.getHomeSystemIndex()))
                    .getDetails().getPopulation() > 500) {
                ScreenRect notification = (ScreenRect) UcianaGame.Companion.getViewSettings().get(empire.getEmpireId());
                // startNewGame stored a ScreenRect under every HUMAN slot index and nothing here
                // changes a HUMAN type, so this lookup finds one.
                Intrinsics.checkNotNull(notification);
                notification.setX(0);
                notification.setY(-280);
            }
        }

        // With one active empire or fewer, the first HUMAN slot becomes selected; if no slot is
        // HUMAN the index keeps the -1 that startNewGame set. With two or more, it is set to -1.
        if (EmpireRegistry.INSTANCE.countActiveEmpires() <= 1) {
            for (int k = 0; k < 7; k++) {
                if (setUps[k].getType() == PlayerType.HUMAN) {
                    EmpireRegistry.INSTANCE.setSelectedIndex(k);
                    return;
                }
            }
            return;
        }
        EmpireRegistry.INSTANCE.setSelectedIndex(-1);
    }

    public final void startNewGame(GalaxySize galaxySize,
                                   int humansCount,
                                   PlayerSetup[] playerSetups,
                                   Difficulty difficulty,
                                   Map newGameSettings,
                                   String seed) {
        Intrinsics.checkNotNullParameter(galaxySize, "galaxySize");
        Intrinsics.checkNotNullParameter(playerSetups, "players");
        Intrinsics.checkNotNullParameter(difficulty, "difficulty");
        Intrinsics.checkNotNullParameter(newGameSettings, "newGameSettings");
        Intrinsics.checkNotNullParameter(seed, "galaxySeed");

        var ucianaGGame = UcianaGame.Companion;

        ucianaGGame.setGalaxySeed(seed);
        SettingsStore.INSTANCE.setSettings(newGameSettings);
        ucianaGGame.setSpeedLevel(1);
        ucianaGGame.setTurn(0);

        // Registries and placement state are cleared before anything is generated, so nothing from
        // a previous game leaks into the new one.
        EmpireRegistry.INSTANCE.clearEmpires();
        ColonyManager.INSTANCE.clear();
        OutpostManager.INSTANCE.clear();
        FleetManager.INSTANCE.clear2();
        EventBus.INSTANCE.clear();
        GovernorManager.INSTANCE.clear();
        usedSystemIds.clear();
        listCursor = 0;
        ucianaGGame.getViewSettings().clear();
        Galaxy.INSTANCE.setSize(galaxySize);
        EmpireRegistry.INSTANCE.setSelectedIndex(-1);

        // Seeding from the hashed seed before AI promotion, galaxy generation and player placement
        // makes those steps repeat for the same seed string.
        RandomUtil.setSeed(kotlin.random.RandomKt.Random(
                RandomUtil.hashSeed(seed)));
        List cpuEmpireIds = new ArrayList();

        int humansCountActual = 0;
        // Each HUMAN slot gets a fresh ScreenRect under its index; every other slot, NONE
        // included, becomes a promotion candidate.
        for (int i = 0; i < playerSetups.length; i++) {
            if (playerSetups[i].getType() == PlayerType.HUMAN) {
                humansCountActual++;
                ScreenRect notification = new ScreenRect();
                ucianaGGame.getViewSettings().put(i, notification);
            } else {
                cpuEmpireIds.add(i);
            }
        }
        // Example: humansCount 3 with one HUMAN slot draws two distinct candidates and sets them
        // to AI.
        if (humansCountActual < humansCount) {
            int a = humansCount - humansCountActual;
            for (int j = 0; j < a; j++) {
                int index = RandomUtil.nextInt(cpuEmpireIds.size());
                int cpuWhoBecomesAi = ((Number) cpuEmpireIds.get(index)).intValue();
                // Integer.valueOf makes this remove by value rather than by position, so the drawn
                // slot cannot be drawn again.
                cpuEmpireIds.remove(Integer.valueOf(cpuWhoBecomesAi));
                playerSetups[cpuWhoBecomesAi].setType(PlayerType.AI);
            }
        }

        // Runs after promotion, so promoted slots get their color registered too.
        for (int i = 0; i < 7; i++) {
            if (playerSetups[i].getType() != PlayerType.NONE) {
                Assets.getInstance().setPlayerColor(i, playerSetups[i].getColor());
            }
        }

        ucianaGGame.setDifficulty(difficulty);
        Galaxy.INSTANCE.generate(galaxySize);
        setupPlayers(playerSetups);

        // Reseeded from the clock once placement is done, so later randomness no longer follows
        // the galaxy seed.
        RandomUtil.setSeed(kotlin.random.RandomKt.Random(System.currentTimeMillis()));
        ucianaGGame.setTechCostVersion(1);

        // Loops over ordered pairs of distinct non-NONE empires, so both directions of each pair
        // are set to false.
        if (SettingsStore.INSTANCE.isDiplomaticOptionEnabled()) {
            for (Empire empire1 : (List<Empire>) EmpireRegistry.INSTANCE.getEmpires()) {
                if (empire1.hasType(PlayerType.NONE)) {
                    continue;
                }
                for (Empire empire2 : (List<Empire>) EmpireRegistry.INSTANCE.getEmpires()) {
                    if (empire2.hasType(PlayerType.NONE) || empire2.getEmpireId() == empire1.getEmpireId()) {
                        continue;
                    }
                    empire1.setRelation(empire2.getEmpireId(), false);
                }
            }
        }

        // One governor for each of the seven slots, NONE slots included.
        for (int i = 0; i < 7; i++) {
            GovernorManager.INSTANCE.createGovernor(i);
        }
        // Turn 0 shows the totals that a load of it recomputes (GameLoader.applyTurnState).
        for (Empire empire : (List<Empire>) EmpireRegistry.INSTANCE.getEmpires()) {
            if (empire.isAlive()) {
                empire.updateStats();
                empire.updateResearch();
                empire.updateDiplomacy();
            }
        }
        // Saved only once the turn-0 stats exist; the play clock then starts from zero and
        // TurnProcessor state is reset.
        ucianaGGame.getBackend().save();
        ucianaGGame.setResumeTimeMillis(System.currentTimeMillis());
        ucianaGGame.setPlayedMillis(0L);
        TurnProcessor.INSTANCE.resetState();
    }
}
