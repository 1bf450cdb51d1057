/*
 * Extends the scene2d Label with integer positioning, text measurement scaled by a separate text
 * scale, point hit tests, and five navigation callbacks exposed through the Anchored interface. An
 * alpha of exactly 0.4 marks the label as disabled, and contains and hitsWithMargin then report no
 * hit. Vertical placement adds an offset for Japanese and Korean, applied each time Y is set.
 */
package scene;

import app.core.Localization;

import kotlin.collections.CollectionsKt;

import geometry.Point;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.settings.Language;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class NavigableLabel extends Label implements Anchored {
   private final LabelStyle labelStyle;
   /**
    * Shared by both text measurements; each call overwrites its contents, so it carries nothing
    * from one call to the next.
    */
   private final GlyphLayout glyphLayout;
   private float scale;
   private String text;
   private Function0 leftAction;
   private Function0 rightAction;
   private Function0 upAction;
   private Function0 downAction;
   private Function0 pressedAction;

   public NavigableLabel(CharSequence text, LabelStyle labelStyle) {
      super(text, labelStyle);
      this.labelStyle = labelStyle;
      this.glyphLayout = new GlyphLayout();
      this.scale = 1.0F;
      this.text = "";
      // Each action starts as a no-op returning Unit.INSTANCE, so the anchors are non-null unless
      // a setter passes null.
      this.leftAction = () -> Unit.INSTANCE;
      this.rightAction = () -> Unit.INSTANCE;
      this.upAction = () -> Unit.INSTANCE;
      this.downAction = () -> Unit.INSTANCE;
      this.pressedAction = () -> Unit.INSTANCE;
   }

   public final float getAlpha() {
      return this.getColor().a;
   }

   public final String getTextString() {
      return String.valueOf(this.getText());
   }

   public final int getTextHeight() {
      this.glyphLayout.setText(this.labelStyle.font, this.getTextString());
      // A fixed 15 is added to the measured height before scaling: a layout height of 20 with
      // scale 2 gives (15 + 20) * 2 = 70.
      return (int)((float)(15 + this.glyphLayout.height) * this.scale);
   }

   public final int getTextWidth() {
      this.glyphLayout.setText(this.labelStyle.font, this.getTextString());
      return (int)(this.glyphLayout.width * this.scale);
   }

   public final int getXPosition() {
      return (int)this.getX();
   }

   public final int getYPosition() {
      return (int)this.getY();
   }

   public final boolean hitsWithMargin(Point position, int margin) {
      // An alpha of 0.4 marks the label as disabled.
      if (this.getAlpha() == 0.4F) {
         return false;
      } else {
         // The margin widens the left, right and bottom edges, but top works out to (y - margin) +
         // height + margin, so the top edge stays at the unpadded y + height. With y 100, height
         // 30 and margin 5, the vertical hit range is 95 to 130.
         int x = this.getXPosition() - margin;
         float right = (float)this.getXPosition() + (float)this.getTextWidth() * this.getFontScaleX();
         float marginF = (float)margin;
         int y = this.getYPosition() - margin;
         float top = (float)y + (float)this.getTextHeight() * this.getFontScaleY() + marginF;
         boolean hit = position.getX() > x && position.getX() < right + marginF && position.getY() > y && position.getY() < top;
         return this.isVisible() && hit;
      }
   }

   public final boolean isDisabled() {
      return this.getAlpha() == 0.4F;
   }

   public final boolean isOverflowing() {
      // layout() runs first so the glyph layout height reflects the current text and wrap width.
      this.layout();
      return this.getGlyphLayout().height > this.getHeight();
   }

   public final void setAlpha(float value) {
      this.getColor().a = value;
   }

   public final void setTextScale(float value) {
      this.scale = value;
   }

   @Override
   public Function0 leftAnchor() {
      return this.leftAction;
   }

   @Override
   public Function0 topAnchor() {
      return this.upAction;
   }

   @Override
   public Function0 rightAnchor() {
      return this.rightAction;
   }

   @Override
   public Function0 bottomAnchor() {
      return this.downAction;
   }

   @Override
   public Function0 centerAnchor() {
      return this.pressedAction;
   }

   public void setLeftAction(Function0 value) {
      this.leftAction = value;
   }

   public void setRightAction(Function0 value) {
      this.rightAction = value;
   }

   public void setUpAction(Function0 value) {
      this.upAction = value;
   }

   public void setDownAction(Function0 value) {
      this.downAction = value;
   }

   public void setPressedAction(Function0 value) {
      this.pressedAction = value;
   }

   public int getIntX() {
      return this.getXPosition();
   }

   @Override
   public int getAnchorX() {
      return this.getXPosition();
   }

   public final void setIntX(int x) {
      super.setX((float)x);
   }

   public int getIntY() {
      return this.getYPosition();
   }

   @Override
   public int getAnchorY() {
      return this.getYPosition();
   }

   /**
    * The offset is applied on every set, so writing back a value read from getIntY moves a
    * Japanese or Korean label 5 further: setIntY(100) stores 105, and setIntY(getIntY()) then
    * stores 110.
    */
   public final void setIntY(int y) {
      int offset = 0;
      // Japanese and Korean text is placed five units higher.
      if (CollectionsKt.listOf(new String[]{Language.JAPANESE.getLetters(), Language.KOREAN.getLetters()}).contains(Localization.getLanguage())) {
         offset = 5;
      }

      super.setY((float)y + offset);
   }

   @Override
   public void setPosition(float x, float y) {
      this.setIntX((int)x);
      this.setIntY((int)y);
   }

   public final void setGridPosition(int x, int y) {
      this.setIntX(x);
      this.setIntY(y);
   }

   public final boolean contains(Point position) {
      if (this.getAlpha() == 0.4F) {
         return false;
      } else {
         int x = this.getXPosition();
         // getTextWidth already includes the text scale and is then multiplied by the font scale:
         // a layout width of 50 with both scales at 2 puts the right edge at x + 200.
         float right = (float)x + (float)this.getTextWidth() * this.getFontScaleX();
         int y = this.getYPosition();
         float top = (float)y + (float)this.getTextHeight() * this.getFontScaleY();
         boolean hit = position.getX() > x && position.getX() < right && position.getY() > y && position.getY() < top;
         return this.isVisible() && hit;
      }
   }

   public final void setText(String value) {
      // Updates the displayed text through Label and also keeps a copy in the text field.
      super.setText((CharSequence)value);
      this.text = value;
   }
}
