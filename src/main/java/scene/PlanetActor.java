/*
 * Keeps the chosen Resource and swaps the image's region to match it. setPosition and the int
 * accessors keep the group on whole units, while the int width and height are read from the image
 * rather than the group.
 */
package scene;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvavio.uciana.planets.Resource;

import kotlin.jvm.internal.Intrinsics;

import app.core.Assets;

/**
 * A group holding one image whose region is chosen by a Resource value, positioned in whole
 * pixels.
 */
public final class PlanetActor extends Group {

  private final Image image;
  private Resource type = Resource.WHEAT;
  private float alpha = 0.9f;

  public PlanetActor(TextureRegion texture) {
    super();
    Intrinsics.checkNotNullParameter(texture, "texture");
    this.image = new Image(texture);
    addActor(this.image);
  }

  public final void setType(Resource value) {
    Intrinsics.checkNotNullParameter(value, "value");
    // Regions are looked up by ordinal minus one, so the Resource with ordinal 1 uses region 0.
    int regionIndex = value.ordinal() - 1;
    image.setDrawable(
        new TextureRegionDrawable(Assets.getInstance().getRegions().get(regionIndex)));
    type = value;
  }

  public final void setIntX(int i) {
    setX(i);
  }

  public final void setIntY(int i) {
    setY(i);
  }

  public final int getIntHeight() {
    return (int) image.getHeight();
  }

  public final Image getImage() {
    return image;
  }

  public final int getIntWidth() {
    return (int) image.getWidth();
  }

  public final int getIntX() {
    return (int) getX();
  }

  public final int getIntY() {
    return (int) getY();
  }

  @Override
  public void setPosition(float x, float y) {
    // Truncates toward zero, so 10.7 becomes 10 and -0.5 becomes 0.
    setIntX((int) x);
    setIntY((int) y);
  }

  public final Resource getType() {
    return type;
  }

  /**
   * Only the group's colour alpha changes; the group multiplies its children's alpha by it when
   * drawing.
   */
  public final void setAlpha(float alpha) {
    getColor().a = alpha;
    this.alpha = alpha;
  }
}
