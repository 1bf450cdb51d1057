/*
 * Builds BlankableIcon widgets. createBlankableIcon copies position, alpha, icon type and
 * visibility onto a new icon, resizes its image only when a dimension is not -1, and wires the
 * five navigation callbacks to the icon's left, top, right, bottom and center anchors.
 * createBlankableIconWithDefaults reads a bit mask and swaps the selected arguments for defaults
 * before delegating, and the long public overloads forward to it unchanged. The two short
 * createButton overloads fix masks that fill in everything except position, icon type and, in one
 * of them, visibility.
 */
package scene;

import app.game.UiButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class FocusNavigationKt {
   /**
    * A width or height of -1 leaves that dimension at whatever BlankableIcon starts with; any
    * other value overwrites it on its own.
    */
   public static final BlankableIcon createBlankableIcon(int x, int y, float alpha, UiButton index, boolean visible, int width, int height, Function0 moveLeft, Function0 moveUp, Function0 moveRight, Function0 moveDown, Function0 pressed) {
      BlankableIcon blankableIcon = new BlankableIcon();
      blankableIcon.setIconType(index);
      blankableIcon.setPositionX(x);
      blankableIcon.setPositionY(y);
      blankableIcon.setAlpha(alpha);
      blankableIcon.setVisible(visible);
      if (width != -1) {
         blankableIcon.getImage().setWidth(width);
      }

      if (height != -1) {
         blankableIcon.getImage().setHeight(height);
      }

      // Callbacks are stored exactly as given; this method puts no no-op in place of a null.
      blankableIcon.setLeftAnchor(moveLeft);
      blankableIcon.setTopAnchor(moveUp);
      blankableIcon.setRightAnchor(moveRight);
      blankableIcon.setBottomAnchor(moveDown);
      blankableIcon.setCenterAnchor(pressed);
      return blankableIcon;
   }

   // Each set bit in mask replaces the matching argument with its default value.
   public static BlankableIcon createBlankableIconWithDefaults(int x, int y, float alpha, UiButton index, boolean visible, int width, int height, Function0 moveLeft, Function0 moveUp, Function0 moveRight, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      // Bit values follow argument order: 1 for x, 2 for y, 4 for alpha, 8 for index, 16 for
      // visible, and so on up to 2048 for pressed. Bit 8 is never tested, so index always passes
      // through unchanged.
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
         visible = true;
      }

      // The size defaults are concrete values of 120 by 86 rather than -1, so setting bit 32 or 64
      // always resizes the image.
      if ((mask & 32) != 0) {
         width = 120;
      }

      if ((mask & 64) != 0) {
         height = 86;
      }

      if ((mask & 128) != 0) {
         // Each default callback does nothing and returns Unit.INSTANCE.
         moveLeft = () -> Unit.INSTANCE;
      }

      if ((mask & 256) != 0) {
         moveUp = () -> Unit.INSTANCE;
      }

      if ((mask & 512) != 0) {
         moveRight = () -> Unit.INSTANCE;
      }

      if ((mask & 1024) != 0) {
         moveDown = () -> Unit.INSTANCE;
      }

      if ((mask & 2048) != 0) {
         pressed = () -> Unit.INSTANCE;
      }

      return createBlankableIcon(x, y, alpha, index, visible, width, height, moveLeft, moveUp, moveRight, moveDown, pressed);
   }

   // The names other callers use for the mask form (and createButton for the plain one).
   public static BlankableIcon createBlankableIcon(int x, int y, float alpha, UiButton index, boolean visible, int width, int height, Function0 moveLeft, Function0 moveUp, Function0 moveRight, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      return createBlankableIconWithDefaults(x, y, alpha, index, visible, width, height, moveLeft, moveUp, moveRight, moveDown, pressed, mask, marker);
   }

   public static BlankableIcon createBlankableIcon$default(int x, int y, float alpha, UiButton index, boolean visible, int width, int height, Function0 moveLeft, Function0 moveUp, Function0 moveRight, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      return createBlankableIconWithDefaults(x, y, alpha, index, visible, width, height, moveLeft, moveUp, moveRight, moveDown, pressed, mask, marker);
   }

   public static BlankableIcon createButton$default(int x, int y, float alpha, UiButton index, boolean visible, int width, int height, Function0 moveLeft, Function0 moveUp, Function0 moveRight, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      return createBlankableIconWithDefaults(x, y, alpha, index, visible, width, height, moveLeft, moveUp, moveRight, moveDown, pressed, mask, marker);
   }

   public static BlankableIcon createIcon$default(int x, int y, float alpha, UiButton index, boolean visible, int width, int height, Function0 moveLeft, Function0 moveUp, Function0 moveRight, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      return createBlankableIconWithDefaults(x, y, alpha, index, visible, width, height, moveLeft, moveUp, moveRight, moveDown, pressed, mask, marker);
   }

   public static BlankableIcon createIcon(int x, int y, float alpha, UiButton index, boolean visible, int width, int height, Function0 moveLeft, Function0 moveUp, Function0 moveRight, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      return createBlankableIconWithDefaults(x, y, alpha, index, visible, width, height, moveLeft, moveUp, moveRight, moveDown, pressed, mask, marker);
   }

   public static BlankableIcon createButton(int x, int y, float alpha, UiButton index, boolean visible, int width, int height, Function0 moveLeft, Function0 moveUp, Function0 moveRight, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      return createBlankableIconWithDefaults(x, y, alpha, index, visible, width, height, moveLeft, moveUp, moveRight, moveDown, pressed, mask, marker);
   }

   public static BlankableIcon iconAt(int x, int y, float alpha, UiButton index, boolean visible, int width, int height, Function0 moveLeft, Function0 moveUp, Function0 moveRight, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      return createBlankableIconWithDefaults(x, y, alpha, index, visible, width, height, moveLeft, moveUp, moveRight, moveDown, pressed, mask, marker);
   }

   public static BlankableIcon createBlankIcon(int x, int y, float alpha, UiButton index, boolean visible, int width, int height, Function0 moveLeft, Function0 moveUp, Function0 moveRight, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      return createBlankableIconWithDefaults(x, y, alpha, index, visible, width, height, moveLeft, moveUp, moveRight, moveDown, pressed, mask, marker);
   }

   public static BlankableIcon createButton(int x, int y, UiButton index, boolean visible) {
      // 4068 sets bits 4, 32, 64, 128, 256, 512, 1024 and 2048. Alpha becomes 1.0, the size
      // becomes 120 by 86 and all callbacks become no-ops, while x, y, index and visible keep the
      // caller's values; the 0.0F, 0 and null placeholders are all replaced.
      return createBlankableIconWithDefaults(x, y, 0.0F, index, visible, 0, 0, null, null, null, null, null, 4068, null);
   }

   public static BlankableIcon createButton(int x, int y, UiButton index) {
      // 4084 is 4068 plus bit 16, so visible becomes true even though false is passed here.
      return createBlankableIconWithDefaults(x, y, 0.0F, index, false, 0, 0, null, null, null, null, null, 4084, null);
   }
}
