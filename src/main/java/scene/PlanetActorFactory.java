/*
 * Creates a PlanetActor for a Resource and applies optional settings. A value of -1 for size,
 * scale or zIndex, or Color.CLEAR for color, means that setting is left alone.
 */
package scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garvavio.uciana.planets.Resource;

import kotlin.jvm.internal.Intrinsics;

import app.core.Assets;

public abstract class PlanetActorFactory {

  public static final PlanetActor createPlanetActor(
      int x,
      int y,
      float alpha,
      Resource index,
      int size,
      boolean visible,
      float scale,
      Color color,
      int zIndex) {
    Intrinsics.checkNotNullParameter(index, "index");
    Intrinsics.checkNotNullParameter(color, "color");
    // Same lookup as PlanetActor.setType: ordinal minus one.
    int regionIndex = index.ordinal() - 1;
    TextureRegion region = Assets.getInstance().getRegions().get(regionIndex);
    Intrinsics.checkNotNull(region);
    PlanetActor planetActor = new PlanetActor(region);
    planetActor.setIntX(x);
    planetActor.setIntY(y);
    planetActor.setType(index);
    planetActor.setOrigin(0.0f, 0.0f);
    planetActor.setAlpha(alpha);
    planetActor.setVisible(visible);
    // Sizes the image only, as a square; the group's own size is unchanged.
    if (size != -1) {
      float side = size;
      planetActor.getImage().setSize(side, side);
    }
    if (scale != -1.0f) {
      planetActor.setScale(scale);
    }
    // setColor replaces the whole colour, so a color other than CLEAR also replaces the alpha set
    // above.
    if (!Intrinsics.areEqual(color, Color.CLEAR)) {
      planetActor.setColor(color);
    }
    if (zIndex != -1) {
      planetActor.setZIndex(zIndex);
    }
    return planetActor;
  }

  // Bits set in mask select the default value of the matching parameter.
  public static PlanetActor createPlanetActorWithDefaults(
      int x,
      int y,
      float alpha,
      Resource planetType,
      int size,
      boolean visible,
      float scale,
      Color color,
      int zIndex,
      int mask,
      Object marker) {
    // Bit 8 is never tested, so planetType always passes through. A mask of 68 sets bits 4 and 64:
    // alpha becomes 1.0 and scale becomes -1, which leaves the actor unscaled.
    if ((mask & 1) != 0) {
      x = 0;
    }
    if ((mask & 2) != 0) {
      y = 0;
    }
    if ((mask & 4) != 0) {
      alpha = 1.0f;
    }
    if ((mask & 16) != 0) {
      size = -1;
    }
    if ((mask & 32) != 0) {
      visible = true;
    }
    if ((mask & 64) != 0) {
      scale = -1.0f;
    }
    if ((mask & 128) != 0) {
      color = Color.CLEAR;
    }
    if ((mask & 256) != 0) {
      zIndex = -1;
    }
    return createPlanetActor(x, y, alpha, planetType, size, visible, scale, color, zIndex);
  }
}
