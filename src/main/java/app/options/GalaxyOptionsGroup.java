/*
 * Builds a fixed-height options panel with one radio for the CONTROL_INDICATOR setting and three
 * radios for green, blue and red fleet destination lines, and places bars and localized labels in
 * the constructor. The radios are all built showing off; refresh then copies the current
 * GameSettings values into their icons. onDrag shifts the press into the group's own coordinates
 * and toggles the setting of the first radio that contains it. Indices 0, 1 and 2 tie the green,
 * blue and red radios to their fleet line settings in both refresh and onDrag. dispose detaches
 * the radios and all children and removes the group from its parent.
 */
package app.options;

import R.ResourceBar;

import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;
import app.game.UiButton;
import app.settings2.GameSettings;
import app.settings2.SettingKey;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;

import geometry.Point;
import geometry.RandomUtil;

import kotlin.NoWhenBranchMatchedException;

import scene.BlankableIcon;
import scene.FocusNavigationKt;
import scene.LabelFactoryKt;
import scene.NavigableLabel;

/**
 * Options group that contains galaxy screen controls.
 */
public final class GalaxyOptionsGroup extends Group implements InputHandler {
   /**
    * Fixed at 150, the same height as the background bar, and readable through getPanelHeight.
    */
   private final int panelHeight;
   /**
    * Shows CONTROL_INDICATOR; only syncControlIndicator sets its icon.
    */
   private final BlankableIcon controlRadio;
   /**
    * The three line radios sit 200 apart, at x 430, 630 and 830, and map to fleet line indices 0,
    * 1 and 2.
    */
   private final BlankableIcon greenLineRadio;
   private final BlankableIcon blueLineRadio;
   private final BlankableIcon redLineRadio;

   /**
    * Create the panel group and all galaxy control widgets.
    *
    * @param originX The X position of the group.
    * @param originY The Y position of the group.
    */
   public GalaxyOptionsGroup(int originX, int originY) {
      this.panelHeight = 150;
      UiButton radioOff = UiButton.RADIO_OFF;
      // Every radio starts as RADIO_OFF, so the panel shows all options off until refresh reads
      // the stored settings.
      this.controlRadio = FocusNavigationKt.createBlankableIcon(25, 37, 0.0F,
              radioOff, false, 0, 0, null, null, null, null, null, 4084, null);
      this.greenLineRadio = FocusNavigationKt.createBlankableIcon(430, 25, 0.0F,
              radioOff, false, 0, 0, null, null, null, null, null, 4084, null);
      this.blueLineRadio = FocusNavigationKt.createBlankableIcon(630, 25, 0.0F,
              radioOff, false, 0, 0, null, null, null, null, null, 4084, null);
      this.redLineRadio = FocusNavigationKt.createBlankableIcon(830, 25, 0.0F,
              radioOff, false, 0, 0, null, null, null, null, null, 4084, null);

      // Children are placed relative to this origin, so their coordinates below are local to the
      // group.
      this.setPosition((float)originX, (float)originY);

      // The outer bar is as wide as the design width minus 50 and as tall as panelHeight.
      this.addActor(new ResourceBar(0, 0, DesignResolution.getDesignWidth() - 50, 150, 2, false, 35, null));
      BitmapFont titleFont = Assets.getInstance().getDefaultFont();
      String titleText = Localization.getStringsBundle().get("options_galaxy_screen");
      this.addActor(LabelFactoryKt.createLabel$default(10, -20, titleFont,
              titleText, false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null,
              null, null, null, 262128, null));

      // Frames the control indicator radio and its label.
      this.addActor(new ResourceBar(25, 25, 380, 110, 2, false, 32, null));
      this.addActor(this.controlRadio);
      BitmapFont controlFont = Assets.getInstance().getDefaultFont();
      String controlText = Localization.getStringsBundle().get("options_system_control");
      NavigableLabel controlLabel = LabelFactoryKt.createLabel$default(145, 0,
              controlFont, controlText, false, null, 8,
              0, 0.0F, 0, 0.0F, true, 275, null, null, null, null, null, 255922, null);
      // Centres the label vertically on y 80; a text height of 30 gives y 65.
      controlLabel.setIntY(80 - controlLabel.getTextHeight() / 2);
      this.addActor(controlLabel);
      this.addActor(this.controlRadio);

      // This bar runs from x 430 to 950, so its middle is x 690.
      this.addActor(new ResourceBar(430, 25, 520, 110, 2, false, 32, null));
      BitmapFont linesFont = Assets.getInstance().getDefaultFont();
      String linesText = Localization.getStringsBundle().get("options_fleet_destination_lines");
      NavigableLabel linesLabel = LabelFactoryKt.createLabel$default(0, 5,
              linesFont, linesText, false, null, 0,
              0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262129, null);
      // Centres the heading on x 690, the middle of the lines bar; a text width of 200 puts it at
      // x 590.
      linesLabel.setIntX(690 - linesLabel.getTextWidth() / 2);
      this.addActor(linesLabel);
      this.addActor(this.greenLineRadio);
      this.addActor(this.blueLineRadio);
      this.addActor(this.redLineRadio);

      BitmapFont greenFont = Assets.getInstance().getDefaultFont();
      String greenText = Localization.getStringsBundle().get("options_fleet_destination_lines_green");
      NavigableLabel greenLabel = LabelFactoryKt.createLabel$default(0, 90,
              greenFont, greenText, false, null, 0,
              0, 0.8F, 0, 0.0F, false, 0, null, null, null, null, null, 261873, null);
      // Each colour caption is centred 60 to the right of its radio's x: 430 + 60 = 490, and in
      // the same way 690 and 890 below.
      greenLabel.setIntX(490 - greenLabel.getTextWidth() / 2);
      this.addActor(greenLabel);

      BitmapFont blueFont = Assets.getInstance().getDefaultFont();
      String blueText = Localization.getStringsBundle().get("options_fleet_destination_lines_blue");
      NavigableLabel blueLabel = LabelFactoryKt.createLabel$default(0, 90,
              blueFont, blueText, false, null, 0,
              0, 0.8F, 0, 0.0F, false, 0, null, null, null, null, null, 261873, null);
      blueLabel.setIntX(690 - blueLabel.getTextWidth() / 2);
      this.addActor(blueLabel);

      BitmapFont redFont = Assets.getInstance().getDefaultFont();
      String redText = Localization.getStringsBundle().get("options_fleet_destination_lines_red");
      NavigableLabel redLabel = LabelFactoryKt.createLabel$default(0, 90,
              redFont, redText, false, null, 0,
              0, 0.8F, 0, 0.0F, false, 0, null, null, null, null, null, 261873, null);
      redLabel.setIntX(890 - redLabel.getTextWidth() / 2);
      this.addActor(redLabel);
   }

   /**
    * Maps the stored flag to RADIO_ON or RADIO_OFF; refresh and toggleControlIndicator both call
    * it, so the icon follows the setting.
    */
   private final void syncControlIndicator() {
      BlankableIcon radio = this.controlRadio;
      boolean on = GameSettings.INSTANCE.isOptionOn(SettingKey.CONTROL_INDICATOR);
      UiButton iconType;
      if (on) {
         iconType = UiButton.RADIO_ON;
      } else {
         if (on) {
            throw new NoWhenBranchMatchedException();
         }

         iconType = UiButton.RADIO_OFF;
      }

      radio.setIconType(iconType);
   }

   /**
    * Flips the flag (on is reset, off is set), then resyncs the icon from the stored value and
    * plays the toggle sound.
    */
   private final void toggleControlIndicator() {
      GameSettings settings = GameSettings.INSTANCE;
      SettingKey key = SettingKey.CONTROL_INDICATOR;
      boolean on = settings.isOptionOn(key);
      if (on) {
         settings.resetOption(key);
      } else {
         if (on) {
            throw new NoWhenBranchMatchedException();
         }

         settings.setOptionOn(key);
      }

      this.syncControlIndicator();
      RandomUtil.playToggleSound();
   }

   // Flips the radio and stores whether the fleet line of that colour is shown.
   private final void toggleFleetLine(int colorIndex, BlankableIcon radio) {
      // The radio's icon drives the result: it is flipped first, then the visibility is read back
      // from the new icon.
      RandomUtil.playPressSound();
      UiButton current = radio.getIconType();
      UiButton radioOff = UiButton.RADIO_OFF;
      radio.setIconType(current == radioOff ? UiButton.RADIO_ON : radioOff);
      boolean visible;
      // Any icon other than RADIO_ON counts as hidden.
      switch (radio.getIconType()) {
         case RADIO_ON:
            visible = true;
            break;
         default:
            visible = false;
            break;
      }
      GameSettings.INSTANCE.setFleetLineVisible(colorIndex, visible);
   }

   /**
    * The panel keeps no hover state, so there is nothing to clear.
    */
   @Override
   public void hideHover() {
   }

   @Override
   public void refresh() {
      this.syncControlIndicator();
      // All line radios are set on first, then each index reported hidden is switched off; with
      // only index 1 hidden, blue is off and green and red are on.
      UiButton radioOn = UiButton.RADIO_ON;
      this.greenLineRadio.setIconType(radioOn);
      this.blueLineRadio.setIconType(radioOn);
      this.redLineRadio.setIconType(radioOn);
      GameSettings settings = GameSettings.INSTANCE;
      if (settings.isFleetLinesHidden(0)) {
         this.greenLineRadio.setIconType(UiButton.RADIO_OFF);
      }

      if (settings.isFleetLinesHidden(1)) {
         this.blueLineRadio.setIconType(UiButton.RADIO_OFF);
      }

      if (settings.isFleetLinesHidden(2)) {
         this.redLineRadio.setIconType(UiButton.RADIO_OFF);
      }
   }

   @Override
   public void dispose() {
      // The radios are detached one by one before clear empties the rest of the children.
      this.controlRadio.remove();
      this.greenLineRadio.remove();
      this.blueLineRadio.remove();
      this.redLineRadio.remove();
      this.clearActions();
      this.clear();
      this.remove();
   }

   @Override
   public void onDragStart(Point pressPosition) {
   }

   @Override
   public void onDrag(Point pressPosition) {
      // Shifts the press into group space by subtracting the group's position; a press at (500,
      // 300) with the group at (25, 100) becomes (475, 200).
      Point local = new Point(pressPosition.getX() - this.getX(), pressPosition.getY() - this.getY());
      // The else-if chain toggles at most one radio per onDrag call, the first one that contains
      // the point.
      if (this.controlRadio.contains(local)) {
         this.toggleControlIndicator();
      } else if (this.greenLineRadio.contains(local)) {
         this.toggleFleetLine(0, this.greenLineRadio);
      } else if (this.blueLineRadio.contains(local)) {
         this.toggleFleetLine(1, this.blueLineRadio);
      } else if (this.redLineRadio.contains(local)) {
         this.toggleFleetLine(2, this.redLineRadio);
      }

   }

   @Override
   public void onDragEnd(Point pressPosition) {
   }

   @Override
   public void onCancel(Point pressPosition) {
   }

   public final int getPanelHeight() {
      return this.panelHeight;
   }
}
