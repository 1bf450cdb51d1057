/*
 * Orders governor rarities from COMMON to LEGENDARY, each with a color number and a localization
 * key for its name. inc and dec step through this declaration order, so reordering the constants
 * changes how skill changes move a governor's rarity.
 */
package model;

import app.core.Localization;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public enum Rarity {
   COMMON(10, "governor_rarity_common"),
   UNCOMMON(1, "governor_rarity_uncommon"),
   RARE(2, "governor_rarity_rare"),
   EPIC(5, "governor_rarity_epic"),
   LEGENDARY(4, "governor_rarity_legendary");

   private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
   private final int color;
   private final String displayNameId;

   private Rarity(int color, String displayNameId) {
      this.color = color;
      this.displayNameId = displayNameId;
   }

   public static kotlin.enums.EnumEntries getEntries() {
      return $ENTRIES;
   }

   public final Rarity dec() {
      // getOrNull returns null past either end, so COMMON.dec() and LEGENDARY.inc() return the
      // same constant.
      Rarity previous = (Rarity) CollectionsKt.getOrNull(getEntries(), this.ordinal() - 1);
      if (previous == null) {
         previous = this;
      }

      return previous;
   }

   public final int getColor() {
      return this.color;
   }

   public final String getDisplayName() {
      // Looks up the name by its key in the current strings bundle.
      String displayName = Localization.getStringsBundle().get(this.displayNameId);
      Intrinsics.checkNotNullExpressionValue(displayName, "get(...)");
      return displayName;
   }

   public final Rarity inc() {
      Rarity next = (Rarity) CollectionsKt.getOrNull(getEntries(), this.ordinal() + 1);
      if (next == null) {
         next = this;
      }

      return next;
   }
}
