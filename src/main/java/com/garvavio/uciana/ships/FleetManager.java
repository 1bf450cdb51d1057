package com.garvavio.uciana.ships;

import app.core.Localization;

import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.empire.EncounterType;

import diplomacy.DiplomacyEvent;
import diplomacy.EventBus;
import diplomacy.GameState;

import galaxy.Galaxy;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.StringsKt;

import com.garvavio.uciana.starsystem.StarSystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

public final class FleetManager {
    public static final FleetManager instance = new FleetManager();
    public static final FleetManager INSTANCE = instance;
    /**
     * This master list is shared by every method. getFleets hands out a copy, but the lookups
     * below scan this list directly and the first match in list order wins.
     */
    private static final List<Fleet> fleets;
    private static final List<Set<Integer>> fleetSets; // one ID set per empire

    private FleetManager() {}
    static {
        int i;
        fleets = new ArrayList();
        fleetSets = new ArrayList();
        // There are seven sets indexed by empire ID, so addToSet, removeFromSet and getFleetSet
        // throw for IDs outside 0 to 6, even though refreshAll merges fleets for owners up to 9.
        for (i = 0; i < 7; i++) {
            fleetSets.add(i, new LinkedHashSet<Integer>());
        }
    }

    /**
     * Removes the first ship of the given type from the fleet of the specified
     * empire at the star system, and drops the fleet if it becomes empty.
     *
     * @param type The type of ship to be removed.
     * @param starId The ID of the star system.
     * @param empireId The ID of the empire.
     */
    private void removeFleetUnit(ShipType type, int starId, int empireId) {
        // Throws when the empire has no fleet here that is not disbanded. Only that first active
        // fleet is searched, not other fleets at the same system.
        Fleet fleet = findFleet(empireId, starId);
        for (Ship ship : fleet.getShips()) {
            if (ship.getType() == type) {
                // Only the first ship of that type is removed, and the break stops iteration right
                // after the list was changed.
                fleet.getShips().remove(ship);
                break;
            }
        }
        // An emptied fleet leaves the master list at once rather than waiting for refreshAll to
        // drop it.
        if (fleet.isEmpty()) {
            fleets.remove(fleet);
        }
    }

    // Compares two fleets by their system's name or by their ship count.
    private static int compareFleets(ShipSort sortBy, Fleet fleet1, Fleet fleet2) {
        // System IDs index Galaxy's system list, and names are looked up even for the ship-count
        // orders.
        StarSystem system1 = Galaxy.INSTANCE.getSystems().get(fleet1.getSystemId());
        StarSystem system2 = Galaxy.INSTANCE.getSystems().get(fleet2.getSystemId());
        String name1 = Localization.localize(system1.getNameID());
        String name2 = Localization.localize(system2.getNameID());
        switch (sortBy) {
            case A_TO_Z:
                // Case is ignored, so names that differ only in case compare equal and keep their
                // list order.
                return StringsKt.compareTo(name1, name2, true);
            case Z_TO_A:
                return StringsKt.compareTo(name2, name1, true);
            // Counts are subtracted: fleets of 5 and 3 ships give 5 - 3 = 2, so the 5-ship fleet
            // sorts first.
            case SHIPS_HIGHEST_TO_LOWEST:
                return fleet2.getShipCount() - fleet1.getShipCount();
            case SHIPS_LOWEST_TO_HIGHEST:
                return fleet1.getShipCount() - fleet2.getShipCount();
            default:
                // Reached only by a ShipSort value with no case above.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Compares two given values and returns an integer < 0, = 0, or > 0.
     *
     * @param comparator The function used to perform the comparison.
     * @param a The first object to compare.
     * @param b The second object to compare.
     * @return An integer < 0 if the first value is less than the second, 0 if they
     *         are equal, or > 0 if the first value is greater than the second.
     */
    private static int compareValues(Function2 comparator, Object a, Object b) {
        // The comparator must return a Number, and its int value is the result.
        return ((Number) comparator.invoke(a, b)).intValue();
    }

    /**
     * Runs the per-fleet updates on every fleet.
     */
    private void refreshFleets() {
        // Each fleet runs all four updates, in this order, before the next fleet starts.
        for (Fleet fleet : fleets) {
            fleet.updateMovement();
            fleet.updateCombat();
            fleet.updateSupply();
            fleet.updateUpkeep();
        }
    }

    /**
     * Updates contacts between empires whose fleets are in a specified star system.
     *
     * Owners 8 and 9 make no contact; a fleet of owner 8 whose first ship's id
     * starts with "AD" records the ascended encounter once per empire.
     *
     * @param relations Per empire ID, the list checked for the star system's ID.
     * @param starID The identifier of the star system being evaluated.
     */
    private void updateEncounters(Map relations, int starID) {
        // Only fleets that are not disbanded take part, either as the one meeting or as the one
        // being met.
        List<Fleet> systemFleets = getActiveFleets(starID);

        for (Fleet fleet1 : systemFleets) {
            int ownerID1 = fleet1.getOwnerId();
            // An owner on a special turn makes no contacts itself, but its fleets can still be met
            // by others below.
            if (EmpireRegistry.INSTANCE.isSpecialTurn(ownerID1))
                continue;
            Empire empire1 = EmpireRegistry.INSTANCE.getEmpire(ownerID1);

            for (Fleet fleet2 : systemFleets) {
                // This also skips the owner's other fleets in the same system.
                if (ownerID1 == fleet2.getOwnerId()) continue;
                switch (fleet2.getOwnerId()) {
                    case 8:
                        // This assumes the owner-8 fleet holds a ship. refreshAll drops empty
                        // fleets before calling this, and other callers must do the same.
                        Ship ship = fleet2.getShips().get(0);
                        // The prefix test is case-sensitive, and the encounter check makes the
                        // event fire at most once per empire.
                        if (StringsKt.startsWith(ship.getId(), "AD", false)
                                && !empire1.getEncounters().containsKey(EncounterType.ASCENDED_ENCOUNTER.getNameID())) {
                            empire1.setEncounter(EncounterType.ASCENDED_ENCOUNTER.getNameID(), 1);
                            EventBus.INSTANCE.post(new DiplomacyEvent.ResourceEvent(empire1.getId(), new GameState.SystemState(starID), false));
                        }
                        break;

                    case 9:
                        break;

                    default:
                        // Contact is one-way here. The other side adds it when its own fleet is
                        // the outer one, unless that owner is on a special turn.
                        empire1.addContact(fleet2.getOwnerId());
                }
            }

            // Any empire whose relation list holds this star gets mutual contact, with or without
            // a fleet here. This runs once per fleet of ownerID1, so the same pair can be added
            // repeatedly.
            for (Empire empire2 : EmpireRegistry.INSTANCE.getEmpires()) {
                if (ownerID1 != empire2.getId()) {
                    List relationList = (List) relations.get(empire2.getId());
                    // Empires with no entry in relations are skipped.
                    if (relationList != null && relationList.contains(starID)) {
                        empire1.addContact(empire2.getId());
                        empire2.addContact(ownerID1);
                    }
                }
            }
        }
    }

    /**
     * Removes one colony ship from the specified star system for a given empire.
     *
     * @param starID The ID of the star system.
     * @param empireID The ID of the empire.
     */
    public final void removeColony(int starID, int empireID) {
        removeFleetUnit(ShipType.COLONY, starID, empireID);
    }

    /**
     * Removes an ID from the fleet set for the given empire.
     *
     * @param empireID The ID of the empire.
     * @param starID The ID of the star system to remove from the fleet set.
     * @return true if the star system was removed, false otherwise.
     */
    public final boolean removeFromSet(int empireID, int starID) {
        Set fleetSet = (Set)fleetSets.get(empireID);

        return fleetSet.remove(starID);
    }

    /**
     * Removes one construction ship from the specified star system for a given
     * empire.
     *
     * @param starID The ID of the star system.
     * @param empireID The ID of the empire.
     */
    public final void removeConstruction(int starID, int empireID) {
        removeFleetUnit(ShipType.CONSTRUCTION, starID, empireID);
    }

    /**
     * Removes one transport ship from the specified star system for a given empire.
     *
     * @param starID The ID of the star system.
     * @param empireID The ID of the empire.
     */
    public final void removeTransport(int starID, int empireID) {
        removeFleetUnit(ShipType.TRANSPORT, starID, empireID);
    }

    // Returns the owner's fleets sorted in the given order.
    public final List<Fleet> getSortedFleets(int ownerID, ShipSort sortBy) {
        // This sorts a fresh list, so the master list keeps its order.
        List fleets = this.getFleetsByType(ownerID);
        Function2 comparator = (a, b) -> {
            return compareFleets(sortBy, (Fleet)a, (Fleet)b);
        };
        CollectionsKt.sortWith(fleets, (a, b) -> {
            return compareValues(comparator, a, b);
        });
        return fleets;
    }

    /**
     * Adds a fleet to the fleet list.
     *
     * @param fleet The fleet to be added.
     * @return true if the fleet was added successfully, false otherwise.
     */
    public final boolean addFleet(Fleet fleet) {
        // There is no duplicate check, so the same fleet can be added twice.
        return fleets.add(fleet);
    }

    /**
     * Adds an ID to the fleet set for the given empire.
     *
     * @param empireID The ID of the empire.
     * @param starID The ID of the star system to add to the fleet set.
     * @return true if the star system was added, false otherwise.
     */
    public final boolean addToSet(int empireID, int starID) {
        Set fleetSet = (Set)fleetSets.get(empireID);

        return fleetSet.add(starID);
    }

    /**
     * Processes all fleets within a given star system.
     *
     * @param starID The unique identifier of the star system to process fleets in.
     */
    public final void processFleets(int starID) {
        // Runs over a list built beforehand, so fleets added or removed during process do not
        // change which fleets run.
        List<Fleet> systemFleets = this.getActiveFleets(starID);

        for (Fleet fleet : systemFleets) {
            fleet.process(starID);
        }
    }

    // Removes all fleets and empties every fleet set.
    public final void clear2() {
        // The seven sets are emptied, not removed, so per-empire indexes stay valid.
        fleets.clear();

        for (Set set : fleetSets) {
            set.clear();
        }

    }

    /**
     * Checks if a ship is free, meaning it is not part of any fleet.
     *
     * @param id The unique identifier of the ship to check.
     * @return true if the ship is free, false otherwise.
     */
    public final boolean isShipFree(String id) {
        // Returns true when no fleet holds the ship, including when there are no fleets at all.
        List systemFleets = fleets;
        Iterator iterator = systemFleets.iterator();

        while(true) {
            Object found;
            if (iterator.hasNext()) {
                Object element = iterator.next();
                Fleet fleet = (Fleet)element;
                if (!fleet.hasShip(id)) {
                    continue;
                }

                found = element;
            } else {
                found = null;
            }

            if (found == null) {
                return true;
            }

            return false;
        }
    }

    /**
     * Retrieves a fleet by its unique identifier.
     *
     * @param id The unique identifier of the fleet to retrieve.
     * @return The Fleet object with the specified ID; fails if there is none.
     */
    public final Fleet getFleetById(String id) {
        List fleetList = fleets;
        Iterator iterator = fleetList.iterator();

        Object element;
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }

            element = iterator.next();
        } while (!Intrinsics.areEqual(((Fleet)element).getId(), id));

        // Throws when no fleet has this ID. Use hasFleet first when absence is possible.
        Intrinsics.checkNotNull(element);
        return (Fleet)element;
    }

    /**
     * Returns a copy of the list of all fleets.
     *
     * @return A list of all fleets.
     */
    public final List<Fleet> getFleets() {
          // Changing the returned list leaves the master list intact, but the Fleet objects in it
          // are the same ones.
          return CollectionsKt.toMutableList(fleets);
    }

    /**
     * Returns the fleet set for the given empire.
     *
     * @param empireID The ID of the empire whose fleet set is desired.
     * @return The fleet set for the given empire.
     */
    public final Set getFleetSet(int empireID) {
        // This is the live set, so changes made through it change the manager's state.
        return (Set)fleetSets.get(empireID);
    }

    // Sums the command point cost of all ships of the given owner.
    public final int getCommandPoints(int ownerID) {
        // Disbanded fleets count too. No fleets gives 0, and ships costing 2 and 3 give 5.
        Iterable fleets = getFleetsByType(ownerID);
        Collection ships = new ArrayList();
        Iterator count = fleets.iterator();

        while(count.hasNext()) {
            Fleet thief = (Fleet)count.next();
            CollectionsKt.addAll(ships, thief.getShips());
        }

        Iterator thisCollection = ships.iterator();

        int thisCollectio;
        for(thisCollectio = 0; thisCollection.hasNext(); thisCollectio += ((Ship)thisCollection.next()).getType().getCommandPointCost()) {
        }

        return thisCollectio;
    }

    /**
     * Returns a list of ship counts by type ID for the given owner.
     *
     * @param val The ID of the owner.
     * @return A list of ship counts indexed by type ID.
     */
    public final List getCountsById(int val) {
        // Create an ArrayList containing 8 zeros
        List<Integer> counts = CollectionsKt.mutableListOf(new Integer[]{
                0, 0, 0, 0,
                0, 0, 0, 0
        });

        for (Fleet fleet : (List<Fleet>) getFleetsByType(val)) {
            for (Ship ship : fleet.getShips()) {
                int id = ship.getType().getId();
                // Type IDs must be 0 to 7 or set throws. Types with no ships stay at 0.
                counts.set(id, counts.get(id) + 1);
            }
        }
        return counts;
    }

    // Returns the owner's first fleet at the system that is not disbanded; fails if there is none.
    public final Fleet findFleet(int ownerID, int targetSysID) {
        List fleetModel = fleets;
        Iterator systems = fleetModel.iterator();

       Object fleet;
        while (true) {
            if (systems.hasNext()) {
                fleet = systems.next();
                Fleet candidate = (Fleet)fleet;
                // Disbanded fleets are skipped, and the first match in list order is returned.
                if (candidate.getOwnerId() != ownerID || candidate.getSystemId() != targetSysID || candidate.isUnderWay()) {
                    continue;
                }
                break;
            } else {
                fleet = null;
                break;
            }
         }

        // Throws when there is no match.
        Intrinsics.checkNotNull(fleet);
        return (Fleet)fleet;
    }

    /**
     * Returns a list of all fleets owned by a given empire.
     *
     * @param ownerID The unique identifier of the empire whose fleets are desired.
     * @return A list of fleets in the given empire.
     */
    public final List<Fleet> getFleetsByType(int ownerID) {
        List fleetList = fleets;
        Iterable fleetsByType = (Iterable)fleetList;
        Collection arrayList = (Collection)(new ArrayList());
        Iterator system = fleetsByType.iterator();

        while(system.hasNext()) {
            Object element = system.next();
            Fleet fleet = (Fleet)element;
            // Filters on owner only, so disbanded fleets are included. The result is a new list
            // that callers may sort or change.
            if (fleet.getOwnerId() == ownerID) {
                arrayList.add(element);
            }
        }

        return TypeIntrinsics.asMutableList((Collection)arrayList);
    }

    // Returns the fleets at the given system that are not disbanded.
    public final List<Fleet> getActiveFleets(int targetSysID) {
        List fleetModel = fleets;
        Iterable originIterable = fleetModel;
        Collection destination = new ArrayList();

        for (Object element : originIterable) {
            Fleet fleet = (Fleet)element;
            if (fleet.getSystemId() == targetSysID && !fleet.isUnderWay()) {
                destination.add(element);
            }
        }

        return (List)destination;
    }

    // Returns all disbanded fleets.
    public final List getDisbandedFleets() {
        List fleetModel = fleets;
        Iterable originIterable = fleetModel;
        Collection destination = new ArrayList();

        for (Object element : originIterable) {
            Fleet fleet = (Fleet)element;
            if (fleet.isUnderWay()) {
                destination.add(element);
            }
        }

        return (List)destination;
    }

   /**
    * Counts all ships in the fleets of the given owner.
    *
    * @param ownerID The ID of the owner.
    * @return The number of ships.
    */
   public final int getShipCount(int ownerID) {
       // Ships in disbanded fleets are counted.
       Iterable ownerFleets = this.getFleetsByType(ownerID);
       List ships = new ArrayList();
       Iterator iterator = ownerFleets.iterator();

      while(iterator.hasNext()) {
          Fleet fleet = (Fleet)iterator.next();
          CollectionsKt.addAll(ships, fleet.getShips());
       }

       return ships.size();
    }

    // Returns the fleet holding the given ship; fails if there is none.
    public final Fleet findFleetByShip(String shipID) {
        List all = fleets;
        Iterator iterator = all.iterator();

        Object match = null;
        while(iterator.hasNext()) {
            Object candidate = iterator.next();
            if (((Fleet)candidate).hasShip(shipID)) {
                match = candidate;
                break;
            }
        }

        Intrinsics.checkNotNull(match);
        return (Fleet)match;
    }

    /**
     * Counts the number of ready ships in a specific system for a given empire.
     *
     * @param ownerID The ID of the empire.
     * @param targetSysID The ID of the system to count ships in.
     * @return The number of ready ships.
     */
    public final int countReadyShips(int ownerID, int targetSysID) {
        List fleetModel = fleets;
        Iterable originIterable = fleetModel;
        Collection destination = new ArrayList();

        Iterator ships;
        for (ships = originIterable.iterator(); ships.hasNext(); ) {
            Object element = ships.next();
            Fleet tempFleet = (Fleet)element;
            // There is no disbanded check here, unlike hasFleetAt and findFleet.
            if (tempFleet.getOwnerId() == ownerID && tempFleet.getSystemId() == targetSysID) {
                destination.add(element);
            }
        }

        Collection allShips = new ArrayList();
        ships = destination.iterator();

        while(ships.hasNext()) {
            Fleet fleet = (Fleet)ships.next();
            CollectionsKt.addAll(allShips, fleet.getShips());
        }

        if (allShips.isEmpty()) {
            return 0;
        } else {
            int readyCount = 0;
            Iterator it = allShips.iterator();

            while(it.hasNext()) {
                Ship ship = (Ship)it.next();
                if (ship.isReady()) {
                    ++readyCount;
                    // The count throws rather than wrapping past Integer.MAX_VALUE.
                    if (readyCount < 0) {
                    CollectionsKt.throwCountOverflow();
                    }
                }
            }

            return readyCount;
        }
    }

    /**
     * Checks if the fleet with the given ID exists.
     *
     * @param id The unique identifier of the fleet.
     * @return true if the fleet exists, false otherwise.
     */
    public final boolean hasFleet(String id) {
        List fleetList = fleets;
        Iterator iterator = fleetList.iterator();

        while(iterator.hasNext()) {
            Fleet fleet = (Fleet)iterator.next();
            if (Intrinsics.areEqual(fleet.getId(), id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks if a fleet is present in a given system for a specified empire.
     *
     * @param ownerID The ID of the empire.
     * @param targetSysID The ID of the system to check for the fleet.
     * @return True if a fleet that is not disbanded is present, false otherwise.
     */
    public final boolean hasFleetAt(int ownerID, int targetSysID) {
        List fleetModel = fleets;
        Iterator iterator = fleetModel.iterator();

        while(iterator.hasNext()) {
            Fleet fleet = (Fleet)iterator.next();
            if (fleet.getOwnerId() == ownerID && fleet.getSystemId() == targetSysID && !fleet.isUnderWay()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks whether a fleet with the given ID exists.
     *
     * @param id The unique identifier of the fleet.
     * @return True if such a fleet exists, false otherwise.
     */
    public final boolean hasShip(String id) {
        // Matches fleet IDs, not ship IDs, exactly as hasFleet does. isShipFree is the ship
        // lookup.
        List systemFleets = fleets;
        Iterator iterator = systemFleets.iterator();

        while(true) {
            Object found;
            if (iterator.hasNext()) {
                Object element = iterator.next();
                Fleet fleet = (Fleet)element;
                if (!Intrinsics.areEqual(fleet.getId(), id)) {
                    continue;
                }

                found = element;
            } else {
                found = null;
            }

            if (found == null) {
                return false;
            }

            return true;
        }
    }

    // Merges the owner's fleets at the system that are not disbanded into one fleet.
    public final void mergeFleets(int ownerID, int targetSysID) {
        Iterable systemFleets = fleets;
        Collection list = new ArrayList();

        for (Object element : systemFleets) {
            Fleet tempFleet = (Fleet)element;
            if (tempFleet.getOwnerId() == ownerID && tempFleet.getSystemId() == targetSysID && !tempFleet.isUnderWay()) {
                list.add(element);
            }
        }

        // With fewer than two active fleets, nothing changes and no new fleet is made.
        if (list.size() < 2) {
            return;
        }

        // Ships go into a fresh fleet rather than one of the existing ones, so none of the merged
        // fleet objects stays in the list.
        Fleet mergedFleet = Fleet.Companion.create(ownerID, targetSysID);

        for (Fleet fleet : (List<Fleet>)list) {
            for (Ship ship : fleet.getShips()) {
                mergedFleet.addShip(ship);
            }

            // The loop runs over list, a separate collection, so removing from fleets does not
            // disturb it.
            fleets.remove(fleet);
        }

        // If every merged fleet was empty, the owner ends up with no fleet here.
        if (mergedFleet.getShips().size() != 0) {
            // The merged fleet goes to the end of the list, which changes what first-match lookups
            // return.
            fleets.add(mergedFleet);
        }

    }

    /**
     * Drops empty fleets, clears all fleet sets, refreshes all fleets, merges
     * each owner's fleets in every system and updates encounters there.
     */
    public final void refreshAll() {
        List fleetList = fleets;
        Collection emptyFleets = (Collection)(new ArrayList());
        Iterator iterator = fleetList.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            Fleet fleet = (Fleet)element;
            // Empty fleets are dropped first, so merging and the get(0) in updateEncounters see
            // only fleets with ships.
            if (fleet.getShips().isEmpty()) {
                emptyFleets.add(element);
            }
        }

        fleetList.removeAll(emptyFleets);
        Iterator setIterator = fleetSets.iterator();

        while(setIterator.hasNext()) {
            Set systems = (Set)setIterator.next();
            // The sets are cleared before refreshFleets, so whatever the updates add survives this
            // pass.
            systems.clear();
        }

        refreshFleets();
        // Relations are read after the fleet updates.
        Map relations = (Map)(new LinkedHashMap());
        Iterator empireIterator = EmpireRegistry.INSTANCE.getEmpires().iterator();

        while(empireIterator.hasNext()) {
            Empire emp = (Empire)empireIterator.next();
            relations.put(emp.getId(), emp.getRelations());
        }

        Iterator systemIterator = Galaxy.INSTANCE.getSystems().iterator();

        while(systemIterator.hasNext()) {
            StarSystem sys = (StarSystem)systemIterator.next();

            // Owners 0 to 9 are merged in each system before that system's encounters are checked.
            for(int i = 0; i < 10; ++i) {
                instance.mergeFleets(i, sys.getId());
            }

            instance.updateEncounters(relations, sys.getId());
        }

    }

    /**
     * Removes a fleet from the fleet list.
     *
     * @param fleet The fleet to be removed.
     * @return true if the fleet was removed, false otherwise.
     */
    public final boolean removeFleet(Fleet fleet) {
        // Removes the first equal entry only.
        return fleets.remove(fleet);
    }
}
