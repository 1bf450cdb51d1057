/*
 * Creates NavigableImage actors from entries in the shared texture-region table of Assets.
 * createNavigableImage looks up the region, places the image at integer coordinates, and applies
 * size, width, height and z-index only when each is not -1. createNavigableImageWithDefaults maps
 * mask bits to defaults first, and the overloads with other names forward to it unchanged. The
 * region-actor overload passes straight through to TextureActorFactoryKt.
 */
package scene;

import kotlin.jvm.functions.Function0;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.core.Assets;

import java.util.Objects;

public abstract class ImageFactoryKt {
   public static final NavigableImage createNavigableImage(int x, int y, float alpha, int region, int size, int width, int height, int zIndex, boolean visible) {
      // If the region is missing, requireNonNull throws NullPointerException before any image is
      // built.
      Object found = Assets.getInstance().getTextureRegions().get(region);
      Objects.requireNonNull(found);
      TextureRegion txr = (TextureRegion)found;
      NavigableImage image = new NavigableImage(txr);
      image.setIntX(x);
      image.setIntY(y);
      // setRegion looks up the same index again, replaces the drawable, and records the index for
      // getRegionIndex.
      image.setRegion(region);
      image.setAlpha(alpha);
      image.setVisible(visible);
      // Size is applied first, so width or height can override one side: size 40 with width 60
      // gives a 60 by 40 image.
      if (size != -1) {
         image.setSize((float)size, (float)size);
      }

      if (width != -1) {
         image.setWidth((float)width);
      }

      if (height != -1) {
         image.setHeight((float)height);
      }

      if (zIndex != -1) {
         image.setZIndex(zIndex);
      }

      return image;
   }

   // Each set bit in mask replaces the matching argument with its default value.
   public static NavigableImage createNavigableImageWithDefaults(int x, int y, float alpha, int region, int size, int width, int height, int zIndex, boolean visible, int mask, Object marker) {
      // Bit 8 (region) is never tested, so the region index is always the caller's. Every
      // dimension default is -1, which createNavigableImage treats as leave unchanged.
      if ((mask & 1) != 0) {
         x = 0;
      }

      if ((mask & 2) != 0) {
         y = 0;
      }

      if ((mask & 4) != 0) {
         alpha = 1.0F;
      }

      if ((mask & 16) != 0) {
         size = -1;
      }

      if ((mask & 32) != 0) {
         width = -1;
      }

      if ((mask & 64) != 0) {
         height = -1;
      }

      if ((mask & 128) != 0) {
         zIndex = -1;
      }

      if ((mask & 256) != 0) {
         visible = true;
      }

      return createNavigableImage(x, y, alpha, region, size, width, height, zIndex, visible);
   }

   // The names other callers use for the mask form.
   public static NavigableImage createImage(int x, int y, float alpha, int region, int size, int width, int height, int zIndex, boolean visible, int mask, Object marker) {
      return createNavigableImageWithDefaults(x, y, alpha, region, size, width, height, zIndex, visible, mask, marker);
   }

   public static NavigableImage createImage$default(int x, int y, float alpha, int region, int size, int width, int height, int zIndex, boolean visible, int mask, Object marker) {
      return createNavigableImageWithDefaults(x, y, alpha, region, size, width, height, zIndex, visible, mask, marker);
   }

   public static NavigableImage createImageDefault(int x, int y, float alpha, int region, int size, int width, int height, int zIndex, boolean visible, int mask, Object marker) {
      return createNavigableImageWithDefaults(x, y, alpha, region, size, width, height, zIndex, visible, mask, marker);
   }

   public static NavigableImage createImageWithDefaults(int x, int y, float alpha, int region, int size, int width, int height, int zIndex, boolean visible, int mask, Object marker) {
      return createNavigableImageWithDefaults(x, y, alpha, region, size, width, height, zIndex, visible, mask, marker);
   }

   public static NavigableImage createNavigableImage(int x, int y, float alpha, int region, int size, int width, int height, int zIndex, boolean visible, int mask, Object marker) {
      return createNavigableImageWithDefaults(x, y, alpha, region, size, width, height, zIndex, visible, mask, marker);
   }

   public static NavigableImage createNavigableImage$default(int x, int y, float alpha, int region, int size, int width, int height, int zIndex, boolean visible, int mask, Object marker) {
      return createNavigableImageWithDefaults(x, y, alpha, region, size, width, height, zIndex, visible, mask, marker);
   }

   public static SelectableImage createRegionActor$default(int x, int y, int width, int height, int size, TextureRegion region, float alpha, boolean visible, int zIndex, float scale, float originX, float originY, int rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      // Forwards every argument, mask included, without applying any defaults here.
      return TextureActorFactoryKt.createRegionActor$default(x, y, width, height, size, region, alpha, visible, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
   }
}
