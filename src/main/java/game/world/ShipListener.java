/*
 * Callbacks for a ship being added, tiles being entered or left, and a turn ending.
 */
package game.world;

import equipment.ComponentSlot;

import geometry.Point;

import com.garvavio.uciana.ships.Ship;

public interface ShipListener {
   void onShipAdded(Ship ship);

   void onTileEntered(Point point, ComponentSlot slot);

   void onTurnEnded();

   void onTileLeft(Point point);
}
