/*
 * Computes a grid cell's neighbour set once at construction: the four orthogonal cells plus two
 * diagonals chosen by column parity, each kept only if it lies inside the 15 by 7 bounds.
 */
package game.world;

import geometry.Point;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class HexTile {
   private final Set connections;

   public HexTile(int x, int y) {
      // The LinkedHashSet keeps orthogonal neighbours before diagonals, which fixes the order of
      // ring walks in HexGrid.
      this.connections = new LinkedHashSet();
      Point[] sideNeighbours = new Point[4];
      int prevX = x - 1;
      sideNeighbours[0] = new Point(prevX, y);
      int prevY = y - 1;
      sideNeighbours[1] = new Point(x, prevY);
      int nextX = x + 1;
      sideNeighbours[2] = new Point(nextX, y);
      int nextY = y + 1;
      sideNeighbours[3] = new Point(x, nextY);
      Iterable candidates = CollectionsKt.listOf(sideNeighbours);
      Collection inBounds = new ArrayList();
      Iterator iterator = candidates.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();
         Point candidate = (Point)element;
         if(this.isInBounds(candidate)) {
            inBounds.add(element);
         }
      }

      this.connections.addAll(inBounds);
      // Even columns also link to the diagonal tiles on the previous row, odd columns to those on the next row.
      Iterable diagonals;
      // Example: (0,0) keeps only (1,0) and (0,1), while the odd tile (1,0) keeps (0,0), (2,0),
      // (1,1), (0,1) and (2,1).
      if(x % 2 == 0) {
         Point[] evenDiagonals = new Point[2];
         evenDiagonals[0] = new Point(prevX, prevY);
         evenDiagonals[1] = new Point(nextX, prevY);
         diagonals = CollectionsKt.listOf(evenDiagonals);
      } else {
         Point[] oddDiagonals = new Point[2];
         oddDiagonals[0] = new Point(prevX, nextY);
         oddDiagonals[1] = new Point(nextX, nextY);
         diagonals = CollectionsKt.listOf(oddDiagonals);
      }

      candidates = diagonals;
      inBounds = new ArrayList();
      iterator = candidates.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();
         Point candidate = (Point)element;
         if(this.isInBounds(candidate)) {
            inBounds.add(element);
         }
      }

      this.connections.addAll(inBounds);
   }

   private final boolean isInBounds(Point point) {
      // These limits must not exceed HexGrid's WIDTH and HEIGHT, or HexGrid would index cells
      // outside its arrays.
      return point.getX() >= 0 && point.getY() >= 0 && point.getX() < 15 && point.getY() < 7;
   }

   public final Set getConnections() {
      // Returns the live set, which HexGrid.disconnectTile shrinks through removeConnection.
      return this.connections;
   }

   public final void removeConnection(Point connectionToRemove) {
      Intrinsics.checkNotNullParameter(connectionToRemove, "connectionToRemove");
      // Removing a point that is not present leaves the set unchanged.
      this.connections.remove(connectionToRemove);
   }
}
