/*
 * Rebuilds a saved game in the process-wide singletons (settings store, colony, outpost, fleet,
 * governor and empire registries, event bus, galaxy, turn processor, orders). loadSave is the only
 * public entry point. It first clears every cache, then wraps the gateway in a RowMappers, and
 * stores the ship and ship-component rows in fields that loadEmpires, loadFleets and loadColonies
 * filter by owner key and ship id. The loaders then run in a fixed order: the header comes first,
 * and the galaxy is built before colonies because loadColonies asks Galaxy for each colony's
 * planet. Settings are loaded before applyTurnState, which reads the saved random event from them.
 * Every loader scans its row lists once per parent record, and a required row that is missing
 * fails with NoSuchElementException or NullPointerException instead of being skipped.
 */
package app.empire2;

import app.combat.Personality;
import app.core.Localization;
import app.empire.BuildingSlots;
import app.empire.ColonyCountdown;
import app.empire.Empire;
import app.empire.EmpireHistory;
import app.empire.EmpireRegistry;
import app.empire.HistoryStat;
import app.empire.PlayerType;
import app.empire.ScreenRect;
import app.empire.TreatyTracker;
import app.empire.ViewSetting;
import app.rows.AttributeEntry;
import app.rows.BuildingEntry;
import app.rows.BuildingSlot;
import app.rows.BuildingUpgrade;
import app.rows.ColonyQueueRecord;
import app.rows.ColonyRecord;
import app.rows.ColonySnapshot;
import app.rows.ComponentAssignment;
import app.rows.CountedId;
import app.rows.EmpireEventRecord;
import app.rows.EmpireFlagRecord;
import app.rows.EmpireMapEntry;
import app.rows.EmpireRelation;
import app.rows.EmpireStatRecord;
import app.rows.EmpireStatValue;
import app.rows.EmpireTechRecord;
import app.rows.EventData;
import app.rows.EventRecord;
import app.rows.FacilityRecord;
import app.rows.FleetRecord;
import app.rows.GameDetails;
import app.rows.GovernorSkill;
import app.rows.IntPair;
import app.rows.IntPair2;
import app.rows.MapPosition;
import app.rows.MineralSite;
import app.rows.NamedEntry;
import app.rows.ObjectSnapshot;
import app.rows.PlanetSnapshot;
import app.rows.ProductionOrder;
import app.rows.RefitRequest;
import app.rows.ResearchEntry;
import app.rows.ResourceYield;
import app.rows.RowMappers;
import app.rows.ShipRecord;
import app.rows.ShipSnapshot;
import app.rows.StorageGateway;
import app.rows.SystemSnapshot;
import app.rows.SystemTraitRecord;
import app.rows.TreatyEntry;
import app.rows.ViewSettingRecord;
import app.rows.WormholeEntry;
import app.settings.SettingsStore;
import app.turn.TurnProcessor;
import ai.DiplomacyAi;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.colonies.Building;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.colonies.ColonySortOrder;
import com.garvavio.uciana.colonies.OutpostManager;
import com.garvavio.uciana.colonies.ProductionQueue;
import com.garvavio.uciana.colonies.QueueItem;
import com.garvavio.uciana.colonies.QueueItemType;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipSort;
import diplomacy.DiplomacyEvent;
import diplomacy.EventBus;
import equipment.Armor;
import equipment.ComponentSlot;
import equipment.Engine;
import equipment.Shield;
import equipment.ShipLoadout;
import equipment.Targeting;
import galaxy.Battleship;
import galaxy.Frigate;
import galaxy.Galaxy;
import geometry.Point;
import model.Bonus;
import model.Governor;
import model.GovernorManager;
import orders.OrderData;
import orders.OrderManager;
import orders.OrderType;
import com.garvavio.uciana.starsystem.AsteroidBelt;
import com.garvavio.uciana.starsystem.Nebula;
import com.garvavio.uciana.starsystem.GasGiant;
import com.garvavio.uciana.starsystem.IonStorm;
import com.garvavio.uciana.starsystem.Planet;
import com.garvavio.uciana.starsystem.SpecialObject;
import com.garvavio.uciana.starsystem.StarSystem;
import com.garvavio.uciana.starsystem.SystemObject;
import com.garvavio.uciana.starsystem.BodyType2;
import tech2.TechType;
import tech2.TechLink;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Queue;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Reconstruye el estado de una partida guardada a partir de las filas de la base de datos.
 */
public final class GameLoader {

    /**
     * Gateway the loader reads from; each loadSave call wraps it in a new RowMappers, and nothing
     * else here touches it directly.
     */
    private final StorageGateway dataSource;

    // Filas de barcos y de sus componentes; se cargan en loadSave() y se usan al reconstruir barcos.
    private List shipData;
    /**
     * Both lists stay null until loadSave assigns them, which it does before any loader that reads
     * them; every ship rebuild scans the component list in full for rows with its ship id.
     */
    private List shipComponentsData;

    /**
     * Only keeps the gateway; no rows are read until loadSave runs.
     */
    public GameLoader(StorageGateway dataSource) {
        this.dataSource = dataSource;
    }

    // ── Estado de turno tras la carga ──

    private void applyTurnState() {
        // Every registered empire has its per-turn state reset, but only empires for which
        // isAlive() holds recompute stats, research and diplomacy, in that order.
        for (Empire empire : (List<Empire>) EmpireRegistry.INSTANCE.getEmpires()) {
            empire.resetTurnState();
            if (empire.isAlive()) {
                empire.updateStats();
                empire.updateResearch();
                empire.updateDiplomacy();
            }
        }
        // The game companion and settings store are fetched once here; the orders backend receives
        // the restored random event.
        UcianaGame.Companion game = UcianaGame.INSTANCE;
        OrderManager backend = game.getOrders();
        SettingsStore settings = SettingsStore.INSTANCE;
        // The current random event is rebuilt from SettingsStore, so this step runs after
        // loadMapEntries. A game saved before its first random event has none of these keys.
        if (!settings.getSettings().containsKey(app.settings.SettingKey.RANDOM_EVENTS_CURRENT_TYPE)) {
            // With no saved event, the fluctuation flag is forced to 0 and the method returns
            // before the orders backend gets an event or a start turn.
            Galaxy.INSTANCE.setFluctuations(0);
            return;
        }
        // The event type and its three data values come from the settings map that loadMapEntries
        // filled earlier in the same loadSave call.
        backend.setRandomEventCurrent(
                settings.getRandomEventCurrentType(),
                settings.getRandomEventCurrentData1(),
                settings.getRandomEventCurrentData2(),
                settings.getRandomEventCurrentData3());
        // The start turn is set separately from the event data, also from the settings store.
        game.getOrders().setCurrentStartTurn(settings.getRandomEventCurrentStartTurn());
        OrderType currentType = settings.getRandomEventCurrentType();
        // 1 si el evento actual es una fluctuación del hiperespacio, 0 en otro caso
        Galaxy.INSTANCE.setFluctuations(currentType == OrderType.HYPER_SPACE_FLUCTUATIONS ? 1 : 0);
    }

    // ── Limpieza de cachés antes de cargar ──

    private void resetCaches() {
        // The settings store gets a new empty insertion-ordered map rather than a cleared one, so
        // loadMapEntries later fills a fresh map.
        SettingsStore.INSTANCE.setSettings(new LinkedHashMap<>());
        // All later loaders add into these singletons, so clearing them first stops a previous
        // game's colonies, empires, fleets, events, galaxy and governors from mixing with the
        // loaded ones.
        ColonyManager.INSTANCE.clear();
        OutpostManager.INSTANCE.clear();
        EmpireRegistry.INSTANCE.clearEmpires();
        EventBus.INSTANCE.clear();
        FleetManager.INSTANCE.clear2();
        Galaxy.INSTANCE.clearGalaxy();
        GovernorManager.INSTANCE.clear();
    }

    // ── Colonias, producción y barcos en cola ──

    private void loadColonies(RowMappers rows) {
        // Each row set is fetched once before the loop and then scanned in full for every
        // facility, so cost grows with rows times colonies.
        Iterable productionQueues = rows.getProductionQueues();
        Iterable populationPercent = rows.getPopulationPercent();
        Iterable queueBuildings = rows.getBuildings();
        Iterable progress = rows.getBuildingProgress();
        Iterable refitShips = rows.getRefitShips();

        // Each facility row becomes one Colony: queued ships first, then the current production
        // item, the pending queue, the population queue, buildings and upgrade progress, and
        // finally the Colony registered with ColonyManager.
        for (FacilityRecord facility : (List<FacilityRecord>) rows.getColonies()) {
            ArrayList listOfShips = new ArrayList<>();
            for (Object element : shipData) {
                // Queued ships are found by an owner key built from the facility id and system
                // index; for facility 3 in system 12 the key is "queue3-12". areEqual also copes
                // with a null owner key.
                if (Intrinsics.areEqual(((ShipSnapshot) element).getOwnerKey(), "queue" + facility.getId() + "-" + facility.getSystemIndex())) {
                    listOfShips.add(element);
                }
            }
            // collectionSizeOrDefault gives the list size here, so the new list is sized exactly
            // for the converted ships.
            ArrayList queuedShips = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(listOfShips, 10));
            for (ShipSnapshot snapshot : (ArrayList<ShipSnapshot>) listOfShips) {
                Ship ship;
                // Combat ships need fuel, cargo, hull, engine, weapon and shield; each
                // checkNotNull throws NullPointerException when the saved row lacks that value,
                // which aborts the whole load.
                if (snapshot.getShipType().isCombatShip()) {
                    Integer fuel = snapshot.getFuel();
                    Intrinsics.checkNotNull(fuel);
                    Integer cargo = snapshot.getCargo();
                    Intrinsics.checkNotNull(cargo);
                    Armor hull = snapshot.getHull();
                    Intrinsics.checkNotNull(hull);
                    Engine engine = snapshot.getEngine();
                    Intrinsics.checkNotNull(engine);
                    Targeting weapon = snapshot.getWeapon();
                    Intrinsics.checkNotNull(weapon);
                    Shield shield = snapshot.getShield();
                    Intrinsics.checkNotNull(shield);
                    // Component rows are matched by ship id and added to the loadout in saved
                    // order.
                    ArrayList componentRows = new ArrayList<>();
                    for (Object element : shipComponentsData) {
                        if (Intrinsics.areEqual(((ComponentAssignment) element).getShipId(), snapshot.getShipId())) {
                            componentRows.add(element);
                        }
                    }
                    ArrayList components = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(componentRows, 10));
                    Iterator componentRowIterator = componentRows.iterator();
                    while (componentRowIterator.hasNext()) {
                        components.add(((ComponentAssignment) componentRowIterator.next()).getComponent());
                    }
                    ShipLoadout loadout = new ShipLoadout(new ArrayList<>());
                    Iterator componentIterator = components.iterator();
                    while (componentIterator.hasNext()) {
                        loadout.addComponent((ComponentSlot) componentIterator.next());
                    }
                    Integer crew = snapshot.getCrew();
                    Intrinsics.checkNotNull(crew);
                    // A queued combat ship gets 0 as its sixth argument, the facility build time,
                    // crew from the row, and fixed false/false/true/false flags, unlike fleet
                    // ships, which take the active and stationed flags from the row.
                    ship = new Ship(snapshot.getShipType(), snapshot.getShipName(), snapshot.getShipId(), fuel, cargo, 0,
                            hull, shield, weapon, engine, loadout, crew, false, facility.getBuildTime(), false, true, false);
                } else {
                    // Non-combat ships skip the equipment checks, so missing hull or engine values
                    // do not fail here; the facility build time is passed as the first argument.
                    ship = Ship.companion.create(facility.getBuildTime(), snapshot.getShipId(), snapshot.getShipType(),
                            snapshot.getShipName(), snapshot.isStationed(), snapshot.isActive());
                }
                queuedShips.add(ship);
            }
            // Sizes the map for the expected ship count, never below 16; with 2 queued ships the
            // capacity is 16.
            int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(queuedShips, 10)), 16);
            Map shipsById = new LinkedHashMap<>(capacity);
            Iterator shipIterator = queuedShips.iterator();
            while (shipIterator.hasNext()) {
                Object element = shipIterator.next();
                // Keyed by ship id in insertion order; if two queued ships share an id, the later
                // one replaces the earlier.
                shipsById.put(((Ship) element).getId(), element);
            }
            // A mutable copy of the id map is what ProductionQueue receives as its ship table.
            Map ships = MapsKt.toMutableMap(shipsById);

            QueueItem item;
            // The facility's manufacturing type chooses how the current production item is
            // rebuilt; manufacturingInfo holds a ship id or a building id depending on the type.
            switch (facility.getManufacturingType()) {
                case SHIP: {
                    // The ship id must be among this facility's own queued ships; otherwise
                    // checkNotNull throws and the load stops.
                    Object found = ships.get(facility.getManufacturingInfo());
                    Intrinsics.checkNotNull(found);
                    Ship ship = (Ship) found;
                    item = new QueueItem(QueueItemType.SHIP, facility.getManufacturingInfo(),
                            Localization.localize(ship.getNameKey()), ship.getCost(), facility.isAvailable());
                    break;
                }
                case SHIP_REFIT: {
                    // A refit also needs the queued ship, for its localized name, which gets the
                    // "Refit to " prefix.
                    Object found = ships.get(facility.getManufacturingInfo());
                    Intrinsics.checkNotNull(found);
                    Ship ship = (Ship) found;
                    String name = "Refit to " + Localization.localize(ship.getNameKey());
                    // The cost comes from the first refit row whose refit ship id equals
                    // manufacturingInfo; with no such row the loop throws NoSuchElementException.
                    Iterator refitIterator = refitShips.iterator();
                    RefitRequest refit;
                    do {
                        if (!refitIterator.hasNext()) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                        refit = (RefitRequest) refitIterator.next();
                    } while (!Intrinsics.areEqual(refit.getRefitShipId(), facility.getManufacturingInfo()));
                    // Unlike the SHIP case, this item takes the refit cost rather than the ship
                    // cost, and false instead of the facility's availability flag.
                    item = new QueueItem(QueueItemType.SHIP_REFIT, facility.getManufacturingInfo(), name, refit.getRefitCost(), false, 16, null);
                    break;
                }
                case BUILDINGS: {
                    // manufacturingInfo is resolved as a building id, and the item takes that
                    // building's display name and production cost.
                    Building building = Building.Info.fromId(facility.getManufacturingInfo());
                    item = new QueueItem(QueueItemType.BUILDINGS, facility.getManufacturingInfo(), building.getDisplayName(),
                            building.getProductionCost(), false, 16, null);
                    break;
                }
                case NONE: {
                    // NONE produces a placeholder item with id "0", the localized
                    // "colony_production_none" label and cost 0.
                    String noneName = Localization.getStringsBundle().get("colony_production_none");
                    item = new QueueItem(QueueItemType.NONE, "0", noneName, 0, false, 16, null);
                    break;
                }
                default:
                    // Any other manufacturing type fails the load instead of leaving the colony
                    // without a current item.
                    throw new NoWhenBranchMatchedException();
            }

            int id = facility.getId();
            int systemIndex = facility.getSystemIndex();
            int buildTime = facility.getBuildTime();
            // Pending queue rows are matched on getSlot() equal to the facility id and
            // getPopulation() equal to its system index.
            ArrayList queueRows = new ArrayList<>();
            for (Object element : productionQueues) {
                ColonySnapshot queueRow = (ColonySnapshot) element;
                if (queueRow.getSlot() == facility.getId() && queueRow.getPopulation() == facility.getSystemIndex()) {
                    queueRows.add(element);
                }
            }
            Collection queueItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(queueRows, 10));
            // Each matching row becomes a pending QueueItem with its type, id, name, capacity as
            // cost, and founded flag.
            for (ColonySnapshot queueRow : (ArrayList<ColonySnapshot>) queueRows) {
                queueItems.add(new QueueItem(queueRow.getColonyType(), queueRow.getColonyId(), queueRow.getColonyName(),
                        queueRow.getCapacity(), queueRow.isFounded()));
            }
            // Copied into a LinkedList in saved row order, so the queue order matches the save.
            LinkedList queued = (LinkedList) CollectionsKt.toCollection(queueItems, new LinkedList<>());
            // The queue receives the current item, the pending items, the queued-ship map, the
            // facility capacity, build time, id and system index in that order.
            ProductionQueue productionQueue = new ProductionQueue(item, queued, ships, facility.getCapacity(), buildTime, id, systemIndex);

            int stock = facility.getStock();
            int upgradeStock = facility.getMaxStock();
            int upgradeLevel = facility.getLevel();
            // A stock above 100 is capped at 100 and resets both the maximum stock and the level
            // to 0; for example stock 130 with max 40 and level 2 becomes 100, 0, 0, while a stock
            // of exactly 100 keeps all three values.
            if (stock > 100) {
                stock = 100;
                upgradeStock = 0;
                upgradeLevel = 0;
            }
            ArrayList percentRows = new ArrayList<>();
            for (Object element : populationPercent) {
                ColonyQueueRecord percentRow = (ColonyQueueRecord) element;
                // Population rows are matched on the same facility id and system index pair, and
                // only their item ids are kept, in saved order.
                if (percentRow.getId() == facility.getId() && percentRow.getSystemIndex() == facility.getSystemIndex()) {
                    percentRows.add(element);
                }
            }
            Collection percentItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(percentRows, 10));
            Iterator percentIterator = percentRows.iterator();
            while (percentIterator.hasNext()) {
                percentItems.add(((ColonyQueueRecord) percentIterator.next()).getItemId());
            }
            Queue queue = (Queue) CollectionsKt.toCollection(percentItems, new LinkedList<>());
            // Sin filas guardadas: se rellena con diez entradas por defecto
            if (queue.isEmpty()) {
                // With no saved entries the queue gets ten copies of the facility build time; a
                // build time of 5 gives ten entries of 5.
                for (int i = 0; i < 10; i++) {
                    queue.add(facility.getBuildTime());
                }
            }

            int progress2 = facility.getProgress();
            String label = facility.getLabel();
            int buildTime2 = facility.getBuildTime();
            // The planet comes from the galaxy, so loadSystemsAndPlanets must already have run;
            // loadSave calls it first.
            Planet planet = Galaxy.INSTANCE.getPlanet(facility.getId(), facility.getSystemIndex());
            ArrayList buildingRows = new ArrayList<>();
            for (Object element : queueBuildings) {
                BuildingEntry buildingRow = (BuildingEntry) element;
                // Building rows match the facility id and use getLevel() as the system index.
                if (buildingRow.getId() == facility.getId() && buildingRow.getLevel() == facility.getSystemIndex()) {
                    buildingRows.add(element);
                }
            }
            Collection buildingItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(buildingRows, 10));
            Iterator buildingIterator = buildingRows.iterator();
            while (buildingIterator.hasNext()) {
                buildingItems.add(((BuildingEntry) buildingIterator.next()).getBuilding());
            }
            List buildings = CollectionsKt.toMutableList(buildingItems);

            boolean enabled = facility.isEnabled();
            int priority = facility.getPriority();
            ArrayList upgradeRows = new ArrayList<>();
            for (Object element : progress) {
                BuildingUpgrade upgradeRow = (BuildingUpgrade) element;
                // Upgrade rows match the same way and become a building-to-cost map; a building
                // that appears twice keeps the cost from its last row.
                if (upgradeRow.getId() == facility.getId() && upgradeRow.getLevel() == facility.getSystemIndex()) {
                    upgradeRows.add(element);
                }
            }
            int upgradeCapacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(upgradeRows, 10)), 16);
            Map upgrades = new LinkedHashMap<>(upgradeCapacity);
            for (BuildingUpgrade upgradeRow : (ArrayList<BuildingUpgrade>) upgradeRows) {
                Pair pair = TuplesKt.to(upgradeRow.getBuilding(), upgradeRow.getCost());
                upgrades.put(pair.getFirst(), pair.getSecond());
            }
            Map buildingProgress = MapsKt.toMutableMap(upgrades);

            // Besides the rebuilt collections, the colony takes the facility's progress, label,
            // build time, enabled flag, priority, paused flag and cost, with 0 and null in two
            // fixed positions.
            Colony colony = new Colony(progress2, label, buildTime2, planet, productionQueue, buildings, enabled, priority,
                    buildingProgress, queue, stock, upgradeStock, upgradeLevel, 0, null, facility.isPaused(), facility.getCost());
            ColonyManager.INSTANCE.addColony(colony);
        }
    }

    // ── Imperios e historial ──

    private void loadEmpires(RowMappers rows) {
        // All per-empire row sets are fetched once and scanned in full for every empire, each
        // filtered on a column holding the empire id.
        Iterable tech = rows.getTech();
        Iterable technologies = rows.getTechnologies();
        Iterable allowedRandomTech = rows.getAllowedRandomTech();
        Iterable treaties = rows.getTreaties();
        Iterable treatiesStartDates = rows.getTreatiesStartDates();
        Iterable buildList = rows.getBuildList();
        Iterable buildListItems = rows.getBuildListItems();
        Iterable discoveredSystems = rows.getDiscoveredSystems();
        Iterable knownEmpires = rows.getKnownEmpires();
        Iterable hideAutoSelectAttack = rows.getHideAutoSelectAttack();
        Iterable hideAiProposals = rows.getHideAiProposals();
        Iterable migrants = rows.getMigrants();
        Iterable relationValues = rows.getRelationValues();
        Iterable disposition = rows.getDisposition();
        Iterable empireEvents = rows.getEmpireEvents();
        Iterable raceAttributes = rows.getRaceAttributes();
        Iterable history = rows.getEmpireStats();
        Iterable turnsToAskAgain = rows.getTurnsToAskAgain();
        Iterable playerSettings = rows.getPlayerSettings();

        // Each saved empire row produces one Empire, which is registered only at the end of the
        // iteration, so an exception part-way leaves that empire unregistered.
        for (app.rows.Empire empire : (List<app.rows.Empire>) rows.getEmpires()) {

            // ── Estadísticas y tecnologías del imperio ──
            ArrayList statRows = new ArrayList<>();
            // Stat rows for this empire are collected and then keyed by their TechType entry.
            for (Object element : tech) {
                if (((EmpireStatRecord) element).getEmpireId() == empire.getId()) {
                    statRows.add(element);
                }
            }
            Map statMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(statRows, 10)), 16));
            for (EmpireStatRecord stat : (ArrayList<EmpireStatRecord>) statRows) {
                // getTechIndex() is a position in TechType's entries, and a value outside that range
                // throws IndexOutOfBoundsException. A repeated tech keeps the last value.
                Pair pair = TuplesKt.to(TechType.getEntries().get(stat.getTechIndex()), stat.getValue());
                statMap.put(pair.getFirst(), pair.getSecond());
            }
            Map stats = MapsKt.toMutableMap(statMap);

            ArrayList techRows = new ArrayList<>();
            // Technology rows become a key-to-value map; a repeated key keeps its last value.
            for (Object element : technologies) {
                if (((EmpireTechRecord) element).getEmpireId() == empire.getId()) {
                    techRows.add(element);
                }
            }
            Map techMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(techRows, 10)), 16));
            for (EmpireTechRecord techRow : (ArrayList<EmpireTechRecord>) techRows) {
                Pair pair = TuplesKt.to(techRow.getKey(), techRow.getValue());
                techMap.put(pair.getFirst(), pair.getSecond());
            }
            Map techs = MapsKt.toMutableMap(techMap);

            // TechLink is built from both maps with the empire id and player type, then gets its
            // allowed random techs and current tech id.
            TechLink techLink = new TechLink(stats, techs, empire.getId(), empire.getType());
            ArrayList researchRows = new ArrayList<>();
            for (Object element : allowedRandomTech) {
                // For allowed random techs, getProgress() is the column compared with the empire
                // id, and getTech() supplies the value.
                if (((ResearchEntry) element).getProgress() == empire.getId()) {
                    researchRows.add(element);
                }
            }
            Collection researched = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(researchRows, 10));
            Iterator researchIterator = researchRows.iterator();
            while (researchIterator.hasNext()) {
                researched.add(((ResearchEntry) researchIterator.next()).getTech());
            }
            techLink.setAllowedRandomTech(CollectionsKt.toMutableList(researched));
            techLink.setCurrentTechId(empire.getCurrentTechId());

            // ── Tratados ──
            TreatyTracker treatyTracker = TreatyTracker.FACTORY.create(empire.getId());
            ArrayList treatyRows = new ArrayList<>();
            for (Object element : treaties) {
                if (((EmpireFlagRecord) element).getEmpireId() == empire.getId()) {
                    treatyRows.add(element);
                }
            }
            // Each flag row sets the treaty value towards its target empire.
            for (EmpireFlagRecord flag : (ArrayList<EmpireFlagRecord>) treatyRows) {
                treatyTracker.setTreatyValue(flag.getTargetId(), flag.getValue());
            }

            // Exactly seven start-date maps are created and indexed by target id, so a target id
            // outside 0..6 throws IndexOutOfBoundsException; for target 2 the treaty-to-duration
            // entry goes into the third map.
            List treatyMaps = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                treatyMaps.add(new LinkedHashMap());
            }
            ArrayList startDateRows = new ArrayList<>();
            for (Object element : treatiesStartDates) {
                if (((TreatyEntry) element).getSourceId() == empire.getId()) {
                    startDateRows.add(element);
                }
            }
            for (TreatyEntry entry : (ArrayList<TreatyEntry>) startDateRows) {
                ((Map) treatyMaps.get(entry.getTargetId())).put(entry.getTreaty(), entry.getDuration());
            }
            // The tracker receives the seven maps whole, including empty ones for targets without
            // rows.
            treatyTracker.setStartDates(treatyMaps);

            // ── Listas de construcción ──
            BuildingSlots buildingSlots = new BuildingSlots();
            ArrayList slotNameRows = new ArrayList<>();
            for (Object element : buildList) {
                // Build list names are matched with getSystemIndex() as the empire column and
                // stored by slot index.
                if (((NamedEntry) element).getSystemIndex() == empire.getId()) {
                    slotNameRows.add(element);
                }
            }
            for (NamedEntry slot : (ArrayList<NamedEntry>) slotNameRows) {
                buildingSlots.setName(slot.getIndex(), slot.getName());
            }
            ArrayList slotItemRows = new ArrayList<>();
            for (Object element : buildListItems) {
                if (((BuildingSlot) element).getId() == empire.getId()) {
                    slotItemRows.add(element);
                }
            }
            for (BuildingSlot slot : (ArrayList<BuildingSlot>) slotItemRows) {
                // getBuildings returns the slot's map, which this put fills with turns-to-building
                // entries; a repeated turns value keeps the last building.
                buildingSlots.getBuildings(slot.getSlotIndex()).put(slot.getTurns(), slot.getBuilding());
            }

            // ── Construir Empire ──
            int empireId = empire.getId();
            ArrayList discoveredRows = new ArrayList<>();
            for (Object element : discoveredSystems) {
                // Discovered systems store the empire id in getMapX() and the system id in
                // getMapY().
                if (((MapPosition) element).getMapX() == empire.getId()) {
                    discoveredRows.add(element);
                }
            }
            Collection discovered = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(discoveredRows, 10));
            Iterator discoveredIterator = discoveredRows.iterator();
            while (discoveredIterator.hasNext()) {
                discovered.add(((MapPosition) discoveredIterator.next()).getMapY());
            }
            List discoveredSystemIds = CollectionsKt.toMutableList(discovered);
            PlayerType type = empire.getType();
            int homeSystem = empire.getHomeSystem();
            int homeWorld = empire.getHomeWorld();
            ColonySortOrder sortBy = empire.getSortBy();
            // The ship sort order is not read from the save; every loaded empire starts with
            // A_TO_Z.
            ShipSort shipSortOrder = ShipSort.A_TO_Z;
            int credits = empire.getCredits();
            float taxRate = empire.getTaxRate();

            ArrayList knownRows = new ArrayList<>();
            for (Object element : knownEmpires) {
                // Known-empire pairs hold the owner in getFirst() and the known empire id in
                // getSecond(), kept in saved order.
                if (((IntPair2) element).getFirst() == empire.getId()) {
                    knownRows.add(element);
                }
            }
            Collection known = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(knownRows, 10));
            Iterator knownIterator = knownRows.iterator();
            while (knownIterator.hasNext()) {
                known.add(((IntPair2) knownIterator.next()).getSecond());
            }
            List knownEmpireIds = CollectionsKt.toMutableList(known);
            String name = empire.getName();

            ArrayList attackRows = new ArrayList<>();
            for (Object element : hideAutoSelectAttack) {
                // Auto-select-attack rows become a key-to-value map for this empire; duplicates
                // keep the last value.
                if (((EmpireMapEntry) element).getEmpireId() == empire.getId()) {
                    attackRows.add(element);
                }
            }
            Map attackMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(attackRows, 10)), 16));
            for (EmpireMapEntry entry : (ArrayList<EmpireMapEntry>) attackRows) {
                Pair pair = TuplesKt.to(entry.getKey(), entry.getValue());
                attackMap.put(pair.getFirst(), pair.getSecond());
            }
            Map autoSelectAttack = MapsKt.toMutableMap(attackMap);

            ArrayList proposalRows = new ArrayList<>();
            for (Object element : hideAiProposals) {
                // AI proposal rows are filtered on getEmpireId() and mapped by key the same way.
                if (((SystemTraitRecord) element).getEmpireId() == empire.getId()) {
                    proposalRows.add(element);
                }
            }
            Map proposalMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(proposalRows, 10)), 16));
            for (SystemTraitRecord entry : (ArrayList<SystemTraitRecord>) proposalRows) {
                Pair pair = TuplesKt.to(entry.getKey(), entry.getValue());
                proposalMap.put(pair.getFirst(), pair.getSecond());
            }
            Map aiProposals = MapsKt.toMutableMap(proposalMap);

            // Diseños de barcos del imperio
            ArrayList designRows = new ArrayList<>();
            for (Object element : shipData) {
                // Ship designs are ship rows owned by "shipDesignEmpire" plus the empire id, for
                // example "shipDesignEmpire2"; they all go through the combat-ship path, so every
                // design row must carry full equipment and crew.
                if (Intrinsics.areEqual(((ShipSnapshot) element).getOwnerKey(), "shipDesignEmpire" + empire.getId())) {
                    designRows.add(element);
                }
            }
            Collection designs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(designRows, 10));
            for (ShipSnapshot snapshot : (ArrayList<ShipSnapshot>) designRows) {
                Integer fuel = snapshot.getFuel();
                Intrinsics.checkNotNull(fuel);
                Integer cargo = snapshot.getCargo();
                Intrinsics.checkNotNull(cargo);
                Armor hull = snapshot.getHull();
                Intrinsics.checkNotNull(hull);
                Engine engine = snapshot.getEngine();
                Intrinsics.checkNotNull(engine);
                Targeting weapon = snapshot.getWeapon();
                Intrinsics.checkNotNull(weapon);
                Shield shield = snapshot.getShield();
                Intrinsics.checkNotNull(shield);
                ArrayList componentRows = new ArrayList<>();
                for (Object element : shipComponentsData) {
                    if (Intrinsics.areEqual(((ComponentAssignment) element).getShipId(), snapshot.getShipId())) {
                        componentRows.add(element);
                    }
                }
                ArrayList components = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(componentRows, 10));
                Iterator componentRowIterator = componentRows.iterator();
                while (componentRowIterator.hasNext()) {
                    components.add(((ComponentAssignment) componentRowIterator.next()).getComponent());
                }
                ShipLoadout loadout = new ShipLoadout(new ArrayList<>());
                Iterator componentIterator = components.iterator();
                while (componentIterator.hasNext()) {
                    loadout.addComponent((ComponentSlot) componentIterator.next());
                }
                Integer crew = snapshot.getCrew();
                Intrinsics.checkNotNull(crew);
                // A design gets the same fixed flags as a queued ship, with the empire id in the
                // position the queued ship fills with a build time.
                designs.add(new Ship(snapshot.getShipType(), snapshot.getShipName(), snapshot.getShipId(), fuel, cargo, 0,
                        hull, shield, weapon, engine, loadout, crew, false, empire.getId(), false, true, false));
            }
            List shipDesigns = CollectionsKt.toMutableList(designs);

            ArrayList migrantRows = new ArrayList<>();
            for (Object element : migrants) {
                if (((ColonyRecord) element).getEmpireId() == empire.getId()) {
                    migrantRows.add(element);
                }
            }
            Collection countdowns = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(migrantRows, 10));
            for (ColonyRecord migrant : (ArrayList<ColonyRecord>) migrantRows) {
                // Each migrant row becomes a countdown holding its system id, planet index,
                // progress and turns remaining.
                countdowns.add(new ColonyCountdown(migrant.getSystemId(), migrant.getPlanetIndex(), migrant.getProgress(), migrant.getTurnsRemaining()));
            }
            List colonyCountdowns = CollectionsKt.toMutableList(countdowns);

            ArrayList relationRows = new ArrayList<>();
            for (Object element : relationValues) {
                // Relation values are read from ShipRecord rows filtered by empire id and mapped
                // by key.
                if (((ShipRecord) element).getEmpireId() == empire.getId()) {
                    relationRows.add(element);
                }
            }
            Map relationMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(relationRows, 10)), 16));
            for (ShipRecord entry : (ArrayList<ShipRecord>) relationRows) {
                Pair pair = TuplesKt.to(entry.getKey(), entry.getValue());
                relationMap.put(pair.getFirst(), pair.getSecond());
            }
            Map relations = MapsKt.toMutableMap(relationMap);

            ArrayList dispositionRows = new ArrayList<>();
            for (Object element : disposition) {
                // Dispositions use the same key-to-value mapping; a repeated key keeps its last
                // value.
                if (((EmpireRelation) element).getEmpireId() == empire.getId()) {
                    dispositionRows.add(element);
                }
            }
            Map dispositionMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(dispositionRows, 10)), 16));
            for (EmpireRelation entry : (ArrayList<EmpireRelation>) dispositionRows) {
                Pair pair = TuplesKt.to(entry.getKey(), entry.getValue());
                dispositionMap.put(pair.getFirst(), pair.getSecond());
            }
            Map dispositions = MapsKt.toMutableMap(dispositionMap);

            int shipCount = empire.getShipCount();
            int baseCommandPoints = empire.getBaseCommandPoints();
            int spyNetworks = empire.getSpyNetworks();
            Personality personality = empire.getPersonality();

            ArrayList eventRows = new ArrayList<>();
            for (Object element : empireEvents) {
                // Empire event rows become a key-to-value map for this empire.
                if (((EmpireEventRecord) element).getEmpireId() == empire.getId()) {
                    eventRows.add(element);
                }
            }
            Map eventMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(eventRows, 10)), 16));
            for (EmpireEventRecord entry : (ArrayList<EmpireEventRecord>) eventRows) {
                Pair pair = TuplesKt.to(entry.getKey(), entry.getValue());
                eventMap.put(pair.getFirst(), pair.getSecond());
            }
            Map events = MapsKt.toMutableMap(eventMap);

            ArrayList attributeRows = new ArrayList<>();
            for (Object element : raceAttributes) {
                // Race attribute rows are matched on getValue() equal to the empire id.
                if (((AttributeEntry) element).getValue() == empire.getId()) {
                    attributeRows.add(element);
                }
            }
            ArrayList attributes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(attributeRows, 10));
            Iterator attributeIterator = attributeRows.iterator();
            while (attributeIterator.hasNext()) {
                attributes.add(((AttributeEntry) attributeIterator.next()).getAttribute());
            }

            // The constructor takes the collections gathered above in a fixed order, with the
            // constant "none" in the fifteenth position and banner, race and ship style ids read
            // straight from the row.
            Empire newEmpire = new Empire(
                    empireId,
                    discoveredSystemIds,
                    type,
                    homeSystem,
                    homeWorld,
                    techLink,
                    sortBy,
                    shipSortOrder,
                    credits,
                    taxRate,
                    knownEmpireIds,
                    name,
                    autoSelectAttack,
                    aiProposals,
                    "none",
                    shipDesigns,
                    colonyCountdowns,
                    relations,
                    dispositions,
                    shipCount,
                    baseCommandPoints,
                    spyNetworks,
                    treatyTracker,
                    personality,
                    events,
                    attributes,
                    buildingSlots,
                    empire.getBannerId(),
                    empire.getRaceId(),
                    empire.getShipStyleId()
            );

            // ── Historial: un mapa turno → valor por cada estadística ──
            ArrayList popRows = new ArrayList<>();
            // The full history list is scanned nine times per empire, once for each HistoryStat,
            // and each pass keeps rows with this empire id and that stat id.
            for (Object element : history) {
                EmpireStatValue statValue = (EmpireStatValue) element;
                if (statValue.getEmpireId() == empire.getId() && statValue.getStatId() == HistoryStat.STAT_POP.getId()) {
                    popRows.add(element);
                }
            }
            Map popMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(popRows, 10)), 16));
            for (EmpireStatValue statValue : (ArrayList<EmpireStatValue>) popRows) {
                // Each map is turn-to-value; rows (turn 1, 50) and (turn 2, 55) give {1=50, 2=55},
                // and a repeated turn keeps its last value.
                Pair pair = TuplesKt.to(statValue.getTurn(), statValue.getValue());
                popMap.put(pair.getFirst(), pair.getSecond());
            }
            Map popHistory = MapsKt.toMutableMap(popMap);

            ArrayList colonyRows = new ArrayList<>();
            for (Object element : history) {
                EmpireStatValue statValue = (EmpireStatValue) element;
                if (statValue.getEmpireId() == empire.getId() && statValue.getStatId() == HistoryStat.STAT_COLONIES.getId()) {
                    colonyRows.add(element);
                }
            }
            Map colonyMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(colonyRows, 10)), 16));
            for (EmpireStatValue statValue : (ArrayList<EmpireStatValue>) colonyRows) {
                Pair pair = TuplesKt.to(statValue.getTurn(), statValue.getValue());
                colonyMap.put(pair.getFirst(), pair.getSecond());
            }
            Map coloniesHistory = MapsKt.toMutableMap(colonyMap);

            ArrayList systemRows = new ArrayList<>();
            for (Object element : history) {
                EmpireStatValue statValue = (EmpireStatValue) element;
                if (statValue.getEmpireId() == empire.getId() && statValue.getStatId() == HistoryStat.STAT_SYSTEMS.getId()) {
                    systemRows.add(element);
                }
            }
            Map systemMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(systemRows, 10)), 16));
            for (EmpireStatValue statValue : (ArrayList<EmpireStatValue>) systemRows) {
                Pair pair = TuplesKt.to(statValue.getTurn(), statValue.getValue());
                systemMap.put(pair.getFirst(), pair.getSecond());
            }
            Map systemsHistory = MapsKt.toMutableMap(systemMap);

            ArrayList commandRows = new ArrayList<>();
            for (Object element : history) {
                EmpireStatValue statValue = (EmpireStatValue) element;
                if (statValue.getEmpireId() == empire.getId() && statValue.getStatId() == HistoryStat.STAT_COMMAND_POINTS.getId()) {
                    commandRows.add(element);
                }
            }
            Map commandMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(commandRows, 10)), 16));
            for (EmpireStatValue statValue : (ArrayList<EmpireStatValue>) commandRows) {
                Pair pair = TuplesKt.to(statValue.getTurn(), statValue.getValue());
                commandMap.put(pair.getFirst(), pair.getSecond());
            }
            Map commandPointsHistory = MapsKt.toMutableMap(commandMap);

            ArrayList foodRows = new ArrayList<>();
            for (Object element : history) {
                EmpireStatValue statValue = (EmpireStatValue) element;
                if (statValue.getEmpireId() == empire.getId() && statValue.getStatId() == HistoryStat.STAT_FOOD.getId()) {
                    foodRows.add(element);
                }
            }
            Map foodMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(foodRows, 10)), 16));
            for (EmpireStatValue statValue : (ArrayList<EmpireStatValue>) foodRows) {
                Pair pair = TuplesKt.to(statValue.getTurn(), statValue.getValue());
                foodMap.put(pair.getFirst(), pair.getSecond());
            }
            Map foodHistory = MapsKt.toMutableMap(foodMap);

            ArrayList productionRows = new ArrayList<>();
            for (Object element : history) {
                EmpireStatValue statValue = (EmpireStatValue) element;
                if (statValue.getEmpireId() == empire.getId() && statValue.getStatId() == HistoryStat.STAT_PRODUCTION.getId()) {
                    productionRows.add(element);
                }
            }
            Map productionMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(productionRows, 10)), 16));
            for (EmpireStatValue statValue : (ArrayList<EmpireStatValue>) productionRows) {
                Pair pair = TuplesKt.to(statValue.getTurn(), statValue.getValue());
                productionMap.put(pair.getFirst(), pair.getSecond());
            }
            Map productionHistory = MapsKt.toMutableMap(productionMap);

            ArrayList scienceRows = new ArrayList<>();
            for (Object element : history) {
                EmpireStatValue statValue = (EmpireStatValue) element;
                if (statValue.getEmpireId() == empire.getId() && statValue.getStatId() == HistoryStat.STAT_SCIENCE.getId()) {
                    scienceRows.add(element);
                }
            }
            Map scienceMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(scienceRows, 10)), 16));
            for (EmpireStatValue statValue : (ArrayList<EmpireStatValue>) scienceRows) {
                Pair pair = TuplesKt.to(statValue.getTurn(), statValue.getValue());
                scienceMap.put(pair.getFirst(), pair.getSecond());
            }
            Map scienceHistory = MapsKt.toMutableMap(scienceMap);

            ArrayList techHistoryRows = new ArrayList<>();
            for (Object element : history) {
                EmpireStatValue statValue = (EmpireStatValue) element;
                if (statValue.getEmpireId() == empire.getId() && statValue.getStatId() == HistoryStat.STAT_TECH.getId()) {
                    techHistoryRows.add(element);
                }
            }
            Map techHistoryMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(techHistoryRows, 10)), 16));
            for (EmpireStatValue statValue : (ArrayList<EmpireStatValue>) techHistoryRows) {
                Pair pair = TuplesKt.to(statValue.getTurn(), statValue.getValue());
                techHistoryMap.put(pair.getFirst(), pair.getSecond());
            }
            Map techHistory = MapsKt.toMutableMap(techHistoryMap);

            ArrayList creditRows = new ArrayList<>();
            for (Object element : history) {
                EmpireStatValue statValue = (EmpireStatValue) element;
                if (statValue.getEmpireId() == empire.getId() && statValue.getStatId() == HistoryStat.STAT_CREDITS_TURN.getId()) {
                    creditRows.add(element);
                }
            }
            Map creditMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(creditRows, 10)), 16));
            for (EmpireStatValue statValue : (ArrayList<EmpireStatValue>) creditRows) {
                Pair pair = TuplesKt.to(statValue.getTurn(), statValue.getValue());
                creditMap.put(pair.getFirst(), pair.getSecond());
            }
            Map creditsHistory = MapsKt.toMutableMap(creditMap);

            // The nine maps are passed in the order population, colonies, systems, command points,
            // food, production, science, tech, credits.
            newEmpire.setHistory(new EmpireHistory(popHistory, coloniesHistory, systemsHistory, commandPointsHistory,
                    foodHistory, productionHistory, scienceHistory, techHistory, creditsHistory));

            // ── Turnos de espera de la IA diplomática ──
            DiplomacyAi ai = newEmpire.getDiplomacyAi();
            Collection cooldownRows = new ArrayList<>();
            for (Object element : turnsToAskAgain) {
                if (((FleetRecord) element).getEmpireId() == empire.getId()) {
                    cooldownRows.add(element);
                }
            }
            // Cooldown rows are sorted by sort order, and the sort keeps ties in saved order; sort
            // orders 2, 0, 1 with fleet ids 7, 5, 9 give the array [5, 9, 7].
            Iterable sortedCooldowns = CollectionsKt.sortedWith(cooldownRows, new FleetOrderComparator());
            Collection cooldowns = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedCooldowns, 10));
            for (FleetRecord record : (Iterable<FleetRecord>) sortedCooldowns) {
                cooldowns.add(record.getFleetId());
            }
            // The fleet ids are unboxed into an int array, so a null id would throw at this point.
            ai.setCooldowns(CollectionsKt.toIntArray(cooldowns));

            // ── Ajustes de vista (solo jugador humano) ──
            if (empire.getType() == PlayerType.HUMAN) {
                ScreenRect sr = new ScreenRect();
                // Only this empire's rows are read; any ScreenRect field without a row keeps its
                // default value.
                ArrayList settingRows = new ArrayList<>();
                for (Object element : playerSettings) {
                    if (((ViewSettingRecord) element).getEmpireId() == empire.getId()) {
                        settingRows.add(element);
                    }
                }
                for (ViewSettingRecord vs : (ArrayList<ViewSettingRecord>) settingRows) {
                    int id = vs.getSettingId();
                    // Setting ids are compared with enum ordinals: zoom goes to height, the galaxy
                    // X and Y go to x and y, list selection goes to width, and any other id is
                    // ignored.
                    if (id == ViewSetting.ZOOM_LEVEL.ordinal()) {
                        sr.setHeight(vs.getValue());
                    } else if (id == ViewSetting.GALAXY_X.ordinal()) {
                        sr.setX(vs.getValue());
                    } else if (id == ViewSetting.GALAXY_Y.ordinal()) {
                        sr.setY(vs.getValue());
                    } else if (id == ViewSetting.LIST_SELECTION.ordinal()) {
                        sr.setWidth(vs.getValue());
                    }
                }
                // The view rectangle is stored under the empire id and replaces any earlier entry
                // for that id.
                UcianaGame.INSTANCE.getViewSettings().put(empire.getId(), sr);
            }
            // The empire is registered only after its history, cooldowns and view settings are in
            // place.
            EmpireRegistry.INSTANCE.addEmpire(newEmpire);
        }
    }

    // ── Eventos diplomáticos ──

    private void loadTradeRoutes(RowMappers rows) {
        // This list is shared by all events in the load. A later embassy event with an already
        // seen empire id (EmbassyEvent data) is dropped even if its reason differs.
        List<Integer> seenTypeIds = new ArrayList<>();
        Iterable eventData = rows.getEventData();

        // Each event row gets its key-value data and is passed to the factory with its type id,
        // source id and enabled flag.
        for (EventRecord record : (List<EventRecord>) rows.getEvents()) {
            int typeId = record.getTypeId();
            int sourceId = record.getSourceId();
            ArrayList dataRows = new ArrayList<>();
            for (Object element : eventData) {
                // Data rows are matched by event id; a repeated key within one event keeps its
                // last value.
                if (((EventData) element).getEventId() == record.getEventId()) {
                    dataRows.add(element);
                }
            }
            Map data = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(dataRows, 10)), 16));
            for (EventData entry : (ArrayList<EventData>) dataRows) {
                Pair pair = TuplesKt.to(entry.getKey(), entry.getValue());
                data.put(pair.getFirst(), pair.getSecond());
            }
            // A null result from the factory falls through both branches below, so that event is
            // dropped.
            DiplomacyEvent event = DiplomacyEvent.factory.create(typeId, sourceId, data, record.isEnabled());
            if (event instanceof DiplomacyEvent.EmbassyEvent) {
                DiplomacyEvent.EmbassyEvent ee = (DiplomacyEvent.EmbassyEvent) event;
                // Solo se registra una vez cada tipo de embajada
                if (!seenTypeIds.contains(ee.getData().getEmpireId())) {
                    // The id is boxed before it is stored, and contains compares with equals, so
                    // repeated ids are found.
                    seenTypeIds.add(Integer.valueOf(ee.getData().getEmpireId()));
                    EventBus.INSTANCE.postEmbassyData(ee.getData());
                }
            } else if (event != null) {
                // Events other than embassy events are posted directly, with no duplicate check.
                EventBus.INSTANCE.post(event);
            }
        }
    }

    // ── Flotas y sus barcos ──

    private void loadFleets(RowMappers rows) {
        // Fleets come from the rows already built; each gains its ships before FleetManager
        // registers it.
        for (Fleet fleet : (List<Fleet>) rows.getFleets()) {
            ArrayList fleetShips = new ArrayList<>();
            for (Object element : shipData) {
                // A fleet's ships are the ship rows whose owner key equals its fleet id, added in
                // saved order.
                if (Intrinsics.areEqual(((ShipSnapshot) element).getOwnerKey(), fleet.getFleetId())) {
                    fleetShips.add(element);
                }
            }
            for (ShipSnapshot snapshot : (ArrayList<ShipSnapshot>) fleetShips) {
                Ship ship;
                if (snapshot.getShipType().isCombatShip()) {
                    Integer fuel = snapshot.getFuel();
                    Intrinsics.checkNotNull(fuel);
                    Integer cargo = snapshot.getCargo();
                    Intrinsics.checkNotNull(cargo);
                    Armor hull = snapshot.getHull();
                    Intrinsics.checkNotNull(hull);
                    Engine engine = snapshot.getEngine();
                    Intrinsics.checkNotNull(engine);
                    Targeting weapon = snapshot.getWeapon();
                    Intrinsics.checkNotNull(weapon);
                    Shield shield = snapshot.getShield();
                    Intrinsics.checkNotNull(shield);
                    ArrayList componentRows = new ArrayList<>();
                    for (Object element : shipComponentsData) {
                        if (Intrinsics.areEqual(((ComponentAssignment) element).getShipId(), snapshot.getShipId())) {
                            componentRows.add(element);
                        }
                    }
                    ArrayList components = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(componentRows, 10));
                    Iterator componentRowIterator = componentRows.iterator();
                    while (componentRowIterator.hasNext()) {
                        components.add(((ComponentAssignment) componentRowIterator.next()).getComponent());
                    }
                    ShipLoadout loadout = new ShipLoadout(new ArrayList<>());
                    Iterator componentIterator = components.iterator();
                    while (componentIterator.hasNext()) {
                        loadout.addComponent((ComponentSlot) componentIterator.next());
                    }
                    Integer crew = snapshot.getCrew();
                    Intrinsics.checkNotNull(crew);
                    // Fleet combat ships take their active and stationed flags from the row and
                    // the fleet's empire id as owner.
                    ship = new Ship(snapshot.getShipType(), snapshot.getShipName(), snapshot.getShipId(), fuel, cargo, 0,
                            hull, shield, weapon, engine, loadout, crew, snapshot.isActive(), fleet.getEmpireId(),
                            snapshot.isStationed(), true, false);
                } else {
                    // Non-combat fleet ships are created with the fleet's empire id as the first
                    // argument.
                    ship = Ship.companion.create(fleet.getEmpireId(), snapshot.getShipId(), snapshot.getShipType(),
                            snapshot.getShipName(), snapshot.isStationed(), snapshot.isActive());
                }
                fleet.getShips().add(ship);
            }
            // Registered only after all its ships have been appended.
            FleetManager.INSTANCE.addFleet(fleet);
        }
    }

    // ── Sistemas, planetas y elementos de la galaxia ──

    private void loadSystemsAndPlanets(RowMappers rows) {
        // Nebulae, black holes and space rifts are appended to the galaxy lists as the rows
        // provide them.
        for (Nebula nebula : (List<Nebula>) rows.getNebulas()) {
            Galaxy.INSTANCE.getNebulae().add(nebula);
        }
        for (Battleship blackHole : (List<Battleship>) rows.getBlackholes()) {
            Galaxy.INSTANCE.getBlackHoles().add(blackHole);
        }
        for (Frigate spaceRift : (List<Frigate>) rows.getSpacerifts()) {
            Galaxy.INSTANCE.getSpaceRifts().add(spaceRift);
        }

        Iterable systemNebulas = rows.getSystemNebulas();
        Iterable systemObjects = rows.getSystemObjects();
        Iterable planets = rows.getPlanets();
        Iterable resources = rows.getResources();
        Iterable gasGiants = rows.getGasGiants();
        Iterable asteroidBelts = rows.getAsteroidBelts();
        Iterable ionStorms = rows.getIonStorms();
        Iterable wormholeObjects = rows.getWormholeObjects();

        // The label lets the ion storm search below move on to the next system as soon as a match
        // is found.
        nextSystem:
        for (SystemSnapshot system : (List<SystemSnapshot>) CollectionsKt.sortedWith(rows.getStarsystems(), new SystemIdComparator())) {
            int systemIndex = system.getIndex();
            String systemName = system.getSystemName();

            // ── Nebulosas del sistema ──
            ArrayList nebulaRows = new ArrayList<>();
            for (Object element : systemNebulas) {
                // Nebula pairs hold the system index in getFirst() and the nebula id in
                // getSecond().
                if (((IntPair) element).getFirst() == system.getIndex()) {
                    nebulaRows.add(element);
                }
            }
            ArrayList systemNebulas2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nebulaRows, 10));
            Iterator nebulaIterator = nebulaRows.iterator();
            while (nebulaIterator.hasNext()) {
                systemNebulas2.add(((IntPair) nebulaIterator.next()).getSecond());
            }

            // ── Objetos del sistema, ordenados por órbita ──
            Collection objectRows = new ArrayList<>();
            for (Object element : systemObjects) {
                // Object rows are matched on getObjectId() equal to the system index, then sorted
                // by getSystemIndex() so objects are built in that order.
                if (((ObjectSnapshot) element).getObjectId() == system.getIndex()) {
                    objectRows.add(element);
                }
            }
            Iterable sortedObjects = CollectionsKt.sortedWith(objectRows, new PlanetOrderComparator());
            Collection objectList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedObjects, 10));
            for (ObjectSnapshot obj : (Iterable<ObjectSnapshot>) sortedObjects) {
                BodyType2 objectType = obj.getObjectType();
                SystemObject newObj;
                switch (objectType) {
                    case PLANET: {
                        // A planet object uses the first planet row whose planet id equals the
                        // object id and whose star index equals the object's system index; no
                        // match throws NoSuchElementException.
                        Iterator planetIterator = planets.iterator();
                        PlanetSnapshot planet;
                        do {
                            if (!planetIterator.hasNext()) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            planet = (PlanetSnapshot) planetIterator.next();
                        } while (planet.getPlanetId() != obj.getObjectId() || planet.getStarIndex() != obj.getSystemIndex());
                        ArrayList resourceRows = new ArrayList<>();
                        for (Object element : resources) {
                            ResourceYield resource = (ResourceYield) element;
                            // Resources are matched on getAmount() equal to the planet id and
                            // getPlanetIndex() equal to the star index.
                            if (resource.getAmount() == planet.getPlanetId() && resource.getPlanetIndex() == planet.getStarIndex()) {
                                resourceRows.add(element);
                            }
                        }
                        Collection resourceIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(resourceRows, 10));
                        Iterator resourceIterator = resourceRows.iterator();
                        while (resourceIterator.hasNext()) {
                            resourceIds.add(((ResourceYield) resourceIterator.next()).getResource());
                        }
                        List planetResources = CollectionsKt.toMutableList(resourceIds);
                        // Position X comes from the object row, followed by the planet's orbit
                        // index and then the object's position Y.
                        newObj = new Planet(
                                planet.getPreTerraformedClimate(),
                                planet.getTerraformedClimate(),
                                planet.getMaxPopulation(),
                                planet.getArea(),
                                planet.getSize(),
                                planet.getMineralRichness(),
                                planet.getUnmodifiedGravity(),
                                planet.isHabitable(),
                                planet.isColonizable(),
                                planet.isRichSurface(),
                                planet.getMoon(),
                                planet.getExplorationFindValue(),
                                planet.getPlanetId(),
                                planet.getStarIndex(),
                                obj.getPositionX(),
                                planet.getOrbitIndex(),
                                obj.getPositionY(),
                                planetResources);
                        break;
                    }
                    case GAS_GIANT: {
                        // Gas giants are matched on id and orbit against the object's id and
                        // system index; the first match wins, and no match throws.
                        Iterator gasGiantIterator = gasGiants.iterator();
                        app.rows.Planet gasGiant;
                        do {
                            if (!gasGiantIterator.hasNext()) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            gasGiant = (app.rows.Planet) gasGiantIterator.next();
                        } while (gasGiant.getId() != obj.getObjectId() || gasGiant.getOrbit() != obj.getSystemIndex());
                        newObj = new GasGiant(
                                gasGiant.getRichness(),
                                gasGiant.getPlanetSize(),
                                gasGiant.getHasRing(),
                                gasGiant.getHasMoon(),
                                gasGiant.getMoon(),
                                gasGiant.getId(),
                                gasGiant.getOrbit(),
                                gasGiant.getImageIndex(),
                                obj.getPositionX());
                        break;
                    }
                    case ASTEROID_BELT: {
                        // Asteroid belts are matched with getStock() against the object id and
                        // getYield() against the system index.
                        Iterator beltIterator = asteroidBelts.iterator();
                        MineralSite belt;
                        do {
                            if (!beltIterator.hasNext()) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            belt = (MineralSite) beltIterator.next();
                        } while (belt.getStock() != obj.getObjectId() || belt.getYield() != obj.getSystemIndex());
                        newObj = new AsteroidBelt(
                                belt.getMineralRichness(),
                                belt.getStock(),
                                belt.getYield(),
                                belt.getCapacity(),
                                obj.getPositionX());
                        break;
                    }
                    // NONE becomes a SpecialObject that carries only the object id and system
                    // index.
                    case NONE:
                        newObj = new SpecialObject(obj.getObjectId(), obj.getSystemIndex());
                        break;
                    default:
                        // Any other body type fails the load.
                        throw new NoWhenBranchMatchedException();
                }
                objectList.add(newObj);
            }
            List objects = CollectionsKt.toMutableList(objectList);
            int numPlanets = system.getPlanetCount();

            // Cada sistema necesita su entrada en ionStorms; si falta, la carga falla
            for (IonStorm ionStorm : (Iterable<IonStorm>) ionStorms) {
                // Only the first ion storm with this system index is used; later matches are never
                // reached.
                if (ionStorm.getSystemIndex() == system.getIndex()) {
                    ArrayList wormholeRows = new ArrayList<>();
                    for (Object element : wormholeObjects) {
                        if (((WormholeEntry) element).getId() == system.getIndex()) {
                            wormholeRows.add(element);
                        }
                    }
                    Collection wormholeIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(wormholeRows, 10));
                    Iterator wormholeIterator = wormholeRows.iterator();
                    while (wormholeIterator.hasNext()) {
                        wormholeIds.add(((WormholeEntry) wormholeIterator.next()).getWormhole());
                    }
                    List systemWormholes = CollectionsKt.toMutableList(wormholeIds);
                    // The system keeps the nebula ids, the ordered objects, the saved planet
                    // count, the matched ion storm, its wormhole ids and its star.
                    Galaxy.INSTANCE.getSystems().add(new StarSystem(
                            systemIndex,
                            systemName,
                            systemNebulas2,
                            objects,
                            numPlanets,
                            ionStorm,
                            systemWormholes,
                            system.getStar()));
                    // Jumping to the next system is what avoids the throw below once a storm has
                    // been found.
                    continue nextSystem;
                }
            }
            // Reached only when no ion storm matched this system.
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }

        // Agujeros de gusano
        for (Point wormhole : (List<Point>) rows.getWormholes()) {
            // Wormholes are added after every system exists.
            Galaxy.INSTANCE.addWormhole(wormhole.getX(), wormhole.getY());
        }
        // Distances are recomputed last, so they take in all systems and wormholes.
        Galaxy.INSTANCE.updateDistances();
    }

    // ── Ajustes de la partida ──

    private void loadMapEntries(RowMappers rows) {
        for (CountedId rec : (List<CountedId>) rows.getGameSettings()) {
            // Each row puts its count under its object id; a repeated id keeps its last count, and
            // these entries are what applyTurnState reads.
            SettingsStore.INSTANCE.getSettings().put(rec.getObjectId(), rec.getCount());
        }
    }

    // ── Gobernadores ──

    private void loadRaces(RowMappers rows) {
        Iterable governorSkills = rows.getGovernorSkills();

        // Each governor row becomes a Governor with its skill bonuses and is then registered with
        // GovernorManager.
        for (app.rows.Governor record : (List<app.rows.Governor>) rows.getGovernors()) {
            String id = record.getId();
            String name = record.getName();
            model.GovernorClass type = record.getType();
            model.Rarity rarity = record.getRarity();
            model.Status2 status = record.getStatus();
            int empireId = record.getEmpireId();
            int systemId = record.getSystemId();

            ArrayList skillRows = new ArrayList<>();
            for (Object element : governorSkills) {
                // Skill rows are matched by governor id with areEqual, so a null id on either side
                // is compared without throwing.
                if (Intrinsics.areEqual(((GovernorSkill) element).getGovernorId(), record.getId())) {
                    skillRows.add(element);
                }
            }
            Collection bonusItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(skillRows, 10));
            for (GovernorSkill skill : (ArrayList<GovernorSkill>) skillRows) {
                // Each skill becomes a Bonus holding its effect value and type, in saved order.
                bonusItems.add(new Bonus(skill.getEffectValue(), skill.getType()));
            }
            List bonuses = CollectionsKt.toMutableList(bonusItems);

            int initialCost = record.getInitialCost();
            int costPerTurn = record.getCostPerTurn();
            int turnsTo = record.getTurnsTo();
            Governor governor = new Governor(id, name, type, rarity, status, empireId, systemId, bonuses,
                    initialCost, costPerTurn, turnsTo);
            GovernorManager.INSTANCE.addGovernor(governor);
        }
    }

    // ── Puestos avanzados ──

    private void loadColonyRecords(RowMappers rows) {
        // Outpost rows are already colony records and are registered without conversion.
        for (com.garvavio.uciana.colonies.ColonyRecord outpost : (List<com.garvavio.uciana.colonies.ColonyRecord>) rows.getOutposts()) {
            OutpostManager.INSTANCE.addOutpost(outpost);
        }
    }

    private void loadTechSettings(RowMappers rows) {
        List orders = new ArrayList<>();
        // Each random event row becomes an OrderData with type, quantity, turns remaining and
        // progress, in row order.
        for (ProductionOrder dbOrder : (List<ProductionOrder>) rows.getRandomEvents()) {
            orders.add(new OrderData(
                    dbOrder.getProductionType(),
                    dbOrder.getQuantity(),
                    dbOrder.getTurnsRemaining(),
                    dbOrder.getProgress()
            ));
        }
        // The orders backend receives the list built here; applyTurnState later restores the
        // current event separately from settings.
        UcianaGame.INSTANCE.getOrders().setOrders(orders);
    }

    private void loadGameHeader(RowMappers rows) {
        // Only the first details row is used; an empty result throws NoSuchElementException.
        GameDetails details = (GameDetails) CollectionsKt.first(rows.getDetails());
        UcianaGame.Companion game = UcianaGame.INSTANCE;
        // The turn is taken from getId() and the selected empire index from getTurn().
        game.setTurn(details.getId());
        EmpireRegistry.INSTANCE.setSelectedIndex(details.getTurn());
        Galaxy.INSTANCE.setSize(details.getGalaxySize());

        TurnProcessor turnProcessor = TurnProcessor.INSTANCE;
        // Turn processor slots 0 to 6 hold the current player, the banner id and the five player
        // status values, in that order.
        turnProcessor.setState(0, details.getCurrentPlayer());
        turnProcessor.setState(1, details.getBannerId());
        turnProcessor.setState(2, details.getPlayerStatus0());
        turnProcessor.setState(3, details.getPlayerStatus1());
        turnProcessor.setState(4, details.getPlayerStatus2());
        turnProcessor.setState(5, details.getPlayerStatus3());
        turnProcessor.setState(6, details.getPlayerStatus4());

        game.setTechCostVersion(details.getTechCostVersion());
        game.setDifficulty(details.getDifficulty());
        game.setPlayedMillis(details.getTimePlayed());
        String seed = details.getGalaxySeed();
        // A null seed becomes an empty string, so the galaxy seed is not null.
        game.setGalaxySeed(seed == null ? "" : seed);
    }

    /**
     * Loads a whole save, replacing all current game state; every load starts from the cleared
     * caches.
     */
    public void loadSave() {
        // Clearing comes first so that every loader below adds into empty registries.
        resetCaches();
        // One RowMappers instance serves every loader in this call.
        RowMappers rows = new RowMappers(dataSource);

        // Filas de barcos usadas por imperios, flotas y colonias
        this.shipData = rows.getShips();
        // The ship fields must be set before loadEmpires, loadFleets and loadColonies, which all
        // filter them.
        this.shipComponentsData = rows.getShipComponents();

        loadGameHeader(rows);
        // Systems and planets must exist before loadColonies looks up each colony's planet in the
        // galaxy.
        loadSystemsAndPlanets(rows);
        loadEmpires(rows);
        loadFleets(rows);
        loadColonies(rows);
        loadTradeRoutes(rows);
        loadColonyRecords(rows);
        // Settings must be loaded before applyTurnState, which restores the current random event
        // from them.
        loadMapEntries(rows);
        loadTechSettings(rows);
        loadRaces(rows);
        // Runs last, once every empire is registered and the settings are in place.
        applyTurnState();
    }
}
