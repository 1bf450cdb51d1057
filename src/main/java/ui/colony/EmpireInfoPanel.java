/*
 * Shows how well a planet yields for the selected empire: a background bar, a header and a
 * description, then a centred row of food, production and science values per population, and a
 * maximum-population line. The constructor builds every actor once with empty text. showPlanet
 * stores the planet, sets the bar and lays everything out, so it must run before any layout, since
 * layout reads the planet. dispose detaches every child actor and then the panel itself.
 */
package ui.colony;

import app.core.Assets;
import app.core.Localization;
import app.empire.EmpireRegistry;
import app.game.IconType2;
import com.garvavio.uciana.starsystem.Planet;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableLabel;
import R.ResourceBar;
import kotlin.collections.ArraysKt;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.I18NBundle;

public final class EmpireInfoPanel extends Group {
   private NavigableLabel foodPerFarmerString;
   private NavigableLabel productionPerWorkerString;
   private NavigableLabel sciencePerScientistString;
   private NavigableLabel populationString;
   private final NavigableLabel description;
   private IconBadge foodPerFarmerIcon;
   private IconBadge productionPerWorkerIcon;
   private IconBadge sciencePerScientistIcon;
   private NavigableLabel perMillion;
   private IconBadge popIcon;
   private IconBadge maxPopIcon;
   /**
    * Holds the three value/icon pairs plus the per-million label and population icon, so
    * layoutStats can move the whole row vertically with one setY.
    */
   private Group fpsStats;
   private final ResourceBar background;

   /**
    * Null until showPlanet runs; layoutStats and updatePopulationRow dereference it.
    */
   private Planet planet;

   public EmpireInfoPanel(int x, int y) {
      this.background = new ResourceBar(0, 0, 570, 175, 0, false, 51, null);
      // Assigned here rather than in buildHeader because the field is final; buildHeader only adds
      // it as a child.
      this.description = LabelFactoryKt.createLabel$default(20, 25, Assets.getInstance().getDefaultFont(), Localization.getStringsBundle().get("empire_description"), false, new Color(0.7f, 0.7f, 0.7f, 1), 10, 0, 0.8f, 0, 0.0f, true, 540, null, null, null, null, null, 255632, null);
      setPosition(x, y);
      this.buildHeader();
      this.buildStatRows();
      this.initPopulation();
   }

   private void initPopulation() {
      this.populationString = LabelFactoryKt.createLabel$default(20, 0, Assets.getInstance().getDefaultFont(), null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262138, null);
      this.addActor(this.populationString);
      this.maxPopIcon = IconBadgeFactoryKt.createIconBadge$default(0, 0, 0.0f, IconType2.POPULATION, 0, false, 0.0f, null, 0, 503, null);
      this.addActor(this.maxPopIcon);
   }

   /**
    * Works in two passes over the same three stats: the first sets each value text and sums the
    * row width, the second places labels and icons left to right from a start X that centres that
    * width.
    */
   private void layoutStats() {
      EmpireRegistry registry = EmpireRegistry.INSTANCE;
      StatDisplay food = new StatDisplay(this.foodPerFarmerString, this.foodPerFarmerIcon, this.planet.getFoodPerFarmer(registry.getSelectedIndex()));
      StatDisplay production = new StatDisplay(this.productionPerWorkerString, this.productionPerWorkerIcon, this.planet.getProductionPerWorker(registry.getSelectedIndex()));
      // Array order fixes the on-screen order: food, then production, then science.
      StatDisplay[] displays = new StatDisplay[3];
      displays[0] = food;
      displays[1] = production;
      displays[2] = new StatDisplay(this.sciencePerScientistString, this.sciencePerScientistIcon, this.planet.getSciencePerScientist(registry.getSelectedIndex()));
      // Iterated twice below; a Kotlin array-backed Iterable can be traversed repeatedly.
      Iterable<StatDisplay> stats = ArraysKt.asIterable(displays);
      float totalWidth = 0.0F;

      for (StatDisplay stat : stats) {
         String valueText = formatValue(stat.getValue());
         stat.getValueLabel().setText(valueText);
         // Each stat takes its text width, a 2 px gap, its icon width and a 15 px spacer, matching
         // the offsets the placing loop applies.
         totalWidth += (float)(stat.getValueLabel().getTextWidth() + 2 + stat.getIcon().getPixelWidth() + 15);
      }

      int perMillionWidth = this.perMillion.getTextWidth() + 2;
      // Example: text widths of 30 and icons of 16 give 63 per stat, 189 in total; a per-million
      // text of 40 adds 42 + 16, so contentWidth is 247, and a background width of 570 gives
      // startX = 285 - 123 = 162.
      float contentWidth = totalWidth + (perMillionWidth + this.popIcon.getPixelWidth());
      // Center the whole stat row inside the background
      int startX = this.background.getIntWidth() / 2 - (int)(contentWidth / 2);

      for (StatDisplay stat : stats) {
         stat.getValueLabel().setIntX(startX);
         stat.getIcon().placeX(offsetX(startX, stat.getValueLabel().getTextWidth(), 2));
         // The next stat starts 15 px past this icon's right edge, read back from the icon after
         // placing it.
         startX = offsetX(stat.getIcon().getPixelX(), stat.getIcon().getPixelWidth(), 15);
      }

      this.perMillion.setIntX(startX);
      this.popIcon.placeX(offsetX(startX, this.perMillion.getTextWidth(), 2));
      // Row sits 15 px beyond the description's Y plus its text height; recomputed each call
      // because the description's height can differ.
      this.fpsStats.setY(this.description.getIntY() + this.description.getTextHeight() + 15.0F);
   }

   /**
    * Returns where the next actor starts: after an element of the given width plus the gap.
    */
   private static final int offsetX(int startX, int textWidth, int gap) {
      return startX + textWidth + gap;
   }

   /**
    * Uses the localized number format, so separators follow the active locale.
    */
   private static final String formatValue(double value) {
      return Localization.getNumberFormat().format(value);
   }

   /**
    * Must run after layoutStats, because it positions itself 50 px from the Y that layoutStats
    * gives the stat row.
    */
   private final void updatePopulationRow() {
      I18NBundle bundle = Localization.getStringsBundle();
      this.populationString.setText(bundle.format("planet_max_pop", Integer.valueOf(this.planet.getMaxPopulation())));
      this.populationString.setIntY((int)this.fpsStats.getY() + 50);
      // Icon follows the text with a 2 px gap and sits 2 px off the text baseline.
      this.maxPopIcon.placeX(this.populationString.getIntX() + this.populationString.getTextWidth() + 2);
      this.maxPopIcon.placeY(this.populationString.getIntY() + 2);
   }

   private final void buildHeader() {
      // Added first so it is drawn beneath every later child.
      this.addActor(this.background);
      // The header label is not kept in a field; it is removed only by the final clear in dispose.
      this.addActor(LabelFactoryKt.createLabel$default(10, -20, Assets.getInstance().getDefaultFont(), Localization.getStringsBundle().get("empire_header"), false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262128, null));
      this.addActor(this.description);
   }

   private final void buildStatRows() {
      this.fpsStats = new Group();
      this.addActor(this.fpsStats);
      this.foodPerFarmerString = LabelFactoryKt.createLabel$default(0, 0, Assets.getInstance().getDefaultFont(), null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262137, null);
      this.fpsStats.addActor(this.foodPerFarmerString);
      this.foodPerFarmerIcon = IconBadgeFactoryKt.createIconBadge$default(0, 2, 0.0F, IconType2.FOOD, 0, false, 0.0F, null, 0, 501, null);
      this.fpsStats.addActor(this.foodPerFarmerIcon);
      this.productionPerWorkerString = LabelFactoryKt.createLabel$default(0, 0, Assets.getInstance().getDefaultFont(), null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262137, null);
      this.fpsStats.addActor(this.productionPerWorkerString);
      this.productionPerWorkerIcon = IconBadgeFactoryKt.createIconBadge$default(0, 2, 0.0F, IconType2.PRODUCTION, 0, false, 0.0F, null, 0, 501, null);
      this.fpsStats.addActor(this.productionPerWorkerIcon);
      this.sciencePerScientistString = LabelFactoryKt.createLabel$default(0, 0, Assets.getInstance().getDefaultFont(), null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262137, null);
      this.fpsStats.addActor(this.sciencePerScientistString);
      this.sciencePerScientistIcon = IconBadgeFactoryKt.createIconBadge$default(0, 2, 0.0F, IconType2.SCIENCE, 0, false, 0.0F, null, 0, 501, null);
      this.fpsStats.addActor(this.sciencePerScientistIcon);
      BitmapFont font = Assets.getInstance().getDefaultFont();
      String perMillionText = Localization.getStringsBundle().get("planet_per_1m");
      this.perMillion = LabelFactoryKt.createLabel$default(0, 0, font, perMillionText, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262129, null);
      this.fpsStats.addActor(this.perMillion);
      this.popIcon = IconBadgeFactoryKt.createIconBadge$default(0, 2, 0.0F, IconType2.POPULATION, 0, false, 0.0F, null, 0, 501, null);
      this.fpsStats.addActor(this.popIcon);
   }

   /**
    * Makes the panel visible, picks the bar value, then lays out the stats before the population
    * row, which depends on their Y.
    */
   public final void showPlanet(Planet planet) {
      this.planet = planet;
      this.setVisible(true);
      // The owner's index is used only for colonies of the selected empire, otherwise 8
      boolean ownedBySelected = planet.isColonized() && planet.getOwnerIndex() == EmpireRegistry.INSTANCE.getSelectedIndex();
      this.background.setProgress(ownedBySelected ? planet.getOwnerIndex() : 8);
      this.layoutStats();
      this.updatePopulationRow();
   }

   /**
    * Detaches each child from its parent before clearing the group and the panel; the null checks
    * cover fields that only the constructor's build methods assign.
    */
   public final void dispose() {
      this.background.remove();
      this.description.remove();
      if (this.fpsStats != null) {
         if (this.foodPerFarmerIcon != null) {
            this.foodPerFarmerIcon.remove();
         }

         if (this.foodPerFarmerString != null) {
            this.foodPerFarmerString.remove();
         }

         if (this.productionPerWorkerIcon != null) {
            this.productionPerWorkerIcon.remove();
         }

         if (this.productionPerWorkerString != null) {
            this.productionPerWorkerString.remove();
         }

         if (this.sciencePerScientistIcon != null) {
            this.sciencePerScientistIcon.remove();
         }

         if (this.sciencePerScientistString != null) {
            this.sciencePerScientistString.remove();
         }

         if (this.perMillion != null) {
            this.perMillion.remove();
         }

         if (this.popIcon != null) {
            this.popIcon.remove();
         }

         this.fpsStats.clear();
         this.fpsStats.remove();
      }

      if (this.populationString != null) {
         this.populationString.remove();
      }

      if (this.maxPopIcon != null) {
         this.maxPopIcon.remove();
      }

      // Stops pending actions, drops the remaining children (including the unnamed header) and
      // detaches the panel from its parent.
      this.clearActions();
      this.clear();
      this.remove();
   }
}
