package model;

import app.core.Localization;
import d2.n_2;
import o2.m_2;

/**
 * Constant order is the promotion ladder: inc and dec move by ordinal, so reordering changes which
 * rank a skill change reaches.
 */
public enum Rarity {
   COMMON(10, "governor_rarity_common"),
   UNCOMMON(1, "governor_rarity_uncommon"),
   RARE(2, "governor_rarity_rare"),
   EPIC(5, "governor_rarity_epic"),
   LEGENDARY(4, "governor_rarity_legendary");

   private static final i2.a_2 $ENTRIES = i2.b_2.a(values());
   private final int color;
   private final String displayNameId;

   private Rarity(int color, String displayNameId) {
      this.color = color;
      this.displayNameId = displayNameId;
   }

   public static i2.a_2 getEntries() {
      return $ENTRIES;
   }

   public final Rarity dec() {
      Rarity previous = (Rarity) n_2.Y(getEntries(), this.ordinal() - 1);
      // A null neighbour keeps the current rank.
      if (previous == null) {
         previous = this;
      }

      return previous;
   }

   public final int getColor() {
      return this.color;
   }

   public final String getDisplayName() {
      // Looked up in the strings bundle on every call, so the text follows the current language.
      String displayName = Localization.getStringsBundle().get(this.displayNameId);
      m_2.d(displayName, "get(...)");
      return displayName;
   }

   public final Rarity inc() {
      Rarity next = (Rarity) n_2.Y(getEntries(), this.ordinal() + 1);
      if (next == null) {
         next = this;
      }

      return next;
   }
}
