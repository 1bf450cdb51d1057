/*
 * A screen for picking the game language, drawn as a grid of eleven flag buttons with a close
 * button in the top corner. initialize builds the backdrop and then the buttons. Each button can
 * be reached by touch through onPressCancelled or by focus navigation through the anchor callbacks
 * set in createLanguageButton. Choosing a language goes through selectLanguage, which stores the
 * choice, switches the localization, reloads fonts and returns to the menu. Flag textures are
 * loaded by hand per button, so the scene tracks them in a list and disposes them in dispose.
 */
package ui.language;

import geometry.Point;

import scene.BlankableIcon;
import scene.FocusNavigationKt;
import scene.IconBadgeFactoryKt;
import scene.SelectableImage;

import kotlin.Unit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.graphics.Texture;
import java.util.ArrayList;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.core.Assets;
import com.garvavio.uciana.ui.scenes.BaseScene;
import com.garvavio.uciana.ui.scenes.SceneType;

import app.core.DesignResolution;
import app.core.Localization;
import app.game.IconType;
import app.game.UiButton;
import app.settings2.GameSettings;

import geometry.RandomUtil;

import kotlin.jvm.functions.Function0;

import R.SpaceBackdrop;

public final class LanguageSelectionScene extends BaseScene {
   private BlankableIcon closeButton;
   private BlankableIcon englishButton;
   private BlankableIcon germanButton;
   private BlankableIcon spanishButton;
   private BlankableIcon portugueseButton;
   private BlankableIcon frenchButton;
   private BlankableIcon russianButton;
   private BlankableIcon japaneseButton;
   private BlankableIcon polishButton;
   private BlankableIcon italianButton;
   private BlankableIcon turkishButton;
   private BlankableIcon koreanButton;
   /**
    * Owns every flag Texture made in createLanguageButton, one per language button, so that
    * dispose can free them; nothing else keeps a reference to them.
    */
   private final ArrayList<Texture> flagTextures = new ArrayList<>();

   @Override
   public boolean keyDown(int keycode) {
      // Any keyboard key hides the press indicator before the base scene handles the key.
      getButtonPress().setVisible(false);
      return super.keyDown(keycode);
   }

   @Override
   public void onPressCancelled(Point position) {
      // While input is blocked, a released press does nothing, not even closing.
      if (getInputBlocked()) return;
      // The hit tests run in a fixed order and only the first match acts, so a point inside two
      // overlapping buttons picks the earlier one. A point outside every button is ignored.
      if (closeButton.contains(position)) {
         closeToMenu();
      } else if (englishButton.contains(position)) {
         selectLanguage("en");
      } else if (germanButton.contains(position)) {
         selectLanguage("de");
      } else if (russianButton.contains(position)) {
         selectLanguage("ru");
      } else if (spanishButton.contains(position)) {
         selectLanguage("es");
      } else if (japaneseButton.contains(position)) {
         selectLanguage("ja");
      } else if (polishButton.contains(position)) {
         selectLanguage("pl");
      } else if (frenchButton.contains(position)) {
         selectLanguage("fr");
      } else if (portugueseButton.contains(position)) {
         selectLanguage("pt");
      } else if (italianButton.contains(position)) {
         selectLanguage("it");
      } else if (turkishButton.contains(position)) {
         selectLanguage("tr");
      } else if (koreanButton.contains(position)) {
         selectLanguage("ko");
      }
   }

   private void selectLanguage(String languageId) {
      // The order is settings, then localization, then fonts, then the scene change, so the menu
      // is only opened after the new language and fonts are in place.
      RandomUtil.reset();
      GameSettings.INSTANCE.setLanguage(languageId);
      Localization.setLanguage(languageId);
      getAssets().loadFonts();
      changeScene(SceneType.MENU);
   }

   private void addBackground() {
      SpaceBackdrop mainBackground = new SpaceBackdrop();
      // The backdrop is scattered once when it is built, and it is added before the dimmed panel.
      mainBackground.scatterRandom();
      addGameElement(mainBackground);
      SelectableImage background = new SelectableImage(getAssets().getGladiatorCircle());
      background.setPosition(0, 150);
      // The panel covers y from 150 to 590 across the full design width, which spans the button
      // rows that start at y 170 through 470.
      background.setSize(DesignResolution.getDesignWidth(), 440);
      background.setAlpha(0.9f);
      // The 0.4 grey tint darkens the image to 40 percent of its colours, and the alpha of 0.9
      // matches the setAlpha value above.
      background.setColor(0.4f, 0.4f, 0.4f, 0.9f);
      addGameElement(background);
   }

   private void createLanguageButtons() {
      // The press indicator is added before any button exists; keyDown and buttonDown hide it
      // again.
      addGameElement(getButtonPress());
      // The neighbour callbacks are wired by grid position. The first slot moves one column left
      // and the second one column right. The third moves one row up,
      // and the top row goes up to the close button. The fourth moves one row down. A lambda that
      // only returns Unit.INSTANCE does nothing, so a move off the grid edge leaves focus where it
      // is.
      englishButton = createLanguageButton(10, 170, "en", IconType.ENGLISH, () -> Unit.INSTANCE, () -> focusGermanAlt(this), () -> focusCloseButton(this), () -> focusSpanishAlt(this), () -> selectEnglish(this));
      // The grid has three columns at x 10, 410 and 810 and rows at y 170, 270, 370 and 470. The
      // last row holds only Turkish and Korean, so Korean's right move and Italian's down move go
      // nowhere.
      germanButton = createLanguageButton(410, 170, "de", IconType.GERMAN, () -> focusEnglishAlt(this), () -> focusRussian(this), () -> focusCloseButtonAlt(this), () -> focusJapaneseAlt(this), () -> selectGerman(this));
      russianButton = createLanguageButton(810, 170, "ru", IconType.RUSSIAN, () -> focusGerman(this), () -> Unit.INSTANCE, () -> focusCloseButtonTwo(this), () -> focusPolishAlt(this), () -> selectRussian(this));
      spanishButton = createLanguageButton(10, 270, "es", IconType.SPANISH, () -> Unit.INSTANCE, () -> focusJapaneseTwo(this), () -> focusEnglishTwo(this), () -> focusFrenchTwo(this), () -> selectSpanish(this));
      japaneseButton = createLanguageButton(410, 270, "ja", IconType.JAPANESE, () -> focusSpanishTwo(this), () -> focusPolishTwo(this), () -> focusGermanTwo(this), () -> focusPortugueseTwo(this), () -> selectJapanese(this));
      polishButton = createLanguageButton(810, 270, "pl", IconType.POLISH, () -> focusJapaneseThree(this), () -> Unit.INSTANCE, () -> focusRussianAlt(this), () -> focusItalian(this), () -> selectPolish(this));
      frenchButton = createLanguageButton(10, 370, "fr", IconType.FRENCH, () -> Unit.INSTANCE, () -> focusPortuguese(this), () -> focusSpanish(this), () -> focusTurkish(this), () -> selectFrench(this));
      portugueseButton = createLanguageButton(410, 370, "pt", IconType.PORTUGUESE, () -> focusFrench(this), () -> focusItalianAlt(this), () -> focusJapanese(this), () -> focusKorean(this), () -> selectPortuguese(this));
      italianButton = createLanguageButton(810, 370, "it", IconType.ITALIAN, () -> focusPortugueseAlt(this), () -> Unit.INSTANCE, () -> focusPolish(this), () -> Unit.INSTANCE, () -> selectItalian(this));
      turkishButton = createLanguageButton(10, 470, "tr", IconType.TURKISH, () -> Unit.INSTANCE, () -> focusKoreanAlt(this), () -> focusFrenchAlt(this), () -> Unit.INSTANCE, () -> selectTurkish(this));
      koreanButton = createLanguageButton(410, 470, "ko", IconType.KOREAN, () -> focusTurkishAlt(this), () -> Unit.INSTANCE, () -> focusPortugueseAlt2(this), () -> Unit.INSTANCE, () -> selectKorean(this));
      // Placed 120 units left of the right edge at y 0. It gets two callbacks, one that focuses
      // the English button and one that does nothing, so focus can return from it into the grid.
      closeButton = FocusNavigationKt.createBlankIcon(DesignResolution.getDesignWidth() - 120, 0, 0, UiButton.CLOSE, false, 0, 0, null, null, null, () -> focusEnglish(this), () -> Unit.INSTANCE, 1012, null);
      addGameElement(closeButton);
      // Unlike the language buttons, this one has no flag or badge actors and no per-language
      // anchors.
      addButton(closeButton);
   }

   private BlankableIcon createLanguageButton(int x, int y, String languageId, IconType textureType, Function0 left, Function0 right, Function0 up, Function0 bottom, Function0 center) {
      // the mask before the trailing null picks the factory's default arguments
      BlankableIcon button = FocusNavigationKt.createBlankIcon(x, y, 0, UiButton.BLANK, false, 0, 0, null, null, null, null, null, 4084, null);
      // Each button is registered both as a game element and as a button, just like the close
      // button.
      addGameElement(button);
      addButton(button);
      // The badge sits at (40, 23) inside the button and shows the icon for the given IconType.
      button.addActor(IconBadgeFactoryKt.createIconBadge(40, 23, 0, textureType, 40, false, 0, null, 0, 484, null));
      // The file name is built from the language id, so "pl" loads images/languages/pl.png. A
      // missing file fails here, while the scene is being built.
      Texture flagTexture = new Texture(Gdx.files.internal("images/languages/" + languageId + ".png"));
      // Kept so that dispose can free it; the TextureRegion and Image do not dispose the texture.
      flagTextures.add(flagTexture);
      TextureRegion region = new TextureRegion(flagTexture);
      // Only the vertical axis is flipped; the horizontal orientation of the flag is kept.
      region.flip(false, true);
      Image image = new Image(region);
      // The flag sits at (120, 20) inside the button, to the right of the badge at x 40.
      image.setPosition(120, 20);
      button.addActor(image);
      button.setLeftAnchor(left);
      button.setTopAnchor(up);
      button.setRightAnchor(right);
      button.setBottomAnchor(bottom);
      // The center anchor is the select action, so activating a focused button has the same effect
      // as tapping it.
      button.setCenterAnchor(center);
      return button;
   }

   @Override
   public void dispose() {
      // The base scene is disposed first, then each button's child actors are removed.
      super.dispose();
      closeButton.clear();
      englishButton.clear();
      spanishButton.clear();
      germanButton.clear();
      portugueseButton.clear();
      frenchButton.clear();
      russianButton.clear();
      japaneseButton.clear();
      polishButton.clear();
      italianButton.clear();
      turkishButton.clear();
      koreanButton.clear();
      // Textures hold native resources that the garbage collector does not free, so each flag is
      // disposed explicitly. Clearing the list afterwards means a second dispose call finds
      // nothing left to free.
      for (Texture flagTexture : flagTextures) flagTexture.dispose();
      flagTextures.clear();
   }

   @Override
   public void back(boolean fromSceneOpen) {
      // Goes to the menu without calling RandomUtil.reset, unlike closeToMenu, and without
      // changing the language.
      changeScene(SceneType.MENU);
   }

   @Override
   public void initialize(Assets assets) {
      // Must come first: addBackground and createLanguageButton read getAssets(), which the base
      // initialize supplies.
      super.initialize(assets);
      addBackground();
      createLanguageButtons();
      // The fade actor is added after all buttons and the background.
      addActor(getFade());
      // The factory hands the base scene the English button, the top-left cell of the grid.
      setItemFactory(() -> englishButton);
   }

   @Override
   public boolean buttonDown(Controller controller, int buttonCode) {
      // If dispatchInput reports the PRESS_UP action as handled, the method returns at once,
      // without hiding the indicator or calling the base handler.
      if (dispatchInput(BaseScene.InputAction.PRESS_UP, new Point(0, 0), 0, 0, 0, controller, buttonCode)) {
         return false;
      }
      getButtonPress().setVisible(false);
      super.buttonDown(controller, buttonCode);
      // Returns false whatever the base handler returned.
      return false;
   }

   private void closeToMenu() {
      // Resets RandomUtil like selectLanguage, but leaves the language settings untouched.
      RandomUtil.reset();
      changeScene(SceneType.MENU);
   }

   /**
    * Each focus helper moves focus to one field and returns Unit.INSTANCE so that it fits the
    * Function0 anchor slots. Portuguese reaches this one with its down move.
    */
   private static final Unit focusItalian(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.italianButton);
      return Unit.INSTANCE;
   }

   /**
    * Each select helper calls selectLanguage with a fixed id, so the center anchor and the tap
    * path in onPressCancelled use the same ids.
    */
   private static final Unit selectPolish(LanguageSelectionScene $this) {
      $this.selectLanguage("pl");
      return Unit.INSTANCE;
   }

   private static final Unit focusPortuguese(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.portugueseButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusSpanish(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.spanishButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusCloseButton(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.closeButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusTurkish(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.turkishButton);
      return Unit.INSTANCE;
   }

   private static final Unit selectFrench(LanguageSelectionScene $this) {
      $this.selectLanguage("fr");
      return Unit.INSTANCE;
   }

   private static final Unit focusFrench(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.frenchButton);
      return Unit.INSTANCE;
   }

   /**
    * Same effect as focusItalian; this one is wired as the right move from Portuguese.
    */
   private static final Unit focusItalianAlt(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.italianButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusJapanese(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.japaneseButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusKorean(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.koreanButton);
      return Unit.INSTANCE;
   }

   private static final Unit selectPortuguese(LanguageSelectionScene $this) {
      $this.selectLanguage("pt");
      return Unit.INSTANCE;
   }

   /**
    * Focuses Portuguese; it is the left move from Italian and, through Korean's up move, reaches
    * Portuguese too.
    */
   private static final Unit focusPortugueseAlt(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.portugueseButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusPolish(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.polishButton);
      return Unit.INSTANCE;
   }

   private static final Unit selectItalian(LanguageSelectionScene $this) {
      $this.selectLanguage("it");
      return Unit.INSTANCE;
   }

   private static final Unit focusSpanishAlt(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.spanishButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusKoreanAlt(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.koreanButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusFrenchAlt(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.frenchButton);
      return Unit.INSTANCE;
   }

   private static final Unit selectTurkish(LanguageSelectionScene $this) {
      $this.selectLanguage("tr");
      return Unit.INSTANCE;
   }

   private static final Unit focusTurkishAlt(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.turkishButton);
      return Unit.INSTANCE;
   }

   /**
    * Korean's up move lands here, so the bottom row leads back to Portuguese in the middle column.
    */
   private static final Unit focusPortugueseAlt2(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.portugueseButton);
      return Unit.INSTANCE;
   }

   private static final Unit selectKorean(LanguageSelectionScene $this) {
      $this.selectLanguage("ko");
      return Unit.INSTANCE;
   }

   private static final Unit focusEnglish(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.englishButton);
      return Unit.INSTANCE;
   }

   private static final Unit selectEnglish(LanguageSelectionScene $this) {
      $this.selectLanguage("en");
      return Unit.INSTANCE;
   }

   /**
    * The left move from German lands on English.
    */
   private static final Unit focusEnglishAlt(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.englishButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusRussian(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.russianButton);
      return Unit.INSTANCE;
   }

   /**
    * German's up move; every top-row cell sends up to the close button.
    */
   private static final Unit focusCloseButtonAlt(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.closeButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusJapaneseAlt(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.japaneseButton);
      return Unit.INSTANCE;
   }

   private static final Unit selectGerman(LanguageSelectionScene $this) {
      $this.selectLanguage("de");
      return Unit.INSTANCE;
   }

   private static final Unit focusGerman(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.germanButton);
      return Unit.INSTANCE;
   }

   /**
    * Russian's up move to the close button, the third helper with this same effect.
    */
   private static final Unit focusCloseButtonTwo(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.closeButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusPolishAlt(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.polishButton);
      return Unit.INSTANCE;
   }

   private static final Unit selectRussian(LanguageSelectionScene $this) {
      $this.selectLanguage("ru");
      return Unit.INSTANCE;
   }

   private static final Unit focusJapaneseTwo(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.japaneseButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusEnglishTwo(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.englishButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusFrenchTwo(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.frenchButton);
      return Unit.INSTANCE;
   }

   private static final Unit selectSpanish(LanguageSelectionScene $this) {
      $this.selectLanguage("es");
      return Unit.INSTANCE;
   }

   private static final Unit focusSpanishTwo(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.spanishButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusGermanAlt(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.germanButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusPolishTwo(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.polishButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusGermanTwo(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.germanButton);
      return Unit.INSTANCE;
   }

   private static final Unit focusPortugueseTwo(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.portugueseButton);
      return Unit.INSTANCE;
   }

   private static final Unit selectJapanese(LanguageSelectionScene $this) {
      $this.selectLanguage("ja");
      return Unit.INSTANCE;
   }

   /**
    * Polish's left move; focusJapanese, focusJapaneseAlt and focusJapaneseTwo set the same field.
    */
   private static final Unit focusJapaneseThree(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.japaneseButton);
      return Unit.INSTANCE;
   }

   /**
    * The up move from Polish, returning to the top row of the right column.
    */
   private static final Unit focusRussianAlt(LanguageSelectionScene $this) {
      $this.setFocusedItem($this.russianButton);
      return Unit.INSTANCE;
   }
}
