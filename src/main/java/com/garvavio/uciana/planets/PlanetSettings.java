package com.garvavio.uciana.planets;

import geometry.RandomUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PlanetSettings {
   public static final PlanetSettings.Companion companion = new PlanetSettings.Companion((DefaultConstructorMarker)null);
   private final int kind;
   private final float size;

   public PlanetSettings(int kind, float size) {
      this.kind = kind;
      this.size = size;
   }

   // Every argument defaulted: a random moon kind and size.
   public PlanetSettings() {
      this(0, 0.0F, 3, (DefaultConstructorMarker)null);
   }

   // Default-arguments constructor: each set bit of mask replaces that argument with a random value.
   public PlanetSettings(int kind, float size, int mask, DefaultConstructorMarker marker) {
      // With bit 2 set, the size is an integer range result scaled by 0.1, so 7 gives 0.7F. Bits
      // other than 1 and 2 have no effect.
      this((mask & 1) != 0 ? RandomUtil.randomInt(6) : kind, (mask & 2) != 0 ? RandomUtil.randomInRange(7, 8) * 0.1F : size);
   }

   public final int getKind() {
      return this.kind;
   }

   // The moon's image index, saved as moonIndex.
   public final int getIndex() {
      return this.kind;
   }

   public final float getSize() {
      return this.size;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
