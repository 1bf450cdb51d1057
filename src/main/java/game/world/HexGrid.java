/*
 * Builds a fixed 15 by 7 grid of HexTile neighbour sets plus a pixel center for each cell, and
 * answers range queries by walking those neighbour sets ring by ring. Tiles and centers are both
 * indexed [column][row]. disconnectTile edits the neighbours' sets in place, so later
 * findPointsInRange calls route around the removed tile.
 */
package game.world;

import geometry.Point;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HexGrid {
   public static final Companion Companion = new Companion(null);
   private static final int WIDTH = 15;
   private static final int HEIGHT = 7;
   private final HexTile[][] tiles;
   private final Point[][] centers;

   public HexGrid() {
      int width = WIDTH;
      HexTile[][] tileColumns = new HexTile[width][];

      for(int column = 0; column < width; ++column) {
         HexTile[] tileColumn = new HexTile[HEIGHT];
         tileColumns[column] = tileColumn;
      }

      this.tiles = tileColumns;
      width = WIDTH;
      Point[][] centerColumns = new Point[width][];

      for(int column = 0; column < width; ++column) {
         Point[] centerColumn = new Point[HEIGHT];
         centerColumns[column] = centerColumn;
      }

      this.centers = centerColumns;
      width = WIDTH;

      for(int column = 0; column < width; ++column) {
         int height = HEIGHT;

         for(int row = 0; row < height; ++row) {
            this.tiles[column][row] = new HexTile(column, row);
            // Centers step 75 pixels per column and 100 per row, with even columns shifted up 15;
            // e.g. column 0 row 2 gives (0, 185) and column 1 row 2 gives (75, 235).
            int centerX = column * 75;
            int rowY = row * 100;
            int centerY = rowY - 15;
            // Odd columns sit half a tile lower than even ones.
            if(column % 2 != 0) {
               centerY = rowY + 35;
            }

            this.centers[column][row] = new Point(centerX, centerY);
         }
      }

   }

   private final HexTile getTile(int x, int y) {
      // Out-of-range indices throw from the array access itself; checkNotNull guards the nullable
      // slot, which the constructor fills for every cell.
      HexTile tile = this.tiles[x][y];
      Intrinsics.checkNotNull(tile);
      return tile;
   }

   // Default-argument form of findPointsInRange: bit 2 of mask means minDistance defaults to 0.
   public static Set findPointsInRange$default(HexGrid grid, Point point, int minDistance, int maxDistance, int mask, Object marker) {
      return grid.findPointsInRange(point, (mask & 2) != 0 ? 0 : minDistance, maxDistance);
   }

   /**
    * Collects the points whose step distance from {@code point} lies between
    * {@code minDistance} and {@code maxDistance}, walking outwards ring by ring.
    */
   public final Set findPointsInRange(Point point, int minDistance, int maxDistance) {
      Intrinsics.checkNotNullParameter(point, "point");
      // A non-positive maxDistance yields an empty set, and maxDistance 1 returns the first ring
      // only when minDistance is 0 or 1.
      if(maxDistance <= 0) {
         return SetsKt.emptySet();
      } else {
         Set result = new LinkedHashSet();
         Set visited = new LinkedHashSet();
         List rings = new ArrayList();
         visited.add(point);
         Set firstRing = CollectionsKt.toSet(this.getTile(point.getX(), point.getY()).getConnections());
         rings.add(firstRing);
         if(maxDistance == 1) {
            return (minDistance == 0 || minDistance == 1)?firstRing:SetsKt.emptySet();
         } else {
            Set reached = new LinkedHashSet();
            reached.addAll(firstRing);
            // rings ends with maxDistance entries, index i holding points at distance i+1; reached
            // holds every point already placed in a ring so none appears twice, and the origin is
            // never added.
            int ringLimit = maxDistance - 1;
            for(int ring = 0; ring < ringLimit; ++ring) {
               Set nextRing = new LinkedHashSet();

               for(Point current : (Set<Point>)rings.get(ring)) {
                  // visited stops a point from being expanded more than once, and the origin is
                  // pre-marked.
                  if(!visited.contains(current)) {
                     visited.add(current);
                     for(Point neighbour : (Set<Point>)this.getTile(current.getX(), current.getY()).getConnections()) {
                        if(!reached.contains(neighbour) && !Intrinsics.areEqual(neighbour, point)) {
                           nextRing.add(neighbour);
                        }
                     }
                  }
               }

               rings.add(nextRing);
               reached.addAll(nextRing);
            }

            int ringCount = rings.size();

            // Example: minDistance 2 and maxDistance 3 keep rings 1 and 2 (distances 2 and 3) and
            // drop the immediate neighbours.
            for(int ring = 0; ring < ringCount; ++ring) {
               int distance = ring + 1;
               if(distance >= minDistance) {
                  result.addAll((Collection)rings.get(ring));
               }
            }

            return result;
         }
      }
   }

   /**
    * Returns a new Point built from the stored coordinates rather than the stored instance.
    */
   public final Point getCenter(int x, int y) {
      Point center = this.centers[x][y];
      Intrinsics.checkNotNull(center);
      Integer centerX = center.getX();
      Point sameCenter = this.centers[x][y];
      Intrinsics.checkNotNull(sameCenter);
      Integer centerY = sameCenter.getY();
      return new Point(centerX, centerY);
   }

   // Removes this tile from the connections of each of its neighbours.
   public final void disconnectTile(int x, int y) {
      // Iterates over a list copy of this tile's connections; only the neighbours lose their link,
      // matched by Point equality, while this tile keeps its own set.
      Iterator neighbours = CollectionsKt.toList(this.getTile(x, y).getConnections()).iterator();

      while(neighbours.hasNext()) {
         Point neighbour = (Point)neighbours.next();
         this.getTile(neighbour.getX(), neighbour.getY()).removeConnection(new Point(x, y));
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
