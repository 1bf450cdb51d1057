/*
 * Shows a colony's food, production, science, credits and power as one row of number labels, each
 * followed by its icon badge. The constructor creates every label with placeholder text, creates
 * every badge, and adds them in row order. setColony rewrites the texts and then lays the row out
 * left to right, positioning each item from the one before it. dispose detaches the children and
 * then the panel itself.
 */
package R;

import geometry.RandomUtil;

import app.core.Assets;

import app.game.IconType2;

import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableLabel;

import com.garvavio.uciana.colonies.Colony;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class ColonyInfoPanel extends Group {
   private NavigableLabel foodLabel;
   private IconBadge foodBar;
   private NavigableLabel productionLabel;
   private IconBadge productionBar;
   private NavigableLabel scienceLabel;
   private IconBadge scienceBar;
   private NavigableLabel creditsLabel;
   private IconBadge creditsBar;
   private NavigableLabel powerLabel;
   private IconBadge powerBar;

   public ColonyInfoPanel(int anchorX, int anchorY) {
      super();
      // Each label starts with twenty '#' characters until setColony puts a formatted number in
      // its place.
      this.foodLabel = LabelFactoryKt.createNavigableLabel$default(0, 7, Assets.getInstance().getFont(), "####################", false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262129, null);
      this.foodBar = IconBadgeFactoryKt.createIconBadge$default(0, 10, 0.0F, IconType2.FOOD, 0, false, 0.0F, null, 0, 501, null);
      this.productionLabel = LabelFactoryKt.createNavigableLabel$default(0, 7, Assets.getInstance().getFont(), "####################", false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262129, null);
      this.productionBar = IconBadgeFactoryKt.createIconBadge$default(0, 10, 0.0F, IconType2.PRODUCTION, 0, false, 0.0F, null, 0, 501, null);
      this.scienceLabel = LabelFactoryKt.createNavigableLabel$default(0, 7, Assets.getInstance().getFont(), "####################", false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262129, null);
      this.scienceBar = IconBadgeFactoryKt.createIconBadge$default(0, 10, 0.0F, IconType2.SCIENCE, 0, false, 0.0F, null, 0, 501, null);
      this.creditsLabel = LabelFactoryKt.createNavigableLabel$default(0, 7, Assets.getInstance().getFont(), "####################", false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262129, null);
      this.creditsBar = IconBadgeFactoryKt.createIconBadge$default(0, 10, 0.0F, IconType2.CREDITS, 0, false, 0.0F, null, 0, 501, null);
      this.powerLabel = LabelFactoryKt.createNavigableLabel$default(0, 7, Assets.getInstance().getFont(), "####################", false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262129, null);
      this.powerBar = IconBadgeFactoryKt.createIconBadge$default(0, 10, 0.0F, IconType2.POWER, 0, false, 0.0F, null, 0, 501, null);
      this.setPosition((float)anchorX, (float)anchorY);
      this.addActor(this.foodLabel);
      this.addActor(this.foodBar);
      this.addActor(this.productionLabel);
      this.addActor(this.productionBar);
      this.addActor(this.scienceLabel);
      this.addActor(this.scienceBar);
      this.addActor(this.creditsLabel);
      this.addActor(this.creditsBar);
      this.addActor(this.powerLabel);
      this.addActor(this.powerBar);
   }

   /**
    * Each child is removed explicitly, then clear drops any remaining children, actions and
    * listeners, and the panel leaves its parent. The fields still reference the removed actors.
    */
   public final void dispose() {
      this.foodLabel.remove();
      this.foodBar.remove();
      this.productionLabel.remove();
      this.productionBar.remove();
      this.scienceLabel.remove();
      this.scienceBar.remove();
      this.creditsLabel.remove();
      this.creditsBar.remove();
      this.powerLabel.remove();
      this.powerBar.remove();
      this.clear();
      this.remove();
   }

   /**
    * Order matters: each label's text is set before its width is read, and each position comes
    * from the previous badge, so the five pairs must be updated front to back. The food label's
    * own x is never changed here; only its badge moves, to 2 px past the food text width.
    */
   public final void setColony(Colony colony) {
      this.foodLabel.setText(RandomUtil.formatNumber(colony.getFood()));
      this.foodBar.placeX(this.foodLabel.getTextWidth() + 2);
      this.productionLabel.setText(RandomUtil.formatNumber(colony.getProduction()));
      // The next label starts 45 px after the previous badge's pixel x, its left side, so those 45
      // px include the badge's own width. A food badge at pixel x 32 puts the production label at
      // 77; a production text 40 px wide then puts its badge at 119.
      this.productionLabel.setIntX(this.foodBar.getPixelX() + 45);
      // Unlike the food badge, the later badges add the label's own x to its text width, then the
      // 2 px gap.
      this.productionBar.placeX(this.productionLabel.getXPosition() + this.productionLabel.getTextWidth() + 2);
      this.scienceLabel.setText(RandomUtil.formatNumber(colony.getScience()));
      this.scienceLabel.setIntX(this.productionBar.getPixelX() + 45);
      this.scienceBar.placeX(this.scienceLabel.getXPosition() + this.scienceLabel.getTextWidth() + 2);
      this.creditsLabel.setText(RandomUtil.formatNumber(colony.getCredits()));
      this.creditsLabel.setIntX(this.scienceBar.getPixelX() + 45);
      this.creditsBar.placeX(this.creditsLabel.getXPosition() + this.creditsLabel.getTextWidth() + 2);
      this.powerLabel.setText(RandomUtil.formatNumber(colony.getPower()));
      this.powerLabel.setIntX(this.creditsBar.getPixelX() + 45);
      this.powerBar.placeX(this.powerLabel.getXPosition() + this.powerLabel.getTextWidth() + 2);
   }
}
