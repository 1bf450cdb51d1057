/*
 * Stateless singleton for fleet movement. findPath keeps the direct route unless a single wormhole
 * detour is strictly shorter. moveFleetShips either redirects a whole fleet or splits the listed
 * ships into a new registered fleet with its own destination. Distances and wormholes come from
 * Galaxy, and fleets and owners come from FleetManager and EmpireRegistry.
 */
package app.combat;

import app.empire.Empire;
import app.empire.EmpireRegistry;

import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.FleetManager;

import kotlin.collections.CollectionsKt;

import galaxy.Galaxy;

import geometry.Point;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Расчёт кратчайшего пути флота через вормхолы и выделение части кораблей флота в новый флот.
 */
public final class FleetRouting {
    public static final FleetRouting INSTANCE = new FleetRouting();

    private FleetRouting() {}

    /**
     * Находит кратчайший путь (список ID систем) от [fromSystem] до [toSystem], при выгоде — через вормхол.
     */
    public final List<Integer> findPath(int owner, int fromSystem, int toSystem) {
        // Starts as the direct route [toSystem]; a shorter wormhole route replaces it with [entry,
        // exit, toSystem].
        List<Integer> systems = CollectionsKt.mutableListOf(new Integer[]{toSystem});
        if (fromSystem == toSystem) return systems;

        int minDist = Galaxy.INSTANCE.getDistance(fromSystem, toSystem);
        for (Point wh : (List<Point>) Galaxy.INSTANCE.getWormholesOf(owner)) {
            int entry = wh.getX();
            int exit = wh.getY();
            // Orients the wormhole so that entry is the end nearer fromSystem; on a tie, x stays
            // the entry.
            if (Galaxy.INSTANCE.getDistance(fromSystem, wh.getX()) > Galaxy.INSTANCE.getDistance(fromSystem, wh.getY())) {
                entry = wh.getY();
                exit = wh.getX();
            }
            int d2 = Galaxy.INSTANCE.getDistance(fromSystem, entry);
            if (d2 < minDist) {
                // Example: with a direct distance of 10, an entry 2 away and an exit 4 from the
                // target, the total is 2+4+1 = 7 < 10, so the path becomes [entry, exit,
                // toSystem]. A total equal to minDist keeps the earlier route.
                d2 = d2 + Galaxy.INSTANCE.getDistance(exit, toSystem) + 1;
                if (d2 < minDist) {
                    minDist = d2;
                    systems.clear();
                    systems.add(entry);
                    systems.add(exit);
                    systems.add(toSystem);
                }
            }
        }
        // When the entry is the current system it is dropped, leaving [exit, toSystem].
        if (systems.get(0) == fromSystem) systems.remove(0);
        return systems;
    }

    /**
     * Разделяет флот: выделяет указанные корабли в новый флот и назначает ему цель.
     * Если список охватывает весь флот, просто перенаправляет его.
     */
    public final void moveFleetShips(Fleet fleet, int destination, List<String> shipIDs) {
        Intrinsics.checkNotNullParameter(fleet, "fleet");
        Intrinsics.checkNotNullParameter(shipIDs, "shipIDs");
        // Only counts are compared, so any ID list as long as the fleet redirects the original
        // fleet itself.
        if (fleet.getShipCount() == shipIDs.size()) {
            fleet.setDestination(destination);
        } else {
            EmpireRegistry empireRegistry = EmpireRegistry.INSTANCE;
            Empire empireById = empireRegistry.getEmpire(fleet.getOwnerId());
            Empire empire = empireById;
            Fleet newFleet = Fleet.Companion.create(empire.getId(), fleet.getCurrentSystemId());
            // The new fleet is registered and given the original's position and route before any
            // ship moves into it.
            FleetManager.instance.addFleet(newFleet);
            newFleet.setPosition(new Point(fleet.getLocation().getX(), fleet.getLocation().getY()));
            newFleet.setRoute(fleet.getSystemId(), fleet.getDestinationId());

            String id;
            // For each ID the ship is first taken into the new fleet, and removeShip then runs as
            // the loop's update step.
            for (Iterator iterator = shipIDs.iterator(); iterator.hasNext(); fleet.removeShip(id)) {
                id = (String) iterator.next();
                newFleet.getShipList().add(fleet.takeShip(id));
            }

            // Only the split-off fleet gets the new destination; the original keeps its route.
            newFleet.setDestination(destination);
        }
    }
}
