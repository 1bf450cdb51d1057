/*
 * An immutable triple tying a value label and its icon to the number shown, so layoutStats can
 * measure and place each stat uniformly.
 */
package ui.colony;

import java.util.Objects;

import scene.IconBadge;
import scene.NavigableLabel;

public final class StatDisplay {
   private final NavigableLabel valueLabel;
   private final IconBadge icon;
   private final double value;

   public StatDisplay(NavigableLabel valueLabel, IconBadge icon, double value) {
      this.valueLabel = valueLabel;
      this.icon = icon;
      this.value = value;
   }

   public final IconBadge getIcon() {
      return this.icon;
   }

   public final double getValue() {
      return this.value;
   }

   public final NavigableLabel getValueLabel() {
      return this.valueLabel;
   }

   /**
    * Label and icon are compared by their own equals; the value uses Double.compare, so NaN equals
    * NaN while 0.0 and -0.0 differ.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StatDisplay)) {
         return false;
      } else {
         StatDisplay that = (StatDisplay)other;
         if (!Objects.equals(this.valueLabel, that.valueLabel)) {
            return false;
         } else if (!Objects.equals(this.icon, that.icon)) {
            return false;
         } else {
            return Double.compare(this.value, that.value) == 0;
         }
      }
   }

   public int hashCode() {
      // Combines the same three fields as equals with the usual 31 multiplier, keeping equal
      // instances at equal hashes.
      return (this.valueLabel.hashCode() * 31 + this.icon.hashCode()) * 31 + Double.hashCode(this.value);
   }

   public String toString() {
      return "StatDisplay(valueLabel=" + this.valueLabel + ", icon=" + this.icon + ", value=" + this.value + ')';
   }
}
