/*
 * Builds NavigableLabel actors. createNavigableLabel wraps the font in a new LabelStyle, places
 * the label through its integer setters, copies the color with the alpha argument in place of the
 * color's own, and installs the five navigation callbacks; a zIndex or width of -1 and a scale of
 * 1.0 are skipped. createNavigableLabelWithDefaults swaps masked arguments for defaults before
 * delegating. The other long overloads forward to it unchanged, two of them taking a LabelStyle
 * and passing on its font. The short createLabel overloads fix masks so that only the arguments
 * they accept are kept.
 */
package scene;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.nio.CharBuffer;

public abstract class LabelFactoryKt {
   public static final NavigableLabel createNavigableLabel(int x, int y, BitmapFont font, CharSequence text, boolean visible, Color color, int alignment, int origin, float scale, int zIndex, float alpha, boolean wrap, int width, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed) {
      // Each label gets its own new LabelStyle, so labels made here never share a style object.
      Label.LabelStyle style = new Label.LabelStyle();
      style.font = font;
      NavigableLabel label = new NavigableLabel(text, style);
      label.setIntX(x);
      // setIntY adds the Japanese and Korean offset, so the stored Y can differ from y.
      label.setIntY(y);
      label.setOrigin(origin);
      label.setAlignment(alignment);
      label.setVisible(visible);
      // A fresh Color is built, so the color passed in, such as the default Color.WHITE, stays
      // unchanged; WHITE with alpha 0.5 gives (1, 1, 1, 0.5).
      label.setColor(new Color(color.r, color.g, color.b, alpha));
      label.setWrap(wrap);
      if (zIndex != -1) {
         label.setZIndex(zIndex);
      }

      // The scale feeds both the label's own measurements in getTextWidth and getTextHeight and
      // the scene2d font scale.
      if (scale != 1.0F) {
         label.setTextScale(scale);
         label.setFontScale(scale);
      }

      if (width != -1) {
         label.setWidth((float)width);
      }

      label.setLeftAction(moveLeft);
      label.setRightAction(moveRight);
      label.setUpAction(moveUp);
      label.setDownAction(moveDown);
      label.setPressedAction(pressed);
      return label;
   }

   // Each set bit in mask replaces the matching argument with its default value.
   public static NavigableLabel createNavigableLabelWithDefaults(int x, int y, BitmapFont font, CharSequence text, boolean visible, Color color, int alignment, int origin, float scale, int zIndex, float alpha, boolean wrap, int width, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      // Bits follow argument order, from 1 for x to 131072 for pressed. Bit 4 (font) is never
      // tested, so the font is always the caller's.
      if ((mask & 1) != 0) {
         x = 0;
      }

      if ((mask & 2) != 0) {
         y = 0;
      }

      if ((mask & 8) != 0) {
         // The default text is a buffer of 255 zero characters, not an empty string.
         text = CharBuffer.wrap(new char[255]);
      }

      if ((mask & 16) != 0) {
         visible = true;
      }

      if ((mask & 32) != 0) {
         color = Color.WHITE;
      }

      if ((mask & 64) != 0) {
         alignment = 8;
      }

      if ((mask & 128) != 0) {
         origin = 10;
      }

      if ((mask & 256) != 0) {
         scale = 1.0F;
      }

      if ((mask & 512) != 0) {
         // The -1 defaults for zIndex and width mean createNavigableLabel leaves those properties
         // alone.
         zIndex = -1;
      }

      if ((mask & 1024) != 0) {
         alpha = 1.0F;
      }

      if ((mask & 2048) != 0) {
         wrap = false;
      }

      if ((mask & 4096) != 0) {
         width = -1;
      }

      if ((mask & 8192) != 0) {
         moveLeft = () -> Unit.INSTANCE;
      }

      if ((mask & 16384) != 0) {
         moveRight = () -> Unit.INSTANCE;
      }

      if ((mask & 32768) != 0) {
         moveUp = () -> Unit.INSTANCE;
      }

      if ((mask & 65536) != 0) {
         moveDown = () -> Unit.INSTANCE;
      }

      if ((mask & 131072) != 0) {
         pressed = () -> Unit.INSTANCE;
      }

      return createNavigableLabel(x, y, font, text, visible, color, alignment, origin, scale, zIndex, alpha, wrap, width, moveLeft, moveRight, moveUp, moveDown, pressed);
   }

   // The names other callers use for the mask form; a LabelStyle stands for its font.
   public static NavigableLabel createLabel(int x, int y, BitmapFont font, CharSequence text, boolean visible, Color color, int alignment, int origin, float scale, int zIndex, float alpha, boolean wrap, int width, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      return createNavigableLabelWithDefaults(x, y, font, text, visible, color, alignment, origin, scale, zIndex, alpha, wrap, width, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
   }

   public static NavigableLabel createLabel$default(int x, int y, BitmapFont font, CharSequence text, boolean visible, Color color, int alignment, int origin, float scale, int zIndex, float alpha, boolean wrap, int width, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      return createNavigableLabelWithDefaults(x, y, font, text, visible, color, alignment, origin, scale, zIndex, alpha, wrap, width, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
   }

   public static NavigableLabel createLabelDefault(int x, int y, BitmapFont font, CharSequence text, boolean visible, Color color, int alignment, int origin, float scale, int zIndex, float alpha, boolean wrap, int width, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      return createNavigableLabelWithDefaults(x, y, font, text, visible, color, alignment, origin, scale, zIndex, alpha, wrap, width, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
   }

   public static NavigableLabel createLabelWithDefaults(int x, int y, BitmapFont font, CharSequence text, boolean visible, Color color, int alignment, int origin, float scale, int zIndex, float alpha, boolean wrap, int width, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      return createNavigableLabelWithDefaults(x, y, font, text, visible, color, alignment, origin, scale, zIndex, alpha, wrap, width, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
   }

   public static NavigableLabel createNavigableLabel(int x, int y, BitmapFont font, CharSequence text, boolean visible, Color color, int alignment, int origin, float scale, int zIndex, float alpha, boolean wrap, int width, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      return createNavigableLabelWithDefaults(x, y, font, text, visible, color, alignment, origin, scale, zIndex, alpha, wrap, width, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
   }

   public static NavigableLabel createNavigableLabel$default(int x, int y, BitmapFont font, CharSequence text, boolean visible, Color color, int alignment, int origin, float scale, int zIndex, float alpha, boolean wrap, int width, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      return createNavigableLabelWithDefaults(x, y, font, text, visible, color, alignment, origin, scale, zIndex, alpha, wrap, width, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
   }

   public static NavigableLabel labelAt(int x, int y, BitmapFont font, CharSequence text, boolean visible, Color color, int alignment, int origin, float scale, int zIndex, float alpha, boolean wrap, int width, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      return createNavigableLabelWithDefaults(x, y, font, text, visible, color, alignment, origin, scale, zIndex, alpha, wrap, width, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
   }

   public static NavigableLabel createLabel(int x, int y, Label.LabelStyle font, CharSequence text, boolean visible, Color color, int alignment, int origin, float scale, int zIndex, float alpha, boolean wrap, int width, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      // createNavigableLabel builds its own LabelStyle, so no other setting on the passed style is
      // carried over.
      return createNavigableLabelWithDefaults(x, y, font.font, text, visible, color, alignment, origin, scale, zIndex, alpha, wrap, width, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
   }

   public static NavigableLabel createLabel$default(int x, int y, Label.LabelStyle font, CharSequence text, boolean visible, Color color, int alignment, int origin, float scale, int zIndex, float alpha, boolean wrap, int width, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
      return createNavigableLabelWithDefaults(x, y, font.font, text, visible, color, alignment, origin, scale, zIndex, alpha, wrap, width, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
   }

   /** A label with every other argument at its default. */
   public static NavigableLabel createLabel(int x, int y, BitmapFont font) {
      // 262136 sets every bit from 8 to 131072, so text, visible, color and every later argument
      // take defaults; only x, y and font come from the caller.
      return createNavigableLabelWithDefaults(x, y, font, null, false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262136, null);
   }

   public static NavigableLabel createLabel(int x, int y, BitmapFont font, CharSequence text) {
      // 262128 is the previous mask without bit 8, so the caller's text is kept.
      return createNavigableLabelWithDefaults(x, y, font, text, false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262128, null);
   }

   public static NavigableLabel createLabel(int x, int y, BitmapFont font, boolean visible, float scale) {
      // 261864 is 262136 without bits 16 and 256, so visible and scale come from the caller, while
      // text defaults to the 255-character buffer.
      return createNavigableLabelWithDefaults(x, y, font, null, visible, null, 0, 0, scale, 0, 0.0F, false, 0, null, null, null, null, null, 261864, null);
   }

   public static NavigableLabel createLabel(int x, int y, BitmapFont font, CharSequence text, boolean visible, Color color, int alignment) {
      // 262016 clears bits 8, 16, 32 and 64, keeping text, visible, color and alignment. A null
      // color is turned into WHITE here because bit 32 is not set to do it.
      return createNavigableLabelWithDefaults(x, y, font, text, visible, color == null ? Color.WHITE : color, alignment, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262016, null);
   }
}
