/*
 * Shows a moving square window onto a source image. act copies a square from the source pixmap,
 * starting at scrollX, into its own pixmap and uploads that pixmap to a texture. draw renders the
 * texture through a shader taken from Assets. The actor is sized to the source texture's height
 * and scaled so that this height appears as figmaHeight. setTexture swaps the source image and
 * makes the next act redraw, and remove disposes the pixmaps and texture the actor holds.
 */
package scene;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.core.Assets;

public final class PixmapScroller extends Actor {

  private final Pixmap scrollPixmap;
  private final Texture scrollTexture;
  private final TextureRegion region;
  private Pixmap sourcePixmap;
  private float scrollX;
  private float speed;
  /**
   * Set after the first copy and cleared by setTexture; with loop true, the window is filled once
   * and then left as it is.
   */
  private boolean prepared;
  private final boolean loop;

  public PixmapScroller(
      int x, int y, Texture texture, int figmaHeight, float speed, boolean loop, float startX) {
    super();
    Intrinsics.checkNotNullParameter(texture, "texture");
    this.speed = speed;
    this.loop = loop;
    this.scrollX = startX;
    this.scrollPixmap =
        new Pixmap(texture.getHeight(), texture.getHeight(), Pixmap.Format.RGBA8888);
    this.scrollTexture = new Texture(scrollPixmap);
    setPosition(x, y);
    setSize(texture.getHeight(), texture.getHeight());
    // For example, a texture 128 units high with figmaHeight 64 gives a scale of 0.5 on both axes.
    setScaleX((float) figmaHeight / texture.getHeight());
    setScaleY(getScaleX());
    setTexture(texture);
    Texture.TextureFilter filter = Texture.TextureFilter.Linear;
    scrollTexture.setFilter(filter, filter);
    this.region = new TextureRegion(scrollTexture);
    // Flip vertically, since pixmap rows run top-down.
    this.region.setRegion(0.0f, 1.0f, 1.0f, 0.0f);
  }

  // Bits set in mask select the default value of the matching parameter.
  public PixmapScroller(
      int x,
      int y,
      Texture texture,
      int figmaHeight,
      float speed,
      boolean loop,
      float startX,
      int mask,
      DefaultConstructorMarker constructorMarker) {
    this(
        (mask & 1) != 0 ? 0 : x,
        (mask & 2) != 0 ? 0 : y,
        texture,
        figmaHeight,
        speed,
        (mask & 32) != 0 ? false : loop,
        (mask & 64) != 0 ? 0.0f : startX);
  }

  @Override
  public void act(float delta) {
    if (loop && prepared) {
      return;
    }
    Pixmap pixmap = sourcePixmap;
    if (pixmap != null) {
      float newX = scrollX + speed * delta;
      scrollX = newX;
      // Wraps to the start once the window would run past the source's right edge: with width 100
      // on a 300-wide source, a scrollX of 210 gives 310 and resets to 0.
      if (newX + getWidth() > pixmap.getWidth()) {
        scrollX = 0.0f;
      }
      // Copy the visible square of the source into the scroll texture.
      scrollPixmap.drawPixmap(
          sourcePixmap,
          (int) scrollX,
          0,
          (int) getWidth(),
          (int) getWidth(),
          0,
          0,
          (int) getWidth(),
          (int) getWidth());
      scrollTexture.draw(scrollPixmap, 0, 0);
      prepared = true;
    }
  }

  public final void dispose() {
    Pixmap pixmap = sourcePixmap;
    if (pixmap != null) pixmap.dispose();
    sourcePixmap = null;
    scrollTexture.dispose();
    remove();
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    Intrinsics.checkNotNullParameter(batch, "batch");
    // The shader applies only to this draw; setting it back to null afterwards returns the batch
    // to its default shader for later actors.
    batch.setShader(Assets.getInstance().getShader());
    batch.setColor(
        getColor().r,
        getColor().g,
        getColor().b,
        parentAlpha * getColor().a);
    batch.draw(
        region,
        getX(),
        getY(),
        getOriginX(),
        getOriginY(),
        getWidth(),
        getHeight(),
        getScaleX(),
        getScaleY(),
        getRotation());
    batch.setShader(null);
  }

  public final float getScrollX() {
    return scrollX;
  }

  public final void setScrollX(int scrollX) {
    this.scrollX = scrollX;
  }

  @Override
  public boolean remove() {
    Pixmap pixmap = sourcePixmap;
    if (pixmap != null) {
      pixmap.dispose();
    }
    sourcePixmap = null;
    scrollTexture.dispose();
    if (!scrollPixmap.isDisposed()) {
      scrollPixmap.dispose();
    }
    return super.remove();
  }

  /**
   * Disposes the previous source pixmap first. The new one comes from the texture's data, which is
   * prepared if needed, and this actor disposes it on the next swap, dispose or remove.
   */
  public final void setTexture(Texture texture) {
    Intrinsics.checkNotNullParameter(texture, "texture");
    Pixmap pixmap = sourcePixmap;
    if (pixmap != null) {
      pixmap.dispose();
    }
    if (!texture.getTextureData().isPrepared()) {
      texture.getTextureData().prepare();
    }
    sourcePixmap = texture.getTextureData().consumePixmap();
    prepared = false;
  }

  public final void setSpeed(float speed) {
    this.speed = speed;
  }
}
