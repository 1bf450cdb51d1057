/*
 * A bar drawn from a region image with a background texture of the same size, placed at a fixed
 * position; setProgress passes its value straight to the bar's setRegion. containsPoint tests a
 * point against the position and size given at construction.
 */
package R;

import geometry.Point;

import app.core.Assets;

import scene.ImageFactoryKt;
import scene.NavigableImage;
import scene.TextureActorFactoryKt;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ResourceBar extends Group {
   private final int barX;
   private final int barY;
   private final int barWidth;
   private final int barHeight;
   private final NavigableImage bar;
   private final Image background;

   public ResourceBar(int barX, int barY, int barWidth, int barHeight, int progress, boolean visible) {
      super();
      this.barX = barX;
      this.barY = barY;
      this.barWidth = barWidth;
      this.barHeight = barHeight;
      this.bar = ImageFactoryKt.createNavigableImage$default(0, 0, 0.7F, 8, 0, barWidth, barHeight, 0, false, 403, null);
      this.background = TextureActorFactoryKt.createTextureActor$default(0, 0, barWidth, barHeight, 0, Assets.getInstance().getTexture(), 0.5F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262035, null);
      this.setPosition((float)barX, (float)barY);
      this.setVisible(visible);
      NavigableImage bar = this.bar;
      // The background is added after the bar, so scene2d draws it on top of the bar.
      this.addActor(bar);
      this.addActor(this.background);
      bar.setRegion(progress);
   }

   // Arguments whose bit is set in mask are replaced by their default values.
   public ResourceBar(int barX, int barY, int barWidth, int barHeight, int progress, boolean visible, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Width and height have no defaults; progress defaults to 8 and visibility to true.
      this((mask & 1) != 0 ? 0 : barX, (mask & 2) != 0 ? 0 : barY, barWidth, barHeight, (mask & 16) != 0 ? 8 : progress,
            (mask & 32) != 0 ? true : visible);
   }

   public final boolean containsPoint(Point position) {
      // The test uses the stored barX and barY, so moving the group later does not move the hit
      // area. Edges count: barX 10 with width 100 accepts x from 10 to 110. A colour alpha of
      // exactly 0.4 or a hidden bar gives false.
      if (!(this.getColor().a == 0.4F) && this.barX <= position.getX() && position.getX() <= this.barX + this.barWidth && this.barY <= position.getY() && position.getY() <= this.barY + this.barHeight && this.isVisible()) {
         return true;
      } else {
         return false;
      }
   }

   public final int getBarHeight() {
      return this.barHeight;
   }

   /**
    * getIntWidth and getBarWidth return the same value, as do getIntHeight and getBarHeight.
    */
   public final int getIntWidth() {
      return this.barWidth;
   }

   public final int getIntHeight() {
      return this.barHeight;
   }

   public final int getBarWidth() {
      return this.barWidth;
   }

   public final int getBarX() {
      return this.barX;
   }

   public final int getBarY() {
      return this.barY;
   }

   public final void setProgress(int progress) {
      this.bar.setRegion(progress);
   }
}
