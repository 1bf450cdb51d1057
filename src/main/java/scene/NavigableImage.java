/*
 * Extends the scene2d Image with integer positioning, a tracked texture-region index and point hit
 * tests. The outcome of a hit test depends on an alpha value kept alongside the color's alpha, and
 * an alpha of exactly 0.4 marks the disabled state.
 */
package scene;

import geometry.Point;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.core.Assets;

public final class NavigableImage extends Image {
   /**
    * Kept apart from the color so hit tests can compare against a known float. It starts at 0.9,
    * and only setAlpha changes it, together with the color's alpha.
    */
   private float alpha = 0.9F;
   private int regionIndex;

   public NavigableImage(TextureRegion texture) {
      super(texture);
   }

   public final float getAlpha() {
      return this.alpha;
   }

   public final int getXPosition() {
      return (int)this.getX();
   }

   public final int getYPosition() {
      return (int)this.getY();
   }

   public final int getRegionIndex() {
      return this.regionIndex;
   }

   // Unlike contains, this only reports a hit while the image has the disabled alpha of 0.4.
   public final boolean isHit(Point position) {
      int x = this.getXPosition();
      float right = (float)x + this.getWidth();
      int y = this.getYPosition();
      float top = (float)y + this.getHeight();
      // The bounds are exclusive: an image at x 10 with width 20 registers a hit only for x
      // strictly between 10 and 30.
      boolean hit = position.getX() > x && position.getX() < right && position.getY() > y && position.getY() < top;
      return this.isVisible() && hit && this.alpha == 0.4F;
   }

   public final void setAlpha(float value) {
      this.getColor().a = value;
      this.alpha = value;
   }

   public final void setRegion(int value) {
      this.setDrawable(new TextureRegionDrawable((TextureRegion)Assets.getInstance().getTextureRegions().get(value)));
      this.regionIndex = value;
   }

   public final void setIntX(int value) {
      this.setX((float)value);
   }

   public final void setIntY(int value) {
      this.setY((float)value);
   }

   @Override
   public void setPosition(float x, float y) {
      this.setIntX((int)x);
      this.setIntY((int)y);
   }

   public final boolean contains(Point position) {
      // This is an exact float comparison, so only a value set as 0.4F through setAlpha matches.
      if (this.alpha == 0.4F) {
         return false;
      } else {
         int x = this.getXPosition();
         float right = (float)x + this.getWidth();
         int y = this.getYPosition();
         float top = (float)y + this.getHeight();
         boolean hit = position.getX() > x && position.getX() < right && position.getY() > y && position.getY() < top;
         return this.isVisible() && hit;
      }
   }
}
