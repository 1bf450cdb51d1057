/*
 * Draws a texture stretched over the actor and shifts its horizontal texture coordinates each
 * frame so the image appears to scroll. The shift grows with time spent visible, multiplied by
 * speed, and reversed flips its sign.
 */
package scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollingImage extends Actor {

  private float speed;
  private boolean reversed;
  private final Texture texture;
  private float offset;

  public ScrollingImage(
      int x,
      int y,
      Texture texture,
      float initialOffset,
      boolean reversed,
      int width,
      int height,
      boolean visible) {
    super();
    Intrinsics.checkNotNullParameter(texture, "texture");
    this.texture = texture;
    // The fourth argument becomes the scroll speed; offset starts at zero.
    this.speed = initialOffset;
    this.reversed = reversed;
    setPosition(x, y);
    // -1 leaves that dimension at the actor's current value.
    if (width != -1) {
      setWidth(width);
    }
    if (height != -1) {
      setHeight(height);
    }
    setVisible(visible);
  }

  // Bits set in mask select the default value of the matching parameter.
  public ScrollingImage(
      int x,
      int y,
      Texture texture,
      float initialOffset,
      boolean reversed,
      int width,
      int height,
      boolean visible,
      int mask,
      DefaultConstructorMarker constructorMarker) {
    this(
        (mask & 1) != 0 ? 0 : x,
        (mask & 2) != 0 ? 0 : y,
        texture,
        (mask & 8) != 0 ? 0.0f : initialOffset,
        (mask & 16) != 0 ? true : reversed,
        (mask & 32) != 0 ? -1 : width,
        (mask & 64) != 0 ? -1 : height,
        (mask & 128) != 0 ? true : visible);
  }

  public final void dispose() {
    clearActions();
    remove();
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    Intrinsics.checkNotNullParameter(batch, "batch");
    // Time only accumulates while the image is visible, because hidden images return here.
    if (!isVisible()) {
      return;
    }
    super.draw(batch, parentAlpha);
    // Shift the horizontal texture coordinates over time to scroll the image.
    offset += Gdx.graphics.getDeltaTime();
    // With speed 0.1 after 2 visible seconds, the shift is 0.2, so u runs from 0.2 to 1.2, or from
    // -0.2 to 0.8 when reversed.
    float shift = (reversed ? -1 : 1) * offset * speed;
    batch.draw(texture, getX(), getY(), getWidth(), getHeight(), 0 + shift, 1.0f, 1 + shift, 0.0f);
  }

  public final void setReversed(boolean reversed) {
    this.reversed = reversed;
  }

  /**
   * The new speed multiplies the whole accumulated offset, so the image jumps to a new shift
   * rather than only changing pace.
   */
  public final void setSpeed(float speed) {
    this.speed = speed;
  }
}
