/*
 * Holds one bonus value with its effect type and formats it for display, choosing the format from
 * the type.
 */
package model;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class Bonus {
   private final float value;
   private final EffectType type;

   public Bonus(float value, EffectType type) {
      Intrinsics.checkNotNullParameter(type, "type");
      this.value = value;
      this.type = type;
   }

   public final float getValue() {
      return this.value;
   }

   public final String getDisplayText() {
      EffectType effectType = this.type;
      String text;
      switch (effectType) {
      case FOOD_PERCENT:
      case PRODUCTION_PERCENT:
      case SCIENCE_PERCENT:
      case HAPPINESS:
      case POP_GROWTH:
      case CREDITS_PERCENT:
      case ASTEROID_BELT_BONUS:
      case GAS_GIANT_BONUS:
         // Percent types show the value times 100, rounded, so 0.15 gives "+15%".
         text = "+" + kotlin.math.MathKt.roundToInt(this.value * 100) + "%";
         break;
      case PREVENT_BLOCKADE:
         text = "";
         break;
      case FOOD_PER_TURN:
      case PRODUCTION_PER_TURN:
      case SCIENCE_PER_TURN:
      case CREDITS_PER_TURN:
      case GROUND_COMBAT:
      case COMMAND_POINTS:
      case INF_PER_COLONY:
         // Flat types truncate toward zero, so 2.9 gives "+2"; PREVENT_BLOCKADE shows no text.
         text = "+" + (int) this.value;
         break;
      default:
         // Any effect type not listed above throws.
         throw new NoWhenBranchMatchedException();
      }

      return text;
   }

   public final EffectType getType() {
      return this.type;
   }
}
