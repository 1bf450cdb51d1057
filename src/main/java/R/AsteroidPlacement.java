/*
 * Immutable icon type and integer position; updateBelt reads one per drifting icon, applying the
 * type with setIcon and the coordinates with placeX and placeY.
 */
package R;

import app.game.IconType;

public final class AsteroidPlacement {
   private final IconType index;
   private final int x;
   private final int y;

   public AsteroidPlacement(IconType index, int x, int y) {
      super();
      this.index = index;
      this.x = x;
      this.y = y;
   }

   public final IconType getIndex() {
      return this.index;
   }

   public final int getX() {
      return this.x;
   }

   public final int getY() {
      return this.y;
   }
}
