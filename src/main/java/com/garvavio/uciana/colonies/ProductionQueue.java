/*
 * Tracks one colony's production: a current item with its progress, up to five waiting items, and
 * a map from item ids to the ship designs they build. addProgress completes the current item once
 * its cost is reached. A finished item becomes a ship in the local fleet, a building, spies or a
 * terraformed planet, progress resets to zero, and usually the next waiting item moves up. With
 * nothing waiting, a player empire with the trade-goods setting gets trade goods and every other
 * empire gets a zero-cost placeholder. Each ship start or enqueue prunes designs that no item
 * still references.
 */
package com.garvavio.uciana.colonies;

import app.achievement.Notifications;
import app.core.Localization;
import app.empire.EmpireRegistry;
import app.game.IconType;
import app.settings2.GameSettings;
import app.settings2.SettingKey;
import com.badlogic.gdx.utils.I18NBundle;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipType;
import diplomacy.DiplomacyEvent;
import diplomacy.EventBus;
import diplomacy.GameState;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ProductionQueue {
    public static final Companion Companion = new Companion(null);
    /**
     * Keyed by item id. completeShipItem, getShipIcon and getShipHull look up the current item's
     * entry here and fail their null check if it is absent.
     */
    private final Map queuedShipDesigns;
    /**
     * Both coordinates locate the colony, but fleet lookup and fleet processing use only colonyId
     * and sectorX.
     */
    private final int sectorX;
    private final int sectorY;
    private final float productionFactor;
    private int progress;
    private QueueItem currentItem;
    private LinkedList queue;
    private int colonyId;

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Starts with a zero-cost NONE placeholder, no waiting items, no designs and zero
         * progress. Because the threshold is 0, the first addProgress with a non-negative amount
         * completes the placeholder, which only resets progress.
         */
        public final ProductionQueue create(int colonyId, int sectorX, int sectorY) {
            String noneName = Localization.getStringsBundle().get("colony_production_none");
            Intrinsics.checkNotNullExpressionValue(noneName, "get(...)");
            QueueItem currentItem = new QueueItem(QueueItemType.NONE, "0", noneName, 0, false);
            LinkedList queue = new LinkedList();
            Map designs = new LinkedHashMap();
            return new ProductionQueue(currentItem, queue, designs, 0, colonyId, sectorX, sectorY);
        }
    }

    
    /**
     * Used by enqueueBuilding so that the same building id never waits twice.
     */
    private boolean isQueued(String id) {
        if (queue != null && queue.isEmpty()) return false;
        Iterator it = queue.iterator();
        while (it.hasNext()) {
            QueueItem item = (QueueItem) it.next();
            if (Intrinsics.areEqual(item.getItemId(), id)) return true;
        }
        return false;
    }

    
    /**
     * When no waiting item matches, found ends as null and removing null leaves the list
     * unchanged.
     */
    private void removeQueuedItem(String id) {
        Iterator iterator = queue.iterator();
        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }

            found = iterator.next();
        } while (!Intrinsics.areEqual(((QueueItem) found).getItemId(), id));
        QueueItem item = (QueueItem) found;

        kotlin.jvm.internal.TypeIntrinsics.asMutableCollection(queue).remove(item);
    }

    
    /**
     * With an empty queue, this picks trade goods or the placeholder and registers the colony as
     * idle if it reports idle. Otherwise it removes the head of the queue and makes it current.
     * Progress is not touched here; completeItem and clearQueue reset it themselves.
     */
    private void advanceQueue() {
        if (queue.isEmpty()) {
            boolean useTradeGoods = GameSettings.INSTANCE.isOptionOn(SettingKey.SET_TRADEGOODS) &&
                    EmpireRegistry.INSTANCE.getEmpire(colonyId).isPlayer();

            switch (useTradeGoods ? 1 : 0) {
                case 1: {
                    setCurrentBuilding(Building.TRADEGOODS);
                    break;
                }
                case 0: {
                    setNoneItem();
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }
            if (getSector().isIdle()) {
                EmpireRegistry.INSTANCE.getEmpire(colonyId).addIdleColony(getSector());
            }
            return;
        }

        Object next = queue.poll();
        Intrinsics.checkNotNull(next);
        currentItem = (QueueItem) next;
    }

    
    private void setNoneItem() {
        String noneName = Localization.getStringsBundle().get("colony_production_none");
        Intrinsics.checkNotNullExpressionValue(noneName, "get(...)");
        currentItem = new QueueItem(QueueItemType.NONE, "0", noneName, 0, false);
    }

    
    /**
     * The finished ship joins this empire's fleet at sectorX, which is created and registered
     * first if missing. The ship is copied from the registered design under the empire's next ship
     * name.
     */
    private void completeShipItem() {
        Fleet fleet;
        FleetManager fleetManager = FleetManager.instance;
        boolean hasFleet = fleetManager.hasFleetAt(colonyId, sectorX);

        fleet = hasFleet ?
            fleetManager.findFleet(colonyId, sectorX) :
            Fleet.Companion.create(colonyId, sectorX);

        if (!hasFleet) {
            fleetManager.addFleet(fleet);
        }
        String shipName = EmpireRegistry.INSTANCE.getEmpire(colonyId).getNextShipName();

        Object design = queuedShipDesigns.get(currentItem.getItemId());

        Intrinsics.checkNotNull(design);
        Ship ship = ((Ship) design).copy(shipName);

        // Example: id refit-42 yields old ship id 42, and display name Refit to Scout yields
        // design name Scout.
        if (currentItem.getType() == QueueItemType.SHIP_REFIT) {
            // item id is "refit-" followed by the old ship's id
            String oldShipId = currentItem.getItemId().substring(6);
            Intrinsics.checkNotNullExpressionValue(oldShipId, "substring(...)");

            ship.setRefitShipId(oldShipId);
            // display name is "Refit to " followed by the design name
            String designName = currentItem.getDisplayName().substring(9);
            Intrinsics.checkNotNullExpressionValue(designName, "substring(...)");

            ship.setRefitDesignName(designName);
        }
        fleet.addShip(ship);
        // A persistent item stays current and keeps its design, so the same design is built again
        // from zero progress. Otherwise the design is dropped and the next item moves up.
        if (!currentItem.isPersistent()) {
            queuedShipDesigns.remove(currentItem.getItemId());
            advanceQueue();
        }
        fleetManager.processFleets(sectorX);
    }

    
    /**
     * Stores the design, then drops every design whose id matches neither the current item nor any
     * waiting item. Callers set currentItem or append to the queue before calling, so the new
     * design survives. Designs left by a replaced current item or a removed waiting entry
     * disappear here.
     */
    private void registerShipDesign(Ship ship) {
        Map designs = queuedShipDesigns;
        String shipId = ship.getId();
        designs.put(shipId, ship);
        // Ids are collected first and removed after the loop, because removing from the map while
        // iterating its entry set would break the iteration.
        List<String> removeAt = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) queuedShipDesigns.entrySet()) {
            String id = (String) entry.getKey();

            if (Intrinsics.areEqual(id, currentItem.getItemId())) continue;
            Iterator iterator = queue.iterator();
            Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

            boolean inQueue = false;

            while (iterator.hasNext()) {
                Object next = iterator.next();
                Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                QueueItem item = (QueueItem) next;

                if (Intrinsics.areEqual(item.getItemId(), id)) {
                    inQueue = true;
                    break;
                }
            }
            if (inQueue) continue;

            removeAt.add(id);
        }
        for (String id : removeAt) {
            queuedShipDesigns.remove(id);
        }
    }

    
    /**
     * Progress is reset to 0 after every outcome, so any surplus is lost: with cost 100 and
     * progress 130, progress becomes 0. The NONE placeholder yields nothing and stays current.
     */
    private void completeItem() {
        switch (currentItem.getType()) {
            case SHIP_REFIT:
            case SHIP:
                completeShipItem();
                break;

            case NONE:
                break;

            case BUILDINGS:
                Building building = Building.Info.getBuilding(currentItem.getItemId());

                BuildingType buildingType = building.getBuildingType();
                switch (buildingType) {
                    default: {
                        getSector().addBuilding(building);
                        if (EmpireRegistry.INSTANCE.getEmpire(colonyId).isPlayer()) {
                            Notifications.INSTANCE.onBuildingCompleted(getSector(), building);
                        }
                        advanceQueue();
                        break;
                    }

                    // Trade goods never finish into anything: the item stays current until a
                    // waiting item takes its place; with nothing waiting only the idle state is
                    // checked again.
                    case TRADEGOODS: {
                        if (!queue.isEmpty()) {
                            advanceQueue();
                        } else if (getSector().isIdle()) {
                            EmpireRegistry.INSTANCE.getEmpire(colonyId).addIdleColony(getSector());
                        }
                        break;
                    }

                    // A spy network is never added to the colony; it only raises the empire's spy
                    // count by the amount Building.Info gives for it.
                    case SPY_NETWORK: {
                        Building.Info companion = Building.Info;

                        int spyAmount = companion.getSpyAmount(building);

                        EmpireRegistry.INSTANCE.getEmpire(colonyId).addSpies(spyAmount);
                        advanceQueue();
                        break;
                    }

                    // Terraforming changes the planet instead of adding a building, then posts a
                    // ContactEvent for this system's orbit.
                    case TERRAFORMING: {
                        getSector().getPlanet().terraform(colonyId);
                        if (EmpireRegistry.INSTANCE.getEmpire(colonyId).isPlayer()) {
                            Notifications.INSTANCE.onTerraformed(getSector().getPlanet());
                        }
                        EventBus.INSTANCE.post(new DiplomacyEvent.ContactEvent(colonyId,
                                new GameState.SystemOrbitState(sectorX, sectorY), false));
                        advanceQueue();
                        break;
                    }
                }

                break;
        }

        progress = 0;
    }

    
    private Colony getSector() {
        return ColonyManager.INSTANCE.getColony(sectorX, sectorY);
    }

    
    /**
     * Because this returns a new object, changing the copy's persistent flag leaves the current
     * item unchanged.
     */
    public QueueItem copyCurrentItem() {
        return new QueueItem(currentItem.getType(),
                currentItem.getItemId(), currentItem.getDisplayName(), currentItem.getCost(), currentItem.isPersistent());
    }

    /**
     * The given list and map are stored as passed, so changes made through either are shared with
     * the caller.
     */
    public ProductionQueue(QueueItem currentItem, LinkedList queue, Map queuedShipDesigns,
                           int progress, int colonyId, int sectorX, int sectorY
    ) {

        Intrinsics.checkNotNullParameter(currentItem, "currentItem");
        Intrinsics.checkNotNullParameter(queue, "queue");
        Intrinsics.checkNotNullParameter(queuedShipDesigns, "queuedShipDesigns");
        this.currentItem = currentItem;
        this.queue = queue;
        this.queuedShipDesigns = queuedShipDesigns;
        this.progress = progress;
        this.colonyId = colonyId;
        this.sectorX = sectorX;
        this.sectorY = sectorY;
        productionFactor = 0.5f;
    }

    
    /**
     * For empires with a cost multiplier, the threshold is the cost times the game speed
     * multiplier, truncated: cost 100 at 1.5 needs 150 points. At most one item completes per
     * call.
     */
    public void addProgress(int amount) {
        progress = progress + amount;
        int cost = currentItem.getCost();

        if (EmpireRegistry.INSTANCE.getEmpire(colonyId).hasCostMultiplier()) {
            cost = (int) ((float) cost * UcianaGame.Companion.getSpeedMultiplier());
        }
        if (progress >= cost) {
            completeItem();
        }
    }

    
    /**
     * The current item is not counted, so up to six items can be held in total.
     */
    public boolean isQueueFull() {
        return queue.size() >= 5;
    }

    
    /**
     * The removed item's ship design stays in the map until the next registerShipDesign call
     * prunes it.
     */
    public void removeQueueAt(int index) {
        queue.remove(index);
    }

    
    /**
     * Progress is kept, so points gathered for the replaced item count toward this building. A
     * waiting entry with the same id is removed so that the building is not queued twice.
     */
    public void setCurrentBuilding(Building building) {
        Intrinsics.checkNotNullParameter(building, "building");
        currentItem = new QueueItem(QueueItemType.BUILDINGS,
                building.getStringID(), building.getDisplayName(),
                building.getProductionCost(), false);
        removeQueuedItem(building.getStringID());
    }

    
    public QueueItem getCurrentItem() {
        return this.currentItem;
    }

    
    public void setCurrentItem(QueueItem item) {
        Intrinsics.checkNotNullParameter(item, "<set-?>");
        this.currentItem = item;
    }

    
    public void setColonyId(int colonyId) {
        this.colonyId = colonyId;
    }

    
    /**
     * Replaces the current item and keeps progress. The cost is the new design's cost minus half
     * of the old ship's, never below 50: new 300 and old 200 give 200, while new 120 and old 200
     * give 20, raised to 50.
     */
    public void startRefit(Ship newShip, Ship oldShip) {

        Intrinsics.checkNotNullParameter(newShip, "newShip");
        Intrinsics.checkNotNullParameter(oldShip, "oldShip");
        String id = "refit-" + oldShip.getId();

        Ship refit = newShip.copy(id);
        int cost = refit.getProductionCost() - (int) (oldShip.getProductionCost() * 0.5);

        int refitCost;
        if (cost >= 50) {
            refitCost = cost;
        } else {
            refitCost = 50;
        }
        currentItem = new QueueItem(QueueItemType.SHIP_REFIT, id, "Refit to " + Localization.localize(newShip.getName()), refitCost, false);
        registerShipDesign(refit);
    }

    
    /**
     * The random UUID suffix gives repeated builds of one design separate keys in the design map.
     */
    public void startShipBuild(Ship ship) {

        Intrinsics.checkNotNullParameter(ship, "ship");
        UUID uuid = UUID.randomUUID();

        String id = "Queue" + uuid;
        Ship design = ship.copy(id);
        currentItem = new QueueItem(QueueItemType.SHIP,
                design.getId(), Localization.localize(ship.getName()),
                design.getProductionCost(), false);
        registerShipDesign(design);
    }

    
    /**
     * Only the placeholder is replaced directly. When trade goods are current, the building waits
     * in the queue, and the trade-goods case of completeItem moves it up. A full queue or a
     * duplicate is dropped silently.
     */
    public void enqueueBuilding(Building building) {
        Intrinsics.checkNotNullParameter(building, "building");
        String stringId = building.getStringID();

        if (currentItem.getType() == QueueItemType.NONE) {
            setCurrentBuilding(building);
            return;
        }

        if (isQueueFull()) {
            return;
        }

        if (Intrinsics.areEqual(currentItem.getItemId(), stringId)) {
            return;
        }

        if (isQueued(stringId)) {
            return;
        }

        queue.add(new QueueItem(QueueItemType.BUILDINGS, stringId,
                building.getDisplayName(), building.getProductionCost(), false));
    }

    
    /**
     * Uses the same cost rule as startRefit. A refit of the same old ship can be queued more than
     * once; all such entries share one design-map key.
     */
    public void enqueueRefit(Ship newShip, Ship oldShip) {
        Intrinsics.checkNotNullParameter(newShip, "newShip");
        Intrinsics.checkNotNullParameter(oldShip, "oldShip");
        Ship refit = newShip.copy("refit-" + oldShip.getId());

        int cost;

        if (currentItem.getType() == QueueItemType.NONE) {
            startRefit(newShip, oldShip);
            return;
        }

        if (isQueueFull()) {
            return;
        }

        cost = refit.getProductionCost() - (int) (oldShip.getProductionCost() * 0.5);

        if (cost < 50) {
            cost = 50;
        }
        StringBuilder idBuilder;
        String id;
        String name;
        idBuilder = new StringBuilder("refit-");
        id = idBuilder.append(oldShip.getId()).toString();

        name = "Refit to " + Localization.localize(newShip.getName());
        queue.add(new QueueItem(QueueItemType.SHIP_REFIT, id, name, cost, false));

        registerShipDesign(refit);
    }

    
    /**
     * Each queued ship gets its own UUID-based id. Mask 16 forces the item to be non-persistent.
     */
    public void enqueueShip(Ship ship) {
        Intrinsics.checkNotNullParameter(ship, "ship");
        if (currentItem.getType() == QueueItemType.NONE) {
            startShipBuild(ship);
            return;
        }
        if (isQueueFull()) {
            return;
        }
        Ship design = ship.copy("Queue-" + UUID.randomUUID());

        queue.add(new QueueItem(QueueItemType.SHIP,
                design.getId(), Localization.localize(design.getName()),
                design.getProductionCost(), false, 16, null));

        registerShipDesign(design);
    }

    
    /**
     * The current item is replaced as well, because advanceQueue runs on the now-empty queue.
     */
    public void clearQueue() {
        progress = 0;
        queue.clear();
        advanceQueue();
    }

    
    /**
     * Raises progress to the unscaled cost without completing the item. The next addProgress call
     * completes it, unless the speed multiplier lifts the threshold higher.
     */
    public void addRemainingProgress() {
        progress = progress + getRemainingCost();
    }

    
    public String getBuildingId() {
        return currentItem.getType() != QueueItemType.BUILDINGS ? "-1" : currentItem.getItemId();
    }

    // price per remaining point falls from 4 as the progress percentage rises
    public int getBuyCost() {
        // The percentage is truncated before scaling, and each percent removes 0.02 from the
        // factor. Example: cost 200 and progress 50 give 25%, a factor of 3.5, 150 remaining and a
        // price of 525.
        float factor = (int) ((float) progress / currentItem.getCost() * 100) * -0.02F + 4;
        return (int) (getRemainingCost() * factor);
    }

    public String getCurrentItemId() {
        return currentItem.getItemId();
    }

    /**
     * Building items show their building's image; all other types show the MINUS icon's ordinal.
     */
    public int getImageIndex2() {
        QueueItemType type = currentItem.getType();
        int imageIndex;
        if (type == QueueItemType.BUILDINGS) {
            imageIndex = Building.Info.getBuilding(getBuildingId()).getImageIndex();
        } else {
            imageIndex = IconType.MINUS.ordinal();
        }
        return imageIndex;
    }

    
    /**
     * The design name after the nine-character Refit to prefix is inserted into the localized
     * colony_production_refit message.
     */
    public String getDisplayDescription() {
        String description;
        if (kotlin.text.StringsKt.startsWith(currentItem.getDisplayName(), "Refit to ", false)) {
            I18NBundle bundle = Localization.getStringsBundle();

            Object[] args = new Object[1];
            String designName = currentItem.getDisplayName().substring(9);
            Intrinsics.checkNotNullExpressionValue(designName, "substring(...)");

            args[0] = designName;
            String formatted = bundle.format("colony_production_refit", args);
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
            description = formatted;
        } else {
            description = currentItem.getDisplayName();
        }
        return description;
    }

    /**
     * Uses the unscaled cost and never goes negative: cost 100 with progress 130 gives 0.
     */
    public int getRemainingCost() {
        int remaining = currentItem.getCost() - progress;
        return (remaining >= 0) ? remaining : 0;
    }

    
    /**
     * Example: progress 75 of cost 300 gives 25.
     */
    public int getProgressPercent() {
        if (currentItem.getCost() == 0) {
            return 0;
        }
        int percent = (int) ((float) progress / currentItem.getCost() * 100);
        return percent <= 100 ? percent : 100;
    }

    public int getProgress() {
        return this.progress;
    }

    
    public LinkedList<QueueItem> getQueue() {
        return this.queue;
    }

    
    public Map<String, Ship> getShipDesigns() {
        return queuedShipDesigns;
    }

    public int getCost() {
        return currentItem.getCost();
    }

    
    /**
     * Valid only while the current item is a ship or refit with a registered design.
     */
    public int getShipIcon() {
        ShipType shipType = getShipHull();
        int empireId = colonyId;

        Object design = queuedShipDesigns.get(currentItem.getItemId());
        Intrinsics.checkNotNull(design);

        return shipType.getIcon(empireId, ((Ship) design).getIconVariant());
    }

    
    public ShipType getShipHull() {
        Object design = queuedShipDesigns.get(currentItem.getItemId());
        Intrinsics.checkNotNull(design);
        return ((Ship) design).getShipType();
    }

    
    /**
     * Returns true for NONE, and for a trade-goods building through the fall-through into the NONE
     * case. Other buildings and all ship items return false.
     */
    public boolean isTradeGoodsItem() {
       switch (currentItem.getType()) {
           case BUILDINGS: {
               if (Building.Info.getBuilding(currentItem.getItemId()).getBuildingType() != BuildingType.TRADEGOODS) {
                   break;
               }
           }
           case NONE:
               return true;
       }
       return false;
    }

    public float getProductionFactor() {
        return this.productionFactor;
    }

    
    public QueueItemType getItemType() {
        return currentItem.getType();
    }
}
