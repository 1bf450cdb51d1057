/*
 * Holds a ship's attacking, moving and docked flags plus a current order string, where the literal
 * "none" means no order.
 */
package game.world;

import kotlin.jvm.internal.Intrinsics;

public final class ShipState {
   private boolean attacking;
   private boolean moving;
   private boolean docked;
   private String order = "none";

   public final boolean getAttacking() {
      return this.attacking;
   }

   public final boolean getMoving() {
      return this.moving;
   }

   public final boolean getDocked() {
      return this.docked;
   }

   public final boolean hasOrder() {
      // Any value other than "none" counts as an order, and clearOrder restores "none".
      return !Intrinsics.areEqual(this.order, "none");
   }

   public final String getOrder() {
      return this.order;
   }

   public final void clearOrder() {
      this.order = "none";
   }

   public final void setAttacking(boolean attacking) {
      this.attacking = attacking;
   }

   public final void setMoving(boolean moving) {
      this.moving = moving;
   }

   public final void setDocked(boolean docked) {
      this.docked = docked;
   }

   public final void setOrder(String order) {
      // Rejects null, so order is never null and hasOrder's comparison always sees a string.
      Intrinsics.checkNotNullParameter(order, "<set-?>");
      this.order = order;
   }
}
