/*
 * Shows the selected empire's resources as one centered row: food, command points, credits with
 * income, tax rate, science and a name label, each followed by its icon badge. refresh reads the
 * selected empire, fills every visible label, adds up an estimated row width and passes it to
 * layoutRow. layoutRow then sets each label's and badge's x from left to right around centerX. In
 * the PLANET scene the tax rate and command point pairs are hidden once at construction, and both
 * methods skip hidden pairs by checking visibility. setCenterX only stores the value, which the
 * next refresh uses.
 */
package R;

import app.core.Assets;
import app.core.Localization;

import app.empire.Empire;
import app.empire.EmpireRegistry;

import app.game.IconType2;

import com.garvavio.uciana.ui.scenes.SceneType;

import geometry.RandomUtil;

import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableLabel;

import tech2.BuildList;
import tech2.Tech;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ResourceReadout extends Group {
   private final SceneType scene;
   private final IconBadge foodBar;
   private final IconBadge commandPointsBar;
   private final IconBadge creditsBar;
   private final IconBadge taxRateBar;
   private final IconBadge scienceBar;
   private final IconBadge discoveryBar;
   private final NavigableLabel foodValue;
   private final NavigableLabel commandPointsValue;
   private final NavigableLabel populationValue;
   private final NavigableLabel incomeValue;
   private final NavigableLabel taxRateValue;
   private final NavigableLabel scienceValue;
   private final NavigableLabel planetValue;
   /**
    * The row's center x within this group, and the only field that can change after construction.
    */
   private int centerX;

   public ResourceReadout(int centerX, SceneType scene) {
      super();
      this.centerX = centerX;
      this.scene = scene;
      this.foodBar = IconBadgeFactoryKt.createIconBadge$default(0, 0, 0.0F, IconType2.FOOD, 0, false, 0.0F, null, 0, 503, null);
      this.commandPointsBar = IconBadgeFactoryKt.createIconBadge$default(0, 0, 0.0F, IconType2.COMMAND_POINTS, 0, false, 0.0F, null, 0, 503, null);
      this.creditsBar = IconBadgeFactoryKt.createIconBadge$default(0, 0, 0.0F, IconType2.CREDITS, 0, false, 0.0F, null, 0, 503, null);
      this.taxRateBar = IconBadgeFactoryKt.createIconBadge$default(0, 0, 0.0F, IconType2.TAX_RATE, 0, false, 0.0F, null, 0, 503, null);
      this.scienceBar = IconBadgeFactoryKt.createIconBadge$default(0, 0, 0.0F, IconType2.SCIENCE, 0, false, 0.0F, null, 0, 503, null);
      this.discoveryBar = IconBadgeFactoryKt.createIconBadge$default(0, 0, 0.0F, IconType2.DISCOVERY, 0, false, 0.0F, null, 0, 503, null);
      this.foodValue = LabelFactoryKt.createNavigableLabel$default(0, 0, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.9F, 0, 0.0F, false, 0, null, null, null, null, null, 261883, null);
      this.commandPointsValue = LabelFactoryKt.createNavigableLabel$default(0, 0, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.9F, 0, 0.0F, false, 0, null, null, null, null, null, 261883, null);
      this.populationValue = LabelFactoryKt.createNavigableLabel$default(0, 0, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.9F, 0, 0.0F, false, 0, null, null, null, null, null, 261883, null);
      this.incomeValue = LabelFactoryKt.createNavigableLabel$default(0, 0, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.9F, 0, 0.0F, false, 0, null, null, null, null, null, 261883, null);
      this.taxRateValue = LabelFactoryKt.createNavigableLabel$default(0, 0, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.9F, 0, 0.0F, false, 0, null, null, null, null, null, 261883, null);
      this.scienceValue = LabelFactoryKt.createNavigableLabel$default(0, 0, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.9F, 0, 0.0F, false, 0, null, null, null, null, null, 261883, null);
      this.planetValue = LabelFactoryKt.createNavigableLabel$default(0, 0, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.9F, 0, 0.0F, false, 0, null, null, null, null, null, 261883, null);
      this.addActor(this.foodBar);
      this.addActor(this.commandPointsBar);
      this.addActor(this.creditsBar);
      this.addActor(this.taxRateBar);
      this.addActor(this.scienceBar);
      this.addActor(this.discoveryBar);
      this.addActor(this.foodValue);
      this.addActor(this.commandPointsValue);
      this.addActor(this.populationValue);
      this.addActor(this.incomeValue);
      this.addActor(this.taxRateValue);
      this.addActor(this.scienceValue);
      this.addActor(this.planetValue);
      // Nothing in this class shows these four again, and scene is final, so the PLANET layout
      // lasts for the readout's lifetime.
      if (scene == SceneType.PLANET) {
         this.taxRateValue.setVisible(false);
         this.taxRateBar.setVisible(false);
         this.commandPointsValue.setVisible(false);
         this.commandPointsBar.setVisible(false);
      }

   }

   // The center defaults to 0 when bit 1 of mask is set.
   public ResourceReadout(int centerX, SceneType scene, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? 0 : centerX, scene);
   }

   /**
    * Lays the row out from its left end at centerX minus half the width, using integer division:
    * centerX 640 with width 501 starts at 390. Each badge sits right after its label's text with
    * no gap, and 30 px follow before the next label, except 20 px after the tax badge. A hidden
    * pair leaves x unchanged, so no space is left for it.
    */
   private final void layoutRow(int totalWidth) {
      int x = this.centerX - totalWidth / 2;
      this.foodValue.setIntX(x);
      this.foodBar.placeX(x + this.foodValue.getTextWidth());
      x = this.foodBar.getPixelX() + this.foodBar.getPixelWidth() + 30;
      if (this.commandPointsValue.isVisible()) {
         this.commandPointsValue.setIntX(x);
         this.commandPointsBar.placeX(x + this.commandPointsValue.getTextWidth());
         x = this.commandPointsBar.getPixelX() + this.commandPointsBar.getPixelWidth() + 30;
      }

      this.populationValue.setIntX(x);
      // The income label follows the credits text (populationValue) with a 4 px gap, and the
      // credits icon comes after the income.
      int incomeX = this.populationValue.getXPosition() + this.populationValue.getTextWidth() + 4;
      this.incomeValue.setIntX(incomeX);
      this.creditsBar.placeX(incomeX + this.incomeValue.getTextWidth());
      x = this.creditsBar.getPixelX() + this.creditsBar.getPixelWidth() + 30;
      if (this.taxRateValue.isVisible()) {
         this.taxRateValue.setIntX(x);
         this.taxRateBar.placeX(this.taxRateValue.getXPosition() + this.taxRateValue.getTextWidth());
         x = this.taxRateBar.getPixelX() + this.taxRateBar.getPixelWidth() + 20;
      }

      this.scienceValue.setIntX(x);
      this.scienceBar.placeX(this.scienceValue.getXPosition() + this.scienceValue.getTextWidth());
      x = this.scienceBar.getPixelX() + this.scienceBar.getPixelWidth() + 30;
      this.planetValue.setIntX(x);
      this.discoveryBar.placeX(this.planetValue.getXPosition() + this.planetValue.getTextWidth());
   }

   public final void refresh() {
      EmpireRegistry registry = EmpireRegistry.INSTANCE;
      // With no empire selected, the method returns before touching any label, so the last shown
      // values stay on screen.
      if (registry.getSelectedIndex() == -1) {
         return;
      }

      Empire selectedEmpire = registry.getSelectedEmpire();
      String selectedEmpireNameText = Localization.localize(selectedEmpire.getName());
      // PLANET shows only the empire name. Other scenes put the current research in brackets
      // before the name unless its build list is NONE; for example, research Lasers and name Vega
      // give "[Lasers]  Vega".
      switch (this.scene) {
         case PLANET:
            this.planetValue.setText(selectedEmpireNameText);
            break;
         default:
            Tech tech = selectedEmpire.getEmpireTech().getCurrentResearch();
            NavigableLabel label = this.planetValue;
            BuildList category = tech.getBuildList();
            switch (category) {
               case NONE:
                  break;
               default:
                  selectedEmpireNameText = "[" + tech.getName() + "]  " + selectedEmpireNameText;
                  break;
            }

            label.setText(selectedEmpireNameText);
            break;
      }

      // totalWidth sums each text width plus a fixed allowance (60, 50, 60 and so on) in place of
      // the badge and gap that layoutRow adds. The row is therefore centered on this estimate, not
      // on the measured badge widths.
      float totalWidth = 0.0F + (float)(this.planetValue.getTextWidth() + 60);
      this.scienceValue.setText(RandomUtil.formatNumber(selectedEmpire.getScience()));
      totalWidth += (float)(this.scienceValue.getTextWidth() + 50);
      if (this.taxRateValue.isVisible()) {
         // The rate is scaled to percent and truncated by the int cast: 0.257 shows as 25%.
         this.taxRateValue.setText((int)(selectedEmpire.getTaxRate() * 100) + "%");
         totalWidth += (float)(this.taxRateValue.getTextWidth() + 60);
      }

      this.populationValue.setText(RandomUtil.formatNumber(selectedEmpire.getCredits()));
      this.populationValue.setColor(RandomUtil.colorForValue(selectedEmpire.getCredits()));
      this.incomeValue.setText(" (" + selectedEmpire.getIncome() + ")");
      // A negative income is shown in red and anything else in white. Either way it is wrapped in
      // parentheses after the credits.
      this.incomeValue.setColor(selectedEmpire.getIncome() < 0 ? Color.RED : Color.WHITE);
      // The credits item counts both its texts and the 4 px between them.
      totalWidth += (float)(this.incomeValue.getTextWidth() + 4 + this.populationValue.getTextWidth() + 60);
      if (this.commandPointsValue.isVisible()) {
         String commandPoints = String.valueOf(selectedEmpire.getCommandPoints());
         this.commandPointsValue.setColor(RandomUtil.colorForValue(selectedEmpire.getCommandPoints()));
         this.commandPointsValue.setText(commandPoints);
         totalWidth += (float)(this.commandPointsValue.getTextWidth() + 60);
      }

      this.foodValue.setText(RandomUtil.formatNumber(selectedEmpire.getFood()));
      this.foodValue.setColor(RandomUtil.colorForValue(selectedEmpire.getFood()));
      // Food is measured last and added without an allowance. layoutRow runs only after every text
      // is set, because it positions items from their current text widths.
      this.layoutRow((int)(totalWidth + this.foodValue.getTextWidth()));
   }

   /**
    * Each child is removed, then actions and any remaining children are cleared and the readout
    * leaves its parent.
    */
   public final void dispose() {
      this.foodBar.remove();
      this.commandPointsBar.remove();
      this.creditsBar.remove();
      this.taxRateBar.remove();
      this.scienceBar.remove();
      this.discoveryBar.remove();
      this.foodValue.remove();
      this.commandPointsValue.remove();
      this.populationValue.remove();
      this.incomeValue.remove();
      this.taxRateValue.remove();
      this.scienceValue.remove();
      this.planetValue.remove();
      this.clearActions();
      this.clear();
      this.remove();
   }

   public final void setCenterX(int centerX) {
      this.centerX = centerX;
   }
}
