/*
 * Tallies added ships per ShipType in two parallel maps, a count and a set of ship ids, both kept
 * in first-seen type order.
 */
package game.world;

import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipType;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ShipRegistry {
   private final Map shipCounts = new LinkedHashMap();
   private final Map shipIdsByType = new LinkedHashMap();

   public final void addShip(Ship ship) {
      Intrinsics.checkNotNullParameter(ship, "ship");
      ShipType version = ship.getType();
      int count;
      // The count rises on every call, even for an id already recorded, whereas the id set ignores
      // duplicates; adding one ship twice gives a count of 2 with one id.
      if(this.shipCounts.containsKey(version)) {
         Object storedCount = this.shipCounts.get(version);
         Intrinsics.checkNotNull(storedCount);
         count = ((Number)storedCount).intValue();
         count = count + 1;
      } else {
         count = 1;
      }

      this.shipCounts.put(version, count);
      Object storedIds;
      Set ids;
      if(this.shipIdsByType.containsKey(version)) {
         storedIds = this.shipIdsByType.get(version);
         Intrinsics.checkNotNull(storedIds);
         ids = (Set)storedIds;
      } else {
         ids = new HashSet();
      }

      ids.add(ship.getId());
      this.shipIdsByType.put(version, ids);
   }

   public final List getShipIds(ShipType shipType) {
      Intrinsics.checkNotNullParameter(shipType, "shipType");
      List ids;
      if(this.shipIdsByType.containsKey(shipType)) {
         Object storedIds = this.shipIdsByType.get(shipType);
         Intrinsics.checkNotNull(storedIds);
         Collection storedCollection = (Collection)storedIds;
         // Returns a fresh copy in HashSet order, so callers cannot alter the stored set; an
         // unknown type gets an empty list.
         ids = new ArrayList(storedCollection);
      } else {
         ids = CollectionsKt.emptyList();
      }

      return ids;
   }

   public final int getTypeCount() {
      // Number of distinct types seen, not of ships.
      return this.shipCounts.size();
   }

   public final Map getShipCounts() {
      // Exposes the live count map, not a copy.
      return this.shipCounts;
   }

   public final boolean isEmpty() {
      return this.shipCounts.isEmpty();
   }
}
