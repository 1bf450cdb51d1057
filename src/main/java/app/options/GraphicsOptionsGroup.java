/*
 * Builds the graphics options panel: a button that opens the planet graphic screen, a two-cell
 * aspect ratio picker, and radios for fullscreen, shader effects and scene transitions. Several
 * widgets also receive the platform's desktop flag. The panel height comes from getContentHeight:
 * 275 on desktop and 150 elsewhere. Picking an aspect ratio stores it, sets the design width and
 * switches to the options scene again; the callback restoreWindowMode then reapplies the window
 * mode and refreshes the scene. Presses are shifted into group space: onDrag acts on clicks, while
 * onDragStart, onDragEnd and onCancel only move the aspect highlight through handleTouch.
 */
package app.options;

import R.ResourceBar;

import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;
import app.settings2.GameSettings;
import app.settings2.WindowSettings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.ui.scenes.BaseScene;
import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneType;

import geometry.Point;
import geometry.RandomUtil;

import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import scene.ImageFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableImage;
import scene.NavigableLabel;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;

/**
 * Options group that contains graphics-related widgets.
 */
public final class GraphicsOptionsGroup extends Group implements InputHandler {
   /**
    * A press opens the planet graphic screen from the options scene.
    */
   private final TextButton planetGraphicOption;
   /**
    * Marks the stored ratio; refresh and selectAspectRatio move it to getAspectButtonX, which is x
    * 40 for index 0 and 190 for index 1.
    */
   private final NavigableImage aspectRatioSelector;
   /**
    * Used as the hover highlight: moveAspectSelectorTo moves and shows it, and hideHover and the
    * press handlers hide it.
    */
   private final SelectableImage aspectButton16x9;
   /**
    * Covers both ratio cells (x 40, width 300, two cells of 150), so hit tests and index maths use
    * its bounds.
    */
   private final SelectableImage aspectButton21x9;
   private final RadioOptionButton fullscreenToggle;
   private final RadioOptionButton shaderEffectsToggle;
   private final RadioOptionButton sceneTransitionsToggle;

   /**
    * Create the graphics panel group and initialize widgets.
    *
    * @param originX The X position of the group.
    * @param originY The Y position of the group.
    */
   public GraphicsOptionsGroup(int originX, int originY) {
      String planetGraphicText = Localization.getStringsBundle().get("options_planet_graphic");
      this.planetGraphicOption = new TextButton(25, 25, 330, 110, 1, planetGraphicText,
              () -> showPlanetGraphicScreen(), false, 128, null);
      // The constructor reads the desktop flag here several times, so desktop-only widgets are
      // chosen when the panel is built.
      UcianaGame.Companion game = UcianaGame.companion;
      this.aspectRatioSelector = ImageFactoryKt.createImage$default(0, 165, 0.0F, 8,
              0, 150, 80, 0, game.getPlatform().isDesktop(), 149, null);
      this.aspectButton16x9 = TextureActorFactoryKt.createTextureActor$default(0, 165,
              150, 80, 0, Assets.getInstance().getTextureOn(), 0.75F, false, 0,
              0.0F, 0.0F, 0.0F, 0, null, null, null, null,
              null, 261905, null);
      this.aspectButton21x9 = TextureActorFactoryKt.createTextureActor$default(40, 165, 300,
              80, 0, Assets.getInstance().getTextureOff(), 0.0F,
              game.getPlatform().isDesktop(), 0, 0.0F, 0.0F, 0.0F,
              0, null, null, null, null, null, 261968, null);
      String fullscreenText = Localization.getStringsBundle().get("options_fullscreen");
      boolean desktop = game.getPlatform().isDesktop();
      // Receives the desktop flag, unlike the other two radios.
      this.fullscreenToggle = new RadioOptionButton(380, 150, 380, 110, fullscreenText,
              () -> toggleFullscreen(), () -> isFullscreen(), desktop);
      String shaderText = Localization.getStringsBundle().get("options_show_shader_effects");
      this.shaderEffectsToggle = new RadioOptionButton(380, 25, 380, 110, shaderText,
              () -> toggleShaderEffects(), () -> isShaderEffectsOn(), false, 128, null);
      String transitionsText = Localization.getStringsBundle().get("options_show_scene_transitions");
      this.sceneTransitionsToggle = new RadioOptionButton(785, 25, 380, 110, transitionsText,
              () -> toggleSceneTransitions(), () -> isSceneTransitionsOn(), false, 128, null);
      this.setPosition((float)originX, (float)originY);
      int panelWidth = DesignResolution.getDesignWidth() - 50;
      // The bar height depends on the platform: 275 on desktop and 150 elsewhere.
      int contentHeight = this.getContentHeight();
      this.addActor(new ResourceBar(0, 0, panelWidth, contentHeight, 2, false, 35, null));
      BitmapFont titleFont = Assets.getInstance().getDefaultFont();
      String titleText = Localization.getStringsBundle().get("options_graphics");
      this.addActor(LabelFactoryKt.createLabel$default(10, -20,
              titleFont, titleText, false,
              null, 0, 0, 0.0F, 0, 0.0F, false, 0, null,
              null, null, null, null, 262128, null));
      this.addActor(this.planetGraphicOption);
      this.addActor(this.shaderEffectsToggle);
      this.addActor(this.sceneTransitionsToggle);

      ResourceBar aspectPanel = new ResourceBar(25, 150, 330, 110, 2, game.getPlatform().isDesktop());
      this.addActor(aspectPanel);
      BitmapFont aspectFont = Assets.getInstance().getDefaultFont();
      String aspectText = Localization.getStringsBundle().get("options_aspect_ratio");
      NavigableLabel aspectLabel = LabelFactoryKt.createLabel$default(0, 130,
              aspectFont, aspectText,
              game.getPlatform().isDesktop(), null, 0, 0,
              0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262113, null);
      // Centres the label over the picker: 40 + 300 / 2 = 190, so a text width of 120 gives x 130.
      aspectLabel.setIntX((int)(this.aspectButton21x9.getX() + this.aspectButton21x9.getWidth() / 2 - aspectLabel.getTextWidth() / 2));
      this.addActor(aspectLabel);
      this.addActor(this.aspectButton21x9);
      this.addActor(this.aspectButton16x9);
      this.addActor(this.aspectRatioSelector);

      // The ratio labels sit at x index * 150 + 40, which is 40 and 190, the same x values as
      // getAspectButtonX.
      Iterator<String> ratios = CollectionsKt.listOf("16:9", "21:9").iterator();
      int index = 0;
      while (ratios.hasNext()) {
         String ratio = ratios.next();
         int nextIndex = index + 1;
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         this.addActor(LabelFactoryKt.createLabel$default(index * 150 + 40, 185, Assets.getInstance().getDefaultFont(),
                 ratio, UcianaGame.companion.getPlatform().isDesktop(), null, 1,
                 0, 0.0F, 0, 0.0F, true, 145, null, null, null, null, null, 255904, null));
         index = nextIndex;
      }

      this.addActor(this.fullscreenToggle);
   }

   /**
    * Branches on the live Gdx fullscreen state rather than the stored flag. Windowed mode takes
    * the stored window size, and fullscreen takes the current display mode; the stored flag is
    * written before the mode changes.
    */
   private static final Unit toggleFullscreen() {
      boolean fullscreen = Gdx.graphics.isFullscreen();
      if (fullscreen) {
         WindowSettings settings = WindowSettings.INSTANCE;
         settings.setFullscreen(false);
         Gdx.graphics.setWindowedMode(settings.getWindowWidth(), settings.getWindowHeight());
      } else {
         if (fullscreen) {
            throw new NoWhenBranchMatchedException();
         }

         WindowSettings.INSTANCE.setFullscreen(true);
         Graphics graphics = Gdx.graphics;
         graphics.setFullscreenMode(graphics.getDisplayMode());
      }

      RandomUtil.playToggleSound();
      return Unit.INSTANCE;
   }

   /**
    * Reads the stored flag, so the radio can differ from the live mode until the toggle runs.
    */
   private static final boolean isFullscreen() {
      return WindowSettings.INSTANCE.isFullscreen();
   }

   /**
    * Index 1 gives 190; index 0 and any other value give 40.
    */
   private final int getAspectButtonX(int index) {
      return index != 0 && index == 1 ? 190 : 40;
   }

   // Stores the ratio, then reloads the options scene at the new design width.
   private final void selectAspectRatio(int index) {
      GameSettings settings = GameSettings.INSTANCE;
      settings.setAspectRatio(index);
      this.aspectRatioSelector.setIntX(this.getAspectButtonX(index));
      // Reads the ratio back from settings: 1 gives a design width of 1720, and anything else
      // gives 1280.
      DesignResolution.setDesignWidth(settings.getAspectRatio() == 1 ? 1720 : 1280);
      // The scene is rebuilt at the new width, and restoreWindowMode runs as the switch callback.
      SceneHelper.currentScene().switchScene(SceneType.OPTIONS, false, () -> restoreWindowMode());
   }

   /**
    * Reapplies fullscreen or windowed mode from the stored flag, then refreshes the options scene
    * so the widgets show the current values.
    */
   private static final Unit restoreWindowMode() {
      WindowSettings settings = WindowSettings.INSTANCE;
      boolean fullscreen = settings.isFullscreen();
      if (fullscreen) {
         Graphics graphics = Gdx.graphics;
         graphics.setFullscreenMode(graphics.getDisplayMode());
      } else {
         if (fullscreen) {
            throw new NoWhenBranchMatchedException();
         }

         Gdx.graphics.setWindowedMode(settings.getWindowWidth(), settings.getWindowHeight());
      }

      SceneAccessorsKt.getOptionsScene().refresh();
      return Unit.INSTANCE;
   }

   private static final Unit showPlanetGraphicScreen() {
      SceneAccessorsKt.getOptionsScene().getPlanetGraphicScreen().show();
      RandomUtil.playPressSound();
      return Unit.INSTANCE;
   }

   /**
    * Moves the highlight to the given x and shows it; hideHover and the press handlers hide it
    * again.
    */
   private final void moveAspectSelectorTo(int newX) {
      SelectableImage highlight = this.aspectButton16x9;
      highlight.setX((float)newX);
      highlight.setVisible(true);
   }

   /**
    * Negates the stored flag directly; no default is involved.
    */
   private static final Unit toggleSceneTransitions() {
      GameSettings settings = GameSettings.INSTANCE;
      settings.setShowTransitions(!settings.getShowTransitions());
      RandomUtil.playToggleSound();
      return Unit.INSTANCE;
   }

   private static final boolean isSceneTransitionsOn() {
      return GameSettings.INSTANCE.getShowTransitions();
   }

   private static final Unit toggleShaderEffects() {
      GameSettings settings = GameSettings.INSTANCE;
      settings.setShowShaderEffects(!settings.getShowShaderEffects());
      RandomUtil.playToggleSound();
      return Unit.INSTANCE;
   }

   private static final boolean isShaderEffectsOn() {
      return GameSettings.INSTANCE.getShowShaderEffects();
   }

   /**
    * Truncates the cell index from x: local x 100 gives (100 - 40) / 150 = 0, which maps to 40; x
    * 250 gives 1, which maps to 190.
    */
   private final void handleTouch(Point pressPosition) {
      if (this.aspectButton21x9.contains(pressPosition)) {
         this.moveAspectSelectorTo(this.getAspectButtonX((int)((pressPosition.getX() - this.aspectButton21x9.getX()) / 150)));
      }

      // Hover on the planet graphic button is updated whether or not the aspect area was hit.
      this.planetGraphicOption.onHover(pressPosition);
   }

   public final int getContentHeight() {
      return UcianaGame.companion.getPlatform().isDesktop() ? 275 : 150;
   }

   @Override
   public void hideHover() {
      this.aspectButton16x9.setVisible(false);
      this.planetGraphicOption.hideHover();
   }

   @Override
   public void refresh() {
      // Only the selector and the three radios are refreshed; the planet graphic button is not
      // touched.
      int aspectType = GameSettings.INSTANCE.getAspectRatio();
      this.aspectRatioSelector.setIntX(this.getAspectButtonX(aspectType));
      this.fullscreenToggle.refresh();
      this.shaderEffectsToggle.refresh();
      this.sceneTransitionsToggle.refresh();
   }

   @Override
   public void dispose() {
      this.planetGraphicOption.dispose();
      this.aspectRatioSelector.remove();
      this.aspectButton16x9.remove();
      this.aspectButton21x9.remove();
      this.fullscreenToggle.dispose();
      this.shaderEffectsToggle.dispose();
      this.sceneTransitionsToggle.dispose();
      this.clearActions();
      this.clear();
      this.remove();
   }

   @Override
   public void onDragStart(Point pressPosition) {
      // Hides the highlight first, so it shows again only if handleTouch finds the point over a
      // ratio cell.
      Point local = new Point(pressPosition.getX() - this.getX(), pressPosition.getY() - this.getY());
      this.aspectButton16x9.setVisible(false);
      this.planetGraphicOption.hideHover();
      this.handleTouch(local);
   }

   @Override
   public void onDrag(Point pressPosition) {
      Point local = new Point(pressPosition.getX() - this.getX(), pressPosition.getY() - this.getY());
      this.aspectButton16x9.setVisible(false);
      this.planetGraphicOption.hideHover();
      // Every radio gets the click, so this handler does no hit test of its own for them.
      this.fullscreenToggle.onClick(local);
      this.shaderEffectsToggle.onClick(local);
      this.sceneTransitionsToggle.onClick(local);
      if (this.aspectButton21x9.contains(local)) {
         // A point inside the 300-wide area gives index 0 or 1; the press sound plays after the
         // scene switch has been requested.
         this.selectAspectRatio((int)((local.getX() - this.aspectButton21x9.getX()) / 150));
         RandomUtil.playPressSound();
      }

      this.planetGraphicOption.onClick(local);
   }

   @Override
   public void onDragEnd(Point pressPosition) {
      // On release the highlight is only moved, never hidden first, so it can stay visible over
      // the last cell.
      this.handleTouch(new Point(pressPosition.getX() - this.getX(), pressPosition.getY() - this.getY()));
   }

   @Override
   public void onCancel(Point pressPosition) {
      // Like onDragStart: hide the highlight, then let handleTouch show it again if needed.
      Point local = new Point(pressPosition.getX() - this.getX(), pressPosition.getY() - this.getY());
      this.aspectButton16x9.setVisible(false);
      this.planetGraphicOption.hideHover();
      this.handleTouch(local);
   }
}
