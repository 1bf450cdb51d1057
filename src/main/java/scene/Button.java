/*
 * Builds a menu button from three stacked children: a full-size tinted background, a highlight
 * inset three units on every side, and a text label centred over both. When the button is enabled,
 * the background pulses its alpha forever. showHighlight and reset switch between the pressed look
 * and the normal look by toggling the highlight and recolouring the label. The five callbacks and
 * the two indices are handed out through the Anchored methods, so navigation code can move between
 * buttons and press them. dispose strips the children and detaches the group.
 */
package scene;

import kotlin.Unit;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.core.Assets;

public final class Button extends Group implements Anchored {

  private final Image background;
  private final Image highlight;
  private final NavigableLabel label;

  /**
   * Plain integers returned as they are by getAnchorX and getAnchorY, not derived from the
   * button's position.
   */
  private final int moveLeftIndex;
  private final int moveRightIndex;

  private Function0 moveLeft;
  private Function0 moveRight;
  private Function0 moveUp;
  private Function0 moveDown;
  private Function0 pressed;
  /**
   * Label colour for the normal state, which reset restores; pressedTextColor is the colour that
   * showHighlight applies.
   */
  private Color textColor;
  private Color pressedTextColor;

  /**
   * Size used for the background, the inset highlight and the label centring; these fields are
   * separate from the Group's own width and height.
   */
  private int width;
  private int height;
  private boolean enabled;

  public Button(
      int x,
      int y,
      Color buttonColor,
      Color pressedColor,
      String text,
      BitmapFont textFont,
      Color textColor,
      Color pressedTextColor,
      int width,
      int height,
      boolean enabled,
      boolean visible,
      int moveLeftIndex,
      int moveRightIndex,
      Function0 moveLeft,
      Function0 moveRight,
      Function0 moveUp,
      Function0 moveDown,
      Function0 pressed) {
    super();
    Intrinsics.checkNotNullParameter(buttonColor, "buttonColor");
    Intrinsics.checkNotNullParameter(pressedColor, "pressedColor");
    Intrinsics.checkNotNullParameter(text, "text");
    Intrinsics.checkNotNullParameter(textFont, "textFont");
    Intrinsics.checkNotNullParameter(textColor, "textColor");
    Intrinsics.checkNotNullParameter(pressedTextColor, "pressedTextColor");
    Intrinsics.checkNotNullParameter(moveLeft, "moveLeft");
    Intrinsics.checkNotNullParameter(moveRight, "moveRight");
    Intrinsics.checkNotNullParameter(moveUp, "moveUp");
    Intrinsics.checkNotNullParameter(moveDown, "moveDown");
    Intrinsics.checkNotNullParameter(pressed, "pressed");
    this.textColor = textColor;
    this.pressedTextColor = pressedTextColor;
    this.width = width;
    this.height = height;
    this.enabled = enabled;
    this.moveLeftIndex = moveLeftIndex;
    this.moveRightIndex = moveRightIndex;
    this.moveLeft = moveLeft;
    this.moveRight = moveRight;
    this.moveUp = moveUp;
    this.moveDown = moveDown;
    this.pressed = pressed;
    setPosition(x, y);
    setVisible(visible);
    this.background =
        TextureActorFactoryKt.createTextureActor(
            0,
            0,
            this.width,
            this.height,
            0,
            Assets.getInstance().getTexture(),
            0.0f,
            false,
            0,
            0.0f,
            0.0f,
            0.0f,
            0,
            null,
            null,
            null,
            null,
            null,
            262099,
            null);
    this.background.setColor(buttonColor);
    // Starts the background at 0.7 alpha; when the button is enabled, the pulsing action below
    // then takes over the alpha.
    this.background.getColor().a = 0.7f;
    addActor(this.background);
    if (this.enabled) {
      Image image = this.background;
      // Fades to 0.6 over 0.75 seconds, rises back to 0.8 over 0.75 seconds, and repeats until
      // dispose clears the background's actions.
      image.addAction(
          Actions.forever(Actions.sequence(
              Actions.alpha(0.6f, 0.75f),
              Actions.alpha(0.8f, 0.75f))));
    }
    // Inset by 3 on each side, so a 200 by 50 button gets a 194 by 44 highlight.
    this.highlight =
        TextureActorFactoryKt.createTextureActor(
            3,
            3,
            this.width - 6,
            this.height - 6,
            0,
            Assets.getInstance().getTexture(),
            0.0f,
            false,
            0,
            0.0f,
            0.0f,
            0.0f,
            0,
            null,
            null,
            null,
            null,
            null,
            261968,
            null);
    this.highlight.setColor(pressedColor);
    this.highlight.getColor().a = 0.7f;
    addActor(this.highlight);
    this.label =
        LabelFactoryKt.createLabel(
            0,
            0,
            textFont,
            null,
            false,
            this.textColor,
            0,
            0,
            0.9f,
            0,
            0.0f,
            false,
            0,
            null,
            null,
            null,
            null,
            null,
            261851,
            null);
    // Going through setText centres the label from the start.
    setText(text);
    addActor(this.label);
  }

  // Bits set in mask select the default value of the matching parameter.
  public Button(
      int x,
      int y,
      Color buttonColor,
      Color pressedColor,
      String text,
      BitmapFont textFont,
      Color textColor,
      Color pressedTextColor,
      int width,
      int height,
      boolean enabled,
      boolean visible,
      int moveLeftIndex,
      int moveRightIndex,
      Function0 moveLeft,
      Function0 moveRight,
      Function0 moveUp,
      Function0 moveDown,
      Function0 pressed,
      int mask,
      DefaultConstructorMarker constructorMarker) {
    // width and height have no default and always pass through as given. For example, a mask of
    // 2048 keeps every given value except visible, which becomes true.
    this(
        (mask & 1) != 0 ? 0 : x,
        (mask & 2) != 0 ? 0 : y,
        (mask & 4) != 0 ? Color.WHITE : buttonColor,
        (mask & 8) != 0 ? Color.BLACK : pressedColor,
        (mask & 16) != 0 ? "" : text,
        (mask & 32) != 0
            ? Assets.getInstance().getFont()
            : textFont,
        (mask & 64) != 0 ? Color.BLACK : textColor,
        (mask & 128) != 0 ? Color.WHITE : pressedTextColor,
        width,
        height,
        (mask & 1024) != 0 ? false : enabled,
        (mask & 2048) != 0 ? true : visible,
        (mask & 4096) != 0 ? 0 : moveLeftIndex,
        (mask & 8192) != 0 ? 0 : moveRightIndex,
        (mask & 16384) != 0 ? (() -> Unit.INSTANCE) : moveLeft,
        (32768 & mask) != 0 ? (() -> Unit.INSTANCE) : moveRight,
        (65536 & mask) != 0 ? (() -> Unit.INSTANCE) : moveUp,
        (131072 & mask) != 0 ? (() -> Unit.INSTANCE) : moveDown,
        (mask & 262144) != 0 ? (() -> Unit.INSTANCE) : pressed);
  }

  public final void setBackgroundColor(Color color) {
    Intrinsics.checkNotNullParameter(color, "color");
    background.setColor(color);
  }

  /**
   * The pressed look stays until reset is called.
   */
  public final void showHighlight() {
    highlight.setVisible(true);
    label.setColor(pressedTextColor);
  }

  public final void setHighlightColor(Color color) {
    Intrinsics.checkNotNullParameter(color, "color");
    highlight.setColor(color);
  }

  /**
   * Takes effect at the next showHighlight call, since the label is not recoloured here.
   */
  public final void setPressedTextColor(Color color) {
    Intrinsics.checkNotNullParameter(color, "color");
    pressedTextColor = color;
  }

  public final void setText(String text) {
    Intrinsics.checkNotNullParameter(text, "text");
    label.setText(text);
    // Centres the label from the stored size. Width 200 and text width 80 give x 60; height 50 and
    // text height 20 give y 12 after the extra downward shift of 3.
    label.setIntX(width / 2 - label.getTextWidth() / 2);
    label.setIntY(height / 2 - label.getTextHeight() / 2 - 3);
  }

  /**
   * Recolours the label at once, even while the highlight is shown, and becomes the colour that
   * reset restores.
   */
  public final void setTextColor(Color color) {
    Intrinsics.checkNotNullParameter(color, "color");
    textColor = color;
    label.setColor(color);
  }

  public final void dispose() {
    // Clearing the background's actions first stops the endless pulse before the children are
    // detached.
    background.clearActions();
    background.remove();
    highlight.remove();
    label.remove();
    clearActions();
    clear();
    remove();
  }

  @Override
  public Function0 rightAnchor() {
    return moveRight;
  }

  @Override
  public Function0 topAnchor() {
    return moveUp;
  }

  @Override
  public Function0 leftAnchor() {
    return moveLeft;
  }

  @Override
  public int getAnchorX() {
    return moveLeftIndex;
  }

  /**
   * Returns to the normal look; on a button that is not highlighted it just reapplies textColor.
   */
  public final void reset() {
    highlight.setVisible(false);
    label.setColor(textColor);
  }

  @Override
  public int getAnchorY() {
    return moveRightIndex;
  }

  @Override
  public Function0 centerAnchor() {
    return pressed;
  }

  @Override
  public Function0 bottomAnchor() {
    return moveDown;
  }
}
