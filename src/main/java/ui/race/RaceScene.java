/*
 * Presents one contacted empire to the human player and lets the player act on it: ambassador
 * portrait, homeworld view, name banner, relationship bar, greeting text, up to six treaty rows,
 * and buttons for trade, war, intel, the races list and the galaxy. initialize builds every actor
 * once, and setContactEmpire (reached directly or through its three aliases) fills them for a
 * chosen empire id. setContactEmpire must run before any input handler or helper that reads
 * contactEmpire, or the uninitialized-property exception is thrown. Press, drag and release only
 * move the highlights, while onPressCancelled runs the button actions. Actions that change
 * treaties or war state finish by calling setContactEmpire again to redraw the scene.
 */
package ui.race;

import app.core.DesignResolution;
import app.core.Localization;
import app.empire.Attitude;
import app.empire.DiplomacyMessages;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.empire.Treaty;
import app.empire.TreatyTracker;

import app.game.IconType;
import app.game.IconType2;
import app.game.UiButton;

import app.settings.SettingsStore;

import R.PlanetView2;
import R.SpaceBackdrop;

import dialogs.DiplomacyMessage;
import dialogs.SpyNetworkMessage;

import scene.BlankableIcon;
import scene.FocusNavigationKt;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.ImageFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableIcon;
import scene.NavigableIconFactoryKt;
import scene.NavigableImage;
import scene.NavigableLabel;
import scene.TextureActorFactoryKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.core.Assets;
import com.garvavio.uciana.ui.scenes.BaseScene;
import com.garvavio.uciana.ui.scenes.OverlayGroup;
import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;

import diplomacy.DiplomacyEvent;
import diplomacy.DiplomaticAction;
import diplomacy.EventBus;

import galaxy.Galaxy;

import geometry.Point;
import geometry.RandomUtil;

import keyboard.ConfirmOverlay;
import keyboard.MessageOverlay;
import keyboard.Overlay;

import trade.TradeScene;

import empireinfo.EmpireInfoScene;

import com.garvavio.uciana.starsystem.Planet;
import com.garvavio.uciana.starsystem.StarSystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class RaceScene extends BaseScene {
    /**
     * Hit area for the war action. onPressCancelled and updateButtonHighlights test this image,
     * not declareWarButton2, although both share the same position.
     */
    private NavigableImage declareWarButton;

    /**
     * Highlight drawn over the war button while the pointer is on it. resetButtonHighlights hides
     * it again.
     */
    private Image declareWarButtonPressed;

    private NavigableImage discussButton;

    private Image discussButtonPressed;

    private NavigableImage empireBackground;

    private NavigableIcon empireBanner;

    private NavigableLabel empireName;

    private NavigableImage empireInfoButton;

    private Image empireInfoButtonPressed;

    /**
     * Marker placed along the relationship bar. setContactEmpire moves it and levelIndicator2 to
     * the same x, 3 pixels per relationship level.
     */
    private Image levelIndicator;

    private Image levelIndicator2;

    private NavigableLabel levelText;

    private Image raceAmbassador;

    private Image relationshipBar;

    /**
     * Full-size press image created in addButtons. resetButtonHighlights hides it, and this class
     * never makes it visible again.
     */
    private Image press;

    /**
     * Created with the scene, unlike the other actors. addHomeworld adds it before the planet
     * view, and setContactEmpire points it at the contacted empire's home star system.
     */
    private final SpaceBackdrop spaceBackdrop = new SpaceBackdrop();

    private PlanetView2 homeworld;

    /**
     * Empire currently on display, set only by setContactEmpire. Every read checks it for null and
     * throws Kotlin's uninitialized-property exception, so no helper or handler may run before the
     * first setContactEmpire call.
     */
    private Empire contactEmpire;

    private BlankableIcon galaxyButton;

    private NavigableLabel greetingsText;

    /**
     * Row backgrounds for the treaty grid. This list and the five lists below each get one entry
     * per row in addTreatyRows, so entry i of every list belongs to row i. refreshTreatyList and
     * confirmEndTreaty rely on that shared indexing.
     */
    private final List backdrops = new ArrayList();

    private final List banners = new ArrayList();

    private final List nameLabels = new ArrayList();

    private final List closeButtons = new ArrayList();

    private final List valueLabels = new ArrayList();

    private final List resourceIcons = new ArrayList();

    /**
     * Treaties shown in the rows, in row order, rebuilt by refreshTreatyList. Entry i is the
     * treaty whose close button is closeButtons entry i, which is how confirmEndTreaty finds the
     * treaty to end.
     */
    private final List treaties = new ArrayList();

    private BlankableIcon racesButton;

    private ConfirmOverlay confirmOverlay;

    private NavigableLabel discussText;

    private NavigableLabel declareWarText;

    private NavigableLabel infoText;

    /**
     * Second image at the same place and size as declareWarButton. setContactEmpire fades it
     * separately (0.7 normally, 0.3 at war), and its width and height size the war highlight.
     */
    private NavigableImage declareWarButton2;

    /**
     * Calls RandomUtil.beginTransition, then switches to the empire info scene. The callback hands
     * that scene the contacted empire's id. The callback reads contactEmpire when it runs, not
     * when it is built, so it shows whichever empire is current at switch time.
     */
    private final void openEmpireInfo() {
        RandomUtil.beginTransition();
        RaceScene scene = this;
        switchScene(SceneType.EMPIRE_INFO, () -> {
            EmpireInfoScene empireInfoScene = SceneAccessorsKt.getEmpireInfoScene();
            Empire empire = scene.contactEmpire;
            if (empire == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contactEmpire");
            }
            empireInfoScene.showEmpire(empire.getId());
            return Unit.INSTANCE;
        });
    }

    /**
     * Switches to the galaxy scene, resetting and refreshing it in the callback, then calls
     * RandomUtil.endTransition. The paths that leave through the trade or info scenes call
     * beginTransition instead.
     */
    private final void openGalaxy() {
        switchScene(SceneType.GALAXY, () -> {
            SceneAccessorsKt.getGalaxyScene().reset();
            SceneAccessorsKt.getGalaxyScene().refresh();
            return Unit.INSTANCE;
        });
        RandomUtil.endTransition();
    }

    /**
     * Switches to the diplomacy scene, opens it, then calls RandomUtil.endTransition. back uses
     * the same switch but without the endTransition call.
     */
    private final void openDiplomacy() {
        switchScene(SceneType.DIPLOMACY, () -> {
            SceneAccessorsKt.getDiplomacyScene().open();
            return Unit.INSTANCE;
        });
        RandomUtil.endTransition();
    }

    /**
     * Asks the player to confirm ending the treaty in row index. index must be below
     * treaties.size(), because it is looked up in the list that refreshTreatyList filled. The
     * message names the treaty, a second line asks for confirmation, and both lines go into one
     * Group handed to the confirm overlay.
     */
    private final void confirmEndTreaty(int index) {
        RandomUtil.beginTransition();
        Treaty treaty = (Treaty) this.treaties.get(index);
        BitmapFont font = this.getAssets().getBodyFont();
        I18NBundle bundle = Localization.getStringsBundle();
        String messageText = bundle.format("confirm_end_treaty_message", treaty.getDisplayName());
        // Created at x 0 and centered afterwards, since the text width is only known once the
        // label exists. For example, a 400-pixel-wide text on a 1280-wide design gets x = 640 -
        // 200 = 440.
        NavigableLabel message = LabelFactoryKt.createLabel$default(0, 265, font, messageText, false, null, 0, 0, 0.9F, 0, 0.0F, false, 0, null, null, null, null, null, 261873, null);
        message.setIntX(DesignResolution.getDesignWidth() / 2 - message.getTextWidth() / 2);
        BitmapFont questionFont = this.getAssets().getBodyFont();
        String questionText = Localization.getStringsBundle().get("confirm_are_you_sure");
        // Same centering as the message line, 60 pixels lower at y 325.
        NavigableLabel question = LabelFactoryKt.createLabel$default(0, 325, questionFont, questionText, false, null, 0, 0, 0.9F, 0, 0.0F, false, 0, null, null, null, null, null, 261873, null);
        question.setIntX(DesignResolution.getDesignWidth() / 2 - question.getTextWidth() / 2);
        Group group = new Group();
        group.addActor(message);
        group.addActor(question);
        ConfirmOverlay overlayToOpen = this.confirmOverlay;
        if (overlayToOpen == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirmOverlay");
        }

        RaceScene scene = this;
        // Callback run when the overlay's confirm action fires. It removes the treaty from the
        // player's tracker under the contacted empire's id. For treaties that need both sides, it
        // also removes it from the contacted empire's tracker under the player's selected index.
        // It then calls setContactEmpire so the treaty rows, highlights and greeting are rebuilt
        // from the changed trackers.
        overlayToOpen.open(group, () -> {
            EmpireRegistry registry = EmpireRegistry.INSTANCE;
            TreatyTracker tracker = registry.getSelectedEmpire().getTreatyTracker();
            Empire empire = scene.contactEmpire;
            if (empire == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contactEmpire");
            }
            tracker.removeTreaty(empire.getId(), treaty);
            // Treaties that need both sides are also ended on the other empire's side
            if (treaty.getRequireBoth()) {
                Empire otherEmpire = scene.contactEmpire;
                if (otherEmpire == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contactEmpire");
                }
                // The player's side is keyed by EmpireRegistry.getSelectedIndex here, the same
                // value setContactEmpire compares event type ids with.
                otherEmpire.getTreatyTracker().removeTreaty(registry.getSelectedIndex(), treaty);
            }
            Empire shownEmpire = scene.contactEmpire;
            if (shownEmpire == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contactEmpire");
            }
            scene.setContactEmpire(shownEmpire.getId());
            return Unit.INSTANCE;
        });
        // open only receives the content and callback; show is what brings the overlay on screen,
        // so both calls are needed in this order.
        Overlay overlay = this.confirmOverlay;
        if (overlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirmOverlay");
        }

        overlay.show();
    }

    /**
     * Fills the top-left header for contactEmpire. The background region and banner icon are both
     * chosen by the empire id. The name is vertically centered on y 43, so a 20-pixel-high name is
     * placed at y 33.
     */
    private final void updateEmpireHeader() {
        NavigableImage empireBackground = this.empireBackground;
        if (empireBackground == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireBackground");
        }

        Empire empire = this.contactEmpire;
        if (empire == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactEmpire");
        }

        empireBackground.setRegion(empire.getId());
        NavigableLabel empireName = this.empireName;
        if (empireName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireName");
        }

        empireName.setText(empire.getName());
        empireName.setIntY(43 - empireName.getTextHeight() / 2);
        NavigableIcon empireBanner = this.empireBanner;
        if (empireBanner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireBanner");
        }

        empireBanner.setIcon(IconType.Companion.forEmpire(empire.getId()));
    }

    /**
     * Rebuilds the treaty grid against player's tracker. First every actor in all six row lists is
     * hidden and treaties is emptied. Then each active treaty with the contacted empire that has
     * showOnRaceScene set takes the next free row. Skipped treaties use no row, so shown rows are
     * packed from row 0 with no gaps. The lists hold six rows, so at most six treaties can be
     * shown.
     */
    private final void refreshTreatyList(Empire player) {
        Iterator backdropIterator = this.backdrops.iterator();
        while (backdropIterator.hasNext()) {
            ((Image) backdropIterator.next()).setVisible(false);
        }

        Iterator bannerIterator = this.banners.iterator();
        while (bannerIterator.hasNext()) {
            ((NavigableIcon) bannerIterator.next()).setVisible(false);
        }

        Iterator nameIterator = this.nameLabels.iterator();
        while (nameIterator.hasNext()) {
            ((NavigableLabel) nameIterator.next()).setVisible(false);
        }

        Iterator closeIterator = this.closeButtons.iterator();
        while (closeIterator.hasNext()) {
            ((BlankableIcon) closeIterator.next()).setVisible(false);
        }

        Iterator valueIterator = this.valueLabels.iterator();
        while (valueIterator.hasNext()) {
            ((NavigableLabel) valueIterator.next()).setVisible(false);
        }

        Iterator iconIterator = this.resourceIcons.iterator();
        while (iconIterator.hasNext()) {
            ((IconBadge) iconIterator.next()).setVisible(false);
        }

        // Cleared so that row indexes restart at 0 and line up with closeButtons again.
        this.treaties.clear();
        int index = 0;
        Empire empire = this.contactEmpire;
        if (empire == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactEmpire");
        }

        for (Treaty treaty : (List<Treaty>) player.getTreatyTracker().activeTreaties(empire.getId())) {
            if (!treaty.getShowOnRaceScene()) {
                continue;
            }

            // Added before the row is filled, keeping treaties entry i and row i the same treaty.
            this.treaties.add(treaty);
            ((Image) this.backdrops.get(index)).setVisible(true);
            NavigableIcon banner = (NavigableIcon) this.banners.get(index);
            // The treaty's icon index is used directly as the banner icon.
            banner.setIcon(treaty.getIconIndex());
            banner.setVisible(true);
            NavigableLabel nameLabel = (NavigableLabel) this.nameLabels.get(index);
            nameLabel.setText(treaty.getDisplayName());
            nameLabel.setVisible(true);
            ((BlankableIcon) this.closeButtons.get(index)).setVisible(true);
            ((BlankableIcon) this.closeButtons.get(index)).setAlpha(1.0F);
            // A non-aggression pact is dimmed while an alliance is in place
            if (treaty == Treaty.NON_AGGRESSION_PACT && player.getTreatyTracker().hasTreaty(empire.getId(), Treaty.ALLIANCE)) {
                ((BlankableIcon) this.closeButtons.get(index)).setAlpha(0.4F);
            }

            // Treaties other than alliance and non-aggression pact get a two-line row: name
            // centered on backdrop y + 21 and value on y + 63, inside an 86-pixel row. For
            // example, a row at y 210 with 20-pixel text puts the name at 221 and the value at
            // 263. Alliance and pact rows center only the name, on y + 43, the middle of the row.
            if (treaty != Treaty.ALLIANCE && treaty != Treaty.NON_AGGRESSION_PACT) {
                nameLabel.setIntY((int) (((Image) this.backdrops.get(index)).getY() + 21 - nameLabel.getTextHeight() / 2));
                ((NavigableLabel) this.valueLabels.get(index)).setVisible(true);
                IconBadge resourceIcon = (IconBadge) this.resourceIcons.get(index);
                resourceIcon.setBadgeType(IconType2.CREDITS);
                resourceIcon.setVisible(true);
                // The effect value starts with a credits badge. A research treaty whose effect is
                // 0 shows the research bonus with a science badge instead.
                int effect = player.getTreatyTracker().effect(empire.getId(), treaty);
                if (treaty == Treaty.RESEARCH && effect == 0) {
                    effect = player.getTreatyTracker().researchBonus(empire.getId());
                    resourceIcon.setBadgeType(IconType2.SCIENCE);
                }

                NavigableLabel valueLabel = (NavigableLabel) this.valueLabels.get(index);
                // Positive values get a leading plus. Zero and negative values go through
                // String.valueOf, so 5 shows "+5", 0 shows "0" and -3 shows "-3".
                valueLabel.setText(effect > 0 ? "+" + effect : String.valueOf(effect));
                // The value lines up with the treaty name's left edge.
                valueLabel.setIntX(((NavigableLabel) this.nameLabels.get(index)).getIntX());
                valueLabel.setIntY((int) (((Image) this.backdrops.get(index)).getY() + 63 - valueLabel.getTextHeight() / 2));
                // The badge sits 10 pixels right of the value text's end and 8 pixels below its y.
                resourceIcon.placeX(valueLabel.getIntX() + valueLabel.getTextWidth() + 10);
                resourceIcon.placeY(valueLabel.getIntY() + 8);
            } else {
                nameLabel.setIntY((int) (((Image) this.backdrops.get(index)).getY() + 43 - nameLabel.getTextHeight() / 2));
            }

            // Advanced only for shown treaties, keeping rows packed.
            ++index;
        }
    }

    /**
     * Highlights the first action button under position, tested in order: discuss, then declare
     * war, then intel. Only one can light up per call. A highlight shows the pressed image and
     * turns the label white. The intel button lights up only when the player has an embassy with
     * the contacted empire. Callers that run resetButtonHighlights first leave at most one
     * highlight on.
     */
    private final void updateButtonHighlights(Point position) {
        NavigableImage discussButton = this.discussButton;
        if (discussButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("discussButton");
        }

        if (discussButton.contains(position)) {
            Image discussButtonPressed = this.discussButtonPressed;
            if (discussButtonPressed == null) {
                Intrinsics.throwUninitializedPropertyAccessException("discussButtonPressed");
            }

            discussButtonPressed.setVisible(true);
            NavigableLabel discussText = this.discussText;
            if (discussText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("discussText");
            }

            discussText.setColor(Color.WHITE);
        } else {
            NavigableImage declareWarButton = this.declareWarButton;
            if (declareWarButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("declareWarButton");
            }

            if (declareWarButton.contains(position)) {
                Image declareWarButtonPressed = this.declareWarButtonPressed;
                if (declareWarButtonPressed == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("declareWarButtonPressed");
                }

                declareWarButtonPressed.setVisible(true);
                NavigableLabel declareWarText = this.declareWarText;
                if (declareWarText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("declareWarText");
                }

                declareWarText.setColor(Color.WHITE);
            } else {
                NavigableImage empireInfoButton = this.empireInfoButton;
                if (empireInfoButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("empireInfoButton");
                }

                if (empireInfoButton.contains(position)) {
                    Empire player = EmpireRegistry.INSTANCE.getSelectedEmpire();
                    Empire empire = this.contactEmpire;
                    if (empire == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contactEmpire");
                    }

                    if (player.hasEmbassy(empire.getId())) {
                        Image empireInfoButtonPressed = this.empireInfoButtonPressed;
                        if (empireInfoButtonPressed == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("empireInfoButtonPressed");
                        }

                        empireInfoButtonPressed.setVisible(true);
                        NavigableLabel infoText = this.infoText;
                        if (infoText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("infoText");
                        }

                        infoText.setColor(Color.WHITE);
                    }
                }
            }
        }
    }

    /**
     * Creates the ambassador portrait at (0, 420), 240 by 300, from the assets' current ambassador
     * texture. setContactEmpire swaps in the contacted race's texture later.
     */
    private final void addRaceAmbassador() {
        this.raceAmbassador = TextureActorFactoryKt.createRegionImage$default(0, 420, 240, 300, 0, this.getAssets().getRaceAmbassador(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262096, null);
        Image raceAmbassador = this.raceAmbassador;
        if (raceAmbassador == null) {
            Intrinsics.throwUninitializedPropertyAccessException("raceAmbassador");
        }

        this.addGameElement(raceAmbassador);
    }

    /**
     * Adds the star backdrop, then the planet view at (1100, 350), 300 by 300. All five callbacks
     * passed to the planet view do nothing, so it only displays. The planet itself is chosen in
     * setContactEmpire.
     */
    private final void addHomeworld() {
        this.addGameElement(this.spaceBackdrop);
        this.addGameElement(this.homeworld = new PlanetView2(1100, 350, -1.0F, 300, 300, 0, 0, () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE));
    }

    /**
     * Builds all buttons and their labels. The races and galaxy buttons sit 240 and 120 pixels
     * left of the design width's right edge, and both are also registered through addButton. The
     * three action buttons share y 610 and are 200 wide, at x 250 (discuss), 490 (intel) and 730
     * (war). Each label is centered on its button: x + 100 gives 350, 590 and 830, and 610 + 40
     * gives y 650.
     */
    private final void addButtons() {
        this.addGameElement(this.getButtonPress());
        this.racesButton = FocusNavigationKt.createButton$default(DesignResolution.getDesignWidth() - 240, 0, 0.0F, UiButton.RACES, false, 0, 0, null, null, null, null, null, 4084, null);
        BlankableIcon racesButton = this.racesButton;
        if (racesButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("racesButton");
        }

        this.addGameElement(racesButton);
        this.addButton(racesButton);
        this.galaxyButton = FocusNavigationKt.createButton$default(DesignResolution.getDesignWidth() - 120, 0, 0.0F, UiButton.GALAXY, false, 0, 0, null, null, null, null, null, 4084, null);
        BlankableIcon galaxyButton = this.galaxyButton;
        if (galaxyButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("galaxyButton");
        }

        this.addGameElement(galaxyButton);
        this.addButton(galaxyButton);
        this.press = TextureActorFactoryKt.createSelectableImage$default(0, 0, 200, 80, 0, this.getAssets().getPressTexture(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 261971, null);
        Image press = this.press;
        if (press == null) {
            Intrinsics.throwUninitializedPropertyAccessException("press");
        }

        this.addGameElement(press);
        // Stored in a field because hit tests and visibility changes use this image.
        this.discussButton = ImageFactoryKt.createImage$default(250, 610, 0.7F, 10, 0, 200, 80, 0, false, 400, null);
        NavigableImage discussButton = this.discussButton;
        if (discussButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("discussButton");
        }

        this.addGameElement(discussButton);
        Texture discussTexture = this.getAssets().getButtonTexture();
        // The pressed highlight sits 2 pixels inside each button
        float inset = 4;
        // With the 4-pixel inset and the 2-pixel offset in position (252, 612), the highlight
        // leaves a 2-pixel border on every side: 200 - 4 = 196 wide.
        int discussWidth = (int) (discussButton.getWidth() - inset);
        this.discussButtonPressed = TextureActorFactoryKt.createSelectableImage$default(252, 612, discussWidth, (int) (discussButton.getHeight() - inset), 0, discussTexture, 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 261968, null);
        Image discussButtonPressed = this.discussButtonPressed;
        if (discussButtonPressed == null) {
            Intrinsics.throwUninitializedPropertyAccessException("discussButtonPressed");
        }

        this.addGameElement(discussButtonPressed);
        BitmapFont discussFont = this.getAssets().getLabelFont();
        String discussString = Localization.getStringsBundle().get("race_discuss");
        Color color = Color.BLACK;
        // Starts black; updateButtonHighlights turns it white and resetButtonHighlights back to
        // black. The same Color.BLACK reference is reused for the other two labels.
        NavigableLabel discussLabel = LabelFactoryKt.createLabel$default(0, 0, discussFont, discussString, false, color, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262099, null);
        discussLabel.setIntX(350 - discussLabel.getTextWidth() / 2);
        discussLabel.setIntY(650 - discussLabel.getTextHeight() / 2);
        this.discussText = discussLabel;
        this.addGameElement(discussLabel);
        this.declareWarButton = ImageFactoryKt.createImage$default(730, 610, 0.7F, 10, 0, 200, 80, 0, false, 400, null);
        NavigableImage declareWarButton = this.declareWarButton;
        if (declareWarButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("declareWarButton");
        }

        this.addGameElement(declareWarButton);
        // Same position and size as declareWarButton but a different fourth argument. Its size,
        // not declareWarButton's, drives the war highlight below.
        this.declareWarButton2 = ImageFactoryKt.createImage$default(730, 610, 0.7F, 0, 0, 200, 80, 0, false, 400, null);
        NavigableImage declareWarButton2 = this.declareWarButton2;
        if (declareWarButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("declareWarButton2");
        }

        this.addGameElement(declareWarButton2);
        Texture declareWarTexture = this.getAssets().getButtonTexture();
        int declareWarWidth = (int) (declareWarButton2.getWidth() - inset);
        this.declareWarButtonPressed = TextureActorFactoryKt.createSelectableImage$default(732, 612, declareWarWidth, (int) (declareWarButton2.getHeight() - inset), 0, declareWarTexture, 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 261968, null);
        Image declareWarButtonPressed = this.declareWarButtonPressed;
        if (declareWarButtonPressed == null) {
            Intrinsics.throwUninitializedPropertyAccessException("declareWarButtonPressed");
        }

        this.addGameElement(declareWarButtonPressed);
        BitmapFont declareWarFont = this.getAssets().getLabelFont();
        String declareWarString = Localization.getStringsBundle().get("race_declare_war");
        // This label wraps at 200 pixels, unlike the other two. For that reason it is centered by
        // its actor width instead of its text width.
        NavigableLabel declareWarLabel = LabelFactoryKt.createLabel$default(0, 0, declareWarFont, declareWarString, false, color, 1, 0, 0.0F, 0, 0.0F, true, 200, null, null, null, null, null, 255891, null);
        declareWarLabel.setIntX(830 - (int) declareWarLabel.getWidth() / 2);
        declareWarLabel.setIntY(650 - declareWarLabel.getTextHeight() / 2);
        this.declareWarText = declareWarLabel;
        this.addGameElement(declareWarLabel);
        this.empireInfoButton = ImageFactoryKt.createImage$default(490, 610, 0.7F, 10, 0, 200, 80, 0, false, 400, null);
        NavigableImage empireInfoButton = this.empireInfoButton;
        if (empireInfoButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireInfoButton");
        }

        this.addGameElement(empireInfoButton);
        Texture empireInfoTexture = this.getAssets().getButtonTexture();
        int empireInfoWidth = (int) (empireInfoButton.getWidth() - inset);
        this.empireInfoButtonPressed = TextureActorFactoryKt.createSelectableImage$default(492, 612, empireInfoWidth, (int) (empireInfoButton.getHeight() - inset), 0, empireInfoTexture, 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 261968, null);
        Image empireInfoButtonPressed = this.empireInfoButtonPressed;
        if (empireInfoButtonPressed == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireInfoButtonPressed");
        }

        this.addGameElement(empireInfoButtonPressed);
        BitmapFont infoFont = this.getAssets().getLabelFont();
        String infoString = Localization.getStringsBundle().get("race_intel");
        NavigableLabel infoLabel = LabelFactoryKt.createLabel$default(0, 0, infoFont, infoString, false, color, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262099, null);
        infoLabel.setIntX(590 - infoLabel.getTextWidth() / 2);
        infoLabel.setIntY(650 - infoLabel.getTextHeight() / 2);
        this.infoText = infoLabel;
        this.addGameElement(infoLabel);
    }

    /**
     * Adds the lower panel behind the action buttons at (0, 570), 980 by 150. It is tinted to 40%
     * grey at 0.9 opacity.
     */
    private final void addBackdrop() {
        Actor backdrop = TextureActorFactoryKt.createSelectableImage$default(0, 570, 980, 150, 0, this.getAssets().getPanelTexture(), 0.5F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262032, null);
        backdrop.setColor(0.4F, 0.4F, 0.4F, 0.9F);
        this.addGameElement(backdrop);
    }

    /**
     * Creates the wrapping greeting label at x 250, width 1020, with no text yet. setContactEmpire
     * sets the text and recomputes y.
     */
    private final void addGreetings() {
        this.greetingsText = LabelFactoryKt.createLabel$default(250, 525, this.getAssets().getBodyFont(), null, false, null, 0, 0, 0.0F, 0, 0.0F, true, 1020, null, null, null, null, null, 255992, null);
        NavigableLabel greetingsText = this.greetingsText;
        if (greetingsText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("greetingsText");
        }

        this.addGameElement(greetingsText);
    }

    /**
     * Creates the header background, banner and name label at the top left. Their region, icon and
     * text are filled by updateEmpireHeader.
     */
    private final void addEmpireHeader() {
        this.empireBackground = ImageFactoryKt.createImage$default(3, 3, 0.75F, 0, 80, 0, 0, 0, false, 480, null);
        NavigableImage empireBackground = this.empireBackground;
        if (empireBackground == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireBackground");
        }

        this.addGameElement(empireBackground);
        this.empireBanner = NavigableIconFactoryKt.createNavigableIcon$default(3, 3, 0.0F, IconType.NONE, false, 0, 0, 80, 0, 0.0F, 0, 0, 0.0F, null, null, null, null, null, 262004, null);
        NavigableIcon empireBanner = this.empireBanner;
        if (empireBanner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireBanner");
        }

        this.addGameElement(empireBanner);
        this.empireName = LabelFactoryKt.createLabel$default(100, 0, this.getAssets().getBodyFont(), null, false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262136, null);
        NavigableLabel empireName = this.empireName;
        if (empireName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireName");
        }

        this.addGameElement(empireName);
    }

    /**
     * Creates the message overlay and the confirm overlay and adds both to the scene's overlay
     * group, message overlay first. confirmEndTreaty and dispose read confirmOverlay, so this must
     * run during initialize.
     */
    private final void initOverlay() {
        this.setMessageOverlay(new MessageOverlay(this));
        this.getOverlays().addOverlay(this.getMessageOverlay());
        this.confirmOverlay = new ConfirmOverlay(this);
        OverlayGroup overlays = this.getOverlays();
        ConfirmOverlay confirmOverlay = this.confirmOverlay;
        if (confirmOverlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirmOverlay");
        }

        overlays.addOverlay(confirmOverlay);
    }

    /**
     * Creates the 300-by-10 relationship bar at y 30, two 10-by-40 markers at y 15, and the
     * attitude label at y 60. Their x positions and visibility are set per empire in
     * setContactEmpire.
     */
    private final void addRelationshipBar() {
        this.relationshipBar = TextureActorFactoryKt.createSelectableImage$default(0, 30, 300, 10, 0, this.getAssets().getBarTexture(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262096, null);
        Image relationshipBar = this.relationshipBar;
        if (relationshipBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("relationshipBar");
        }

        this.addGameElement(relationshipBar);
        this.levelIndicator = TextureActorFactoryKt.createSelectableImage$default(0, 15, 10, 40, 0, this.getAssets().getIndicatorTexture(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262096, null);
        Image levelIndicator = this.levelIndicator;
        if (levelIndicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelIndicator");
        }

        this.addGameElement(levelIndicator);
        this.levelIndicator2 = TextureActorFactoryKt.createSelectableImage$default(0, 15, 10, 40, 0, this.getAssets().getIndicatorTexture(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262096, null);
        Image levelIndicator2 = this.levelIndicator2;
        if (levelIndicator2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelIndicator2");
        }

        this.addGameElement(levelIndicator2);
        this.levelText = LabelFactoryKt.createLabel$default(0, 60, this.getAssets().getLabelFont(), null, false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262136, null);
        NavigableLabel levelText = this.levelText;
        if (levelText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelText");
        }

        this.addGameElement(levelText);
    }

    /**
     * Builds six treaty rows in two columns of three. Rows 0 to 2 use x 5 and rows 3 to 5 use x
     * 460, with y = 120 + (row mod 3) * 90. Row 4, for example, lands at (460, 210). Each row is
     * 450 by 86, leaving a 4-pixel gap below it. The banner sits 5 pixels inside, the name at x +
     * 85 and the close button at x + 325. Each row adds exactly one actor to each of the six row
     * lists, keeping them aligned.
     */
    private final void addTreatyRows() {
        // Six rows in two columns of three
        for (int row = 0; row < 6; ++row) {
            int x = row > 2 ? 460 : 5;
            int y = row > 2 ? (row - 3) * 90 : row * 90;
            y += 120;
            Actor backdrop = TextureActorFactoryKt.createSelectableImage$default(x, y, 450, 86, 0, this.getAssets().getRowTexture(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262096, null);
            this.addGameElement(backdrop);
            this.backdrops.add(backdrop);
            NavigableIcon banner = NavigableIconFactoryKt.createNavigableIcon$default(x + 5, (int) backdrop.getY() + 5, 0.0F, IconType.NONE, false, 0, 0, 75, 0, 0.0F, 0, 0, 0.0F, null, null, null, null, null, 261988, null);
            this.addGameElement(banner);
            this.banners.add(banner);
            NavigableLabel label = LabelFactoryKt.createLabel$default(x + 85, 0, this.getAssets().getLabelFont(), null, false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262120, null);
            this.addGameElement(label);
            this.nameLabels.add(label);
            NavigableLabel valueLabel = LabelFactoryKt.createLabel$default(0, 0, this.getAssets().getLabelFont(), null, false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262123, null);
            this.addGameElement(valueLabel);
            this.valueLabels.add(valueLabel);
            IconBadge resourceIcon = IconBadgeFactoryKt.createIconBadge$default(0, 0, 0.0F, IconType2.INFO, 20, false, 0.0F, null, 0, 455, null);
            this.addGameElement(resourceIcon);
            this.resourceIcons.add(resourceIcon);
            BlankableIcon closeIcon = FocusNavigationKt.createButton$default(x + 325, y, 0.0F, UiButton.CLOSE, false, 0, 0, null, null, null, null, null, 4068, null);
            this.addGameElement(closeIcon);
            // Close buttons are also registered through addButton, like the races and galaxy
            // buttons.
            this.addButton(closeIcon);
            this.closeButtons.add(closeIcon);
        }
    }

    /**
     * Calls RandomUtil.beginTransition, makes the player declare war on the contacted empire, then
     * calls setContactEmpire. That call redraws the scene, and the war button is dimmed once
     * isAtWarWith reports the new state.
     */
    private final void declareWar() {
        RandomUtil.beginTransition();
        Empire player = EmpireRegistry.INSTANCE.getSelectedEmpire();
        Empire empire = this.contactEmpire;
        if (empire == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactEmpire");
        }

        player.declareWar(empire.getId());
        Empire shownEmpire = this.contactEmpire;
        if (shownEmpire == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactEmpire");
        }

        this.setContactEmpire(shownEmpire.getId());
    }

    /**
     * Turns every button highlight off and resets the labels to black. The intel highlight is
     * touched only when the player has an embassy, the same condition updateButtonHighlights uses
     * to turn it on.
     */
    private final void resetButtonHighlights() {
        Image press = this.press;
        if (press == null) {
            Intrinsics.throwUninitializedPropertyAccessException("press");
        }

        press.setVisible(false);
        Image discussButtonPressed = this.discussButtonPressed;
        if (discussButtonPressed == null) {
            Intrinsics.throwUninitializedPropertyAccessException("discussButtonPressed");
        }

        discussButtonPressed.setVisible(false);
        NavigableLabel discussText = this.discussText;
        if (discussText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("discussText");
        }

        Color color = Color.BLACK;
        discussText.setColor(color);
        Image declareWarButtonPressed = this.declareWarButtonPressed;
        if (declareWarButtonPressed == null) {
            Intrinsics.throwUninitializedPropertyAccessException("declareWarButtonPressed");
        }

        declareWarButtonPressed.setVisible(false);
        NavigableLabel declareWarText = this.declareWarText;
        if (declareWarText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("declareWarText");
        }

        declareWarText.setColor(color);
        Empire player = EmpireRegistry.INSTANCE.getSelectedEmpire();
        Empire empire = this.contactEmpire;
        if (empire == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactEmpire");
        }

        if (player.hasEmbassy(empire.getId())) {
            Image empireInfoButtonPressed = this.empireInfoButtonPressed;
            if (empireInfoButtonPressed == null) {
                Intrinsics.throwUninitializedPropertyAccessException("empireInfoButtonPressed");
            }

            empireInfoButtonPressed.setVisible(false);
            NavigableLabel infoText = this.infoText;
            if (infoText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("infoText");
            }

            infoText.setColor(color);
        }
    }

    /**
     * Calls RandomUtil.beginTransition, then switches to the trade scene opened for the contacted
     * empire's id. The discuss button leads here.
     */
    private final void openTrade() {
        RandomUtil.beginTransition();
        RaceScene scene = this;
        switchScene(SceneType.TRADE, () -> {
            TradeScene tradeScene = SceneAccessorsKt.getTradeScene();
            Empire empire = scene.contactEmpire;
            if (empire == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contactEmpire");
            }

            tradeScene.openWith(empire.getId());
            return Unit.INSTANCE;
        });
    }

    /** The race of [empireId] chosen in the diplomacy list. */
    public final void setEmpire(int empireId) {
        setContactEmpire(empireId);
    }

    /**
     * Alias of setEmpire; forwards the id to setContactEmpire unchanged.
     */
    public final void setRaceId(int empireId) {
        setContactEmpire(empireId);
    }

    /**
     * Alias of setEmpire; forwards the id to setContactEmpire unchanged.
     */
    public final void showRaceDetails(int empireId) {
        setContactEmpire(empireId);
    }

    /**
     * Alias of setEmpire; forwards the id to setContactEmpire unchanged.
     */
    public final void showRace(int empireId) {
        setContactEmpire(empireId);
    }

    /**
     * Shows empireId against the selected player empire and needs initialize to have run, since it
     * uses most actor fields. It sets the race visuals and homeworld, then the header and button
     * states. It then turns the player's pending agreement events into messages and sets the
     * greeting and relationship display. Last, it rebuilds the treaty rows. Every action that
     * changes treaties or war state calls it again to redraw.
     */
    public final void setContactEmpire(int empireId) {
        EmpireRegistry registry = EmpireRegistry.INSTANCE;
        Empire player = registry.getSelectedEmpire();
        this.contactEmpire = registry.getEmpire(empireId);
        Assets assets = this.getAssets();
        Empire empire = this.contactEmpire;
        if (empire == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactEmpire");
        }

        // The assets are switched to the race before getRaceAmbassador is read, so the portrait
        // picks up the contacted race's ambassador texture.
        assets.setBackgroundRace(empire.getRaceId());
        Image raceAmbassador = this.raceAmbassador;
        if (raceAmbassador == null) {
            Intrinsics.throwUninitializedPropertyAccessException("raceAmbassador");
        }

        raceAmbassador.setDrawable(new TextureRegionDrawable(this.getAssets().getRaceAmbassador()));
        Galaxy galaxy = Galaxy.INSTANCE;
        List systems = galaxy.getSystems();
        // The home system id is used as an index into the galaxy's system list.
        this.spaceBackdrop.showStarSystem((StarSystem) systems.get(empire.getHomeSystemId()));
        PlanetView2 homeworld = this.homeworld;
        if (homeworld == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeworld");
        }

        // Earlier content is hidden first. The home planet is then shown at its planet-scene
        // scale, together with a random value below 320.
        homeworld.hideAll();
        int homeSystemId = empire.getHomeSystemId();
        Planet planet = galaxy.getPlanet(homeSystemId, empire.getHomePlanetIndex());
        homeworld.setPlanet(planet, planet.getScaleFor(SceneType.PLANET), false, RandomUtil.INSTANCE.nextInt(320));
        this.updateEmpireHeader();
        NavigableImage discussButton = this.discussButton;
        if (discussButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("discussButton");
        }

        boolean showRelationship = true;
        discussButton.setVisible(true);
        NavigableLabel discussText = this.discussText;
        if (discussText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("discussText");
        }

        discussText.setVisible(true);
        SettingsStore settings = SettingsStore.INSTANCE;
        // With the diplomatic option enabled, the discuss button and its label are hidden. The war
        // button and label get the same treatment below.
        if (settings.isDiplomaticOptionEnabled()) {
            discussButton.setVisible(false);
            discussText.setVisible(false);
        }

        NavigableImage declareWarButton = this.declareWarButton;
        if (declareWarButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("declareWarButton");
        }

        // Normal war button alphas are 0.7, 0.7 and 1.0. When the player is already at war with
        // empireId they drop to 0.4, 0.3 and 0.6.
        declareWarButton.setAlpha(0.7F);
        NavigableImage declareWarButton2 = this.declareWarButton2;
        if (declareWarButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("declareWarButton2");
        }

        declareWarButton2.setAlpha(0.7F);
        NavigableLabel declareWarText = this.declareWarText;
        if (declareWarText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("declareWarText");
        }

        declareWarText.setAlpha(1.0F);
        if (player.isAtWarWith(empireId)) {
            declareWarButton.setAlpha(0.4F);
            declareWarButton2.setAlpha(0.3F);
            declareWarText.setAlpha(0.6F);
        }

        declareWarButton.setVisible(true);
        declareWarButton2.setVisible(true);
        declareWarText.setVisible(true);
        if (settings.isDiplomaticOptionEnabled()) {
            declareWarButton.setVisible(false);
            declareWarButton2.setVisible(false);
            declareWarText.setVisible(false);
        }

        NavigableImage empireInfoButton = this.empireInfoButton;
        if (empireInfoButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireInfoButton");
        }

        // The intel button starts dimmed at 0.4 with its label at 0.6. It is raised to 0.7 and 1.0
        // only when the player has an embassy with empireId.
        empireInfoButton.setAlpha(0.4F);
        NavigableLabel infoText = this.infoText;
        if (infoText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infoText");
        }

        infoText.setAlpha(0.6F);
        if (player.hasEmbassy(empireId)) {
            empireInfoButton.setAlpha(0.7F);
            infoText.setAlpha(1.0F);
        }

        // Pending agreement events of the player are turned into messages and consumed
        EventBus eventBus = EventBus.INSTANCE;
        // Events whose type id equals the player's selected index count as the player's. Of those,
        // only AgreementEvent instances are kept.
        int playerId = registry.getSelectedIndex();
        Iterable events = eventBus.getEvents();
        ArrayList playerEvents = new ArrayList();
        for (Object event : events) {
            if (((DiplomacyEvent) event).getTypeId() == playerId) {
                playerEvents.add(event);
            }
        }

        Collection agreementEvents = new ArrayList();
        for (Object event : playerEvents) {
            if (event instanceof DiplomacyEvent.AgreementEvent) {
                agreementEvents.add(event);
            }
        }

        List agreements = CollectionsKt.toList(agreementEvents);
        if (!agreements.isEmpty()) {
            List messages = new ArrayList();
            // Each agreement becomes a message naming the other empire and the action looked up by
            // the event's diplomatic type in DiplomaticAction's entries. The event is then
            // consumed. The loop walks its own filtered list rather than the bus's event
            // collection.
            for (DiplomacyEvent.AgreementEvent agreement : (List<DiplomacyEvent.AgreementEvent>) agreements) {
                int nation = agreement.getData().getEmpireId();
                DiplomaticAction action = (DiplomaticAction) DiplomaticAction.getEntries().get(agreement.getData().getDiplomaticType());
                messages.add(new DiplomacyMessage(nation, action, null, 4, null));
                EventBus.INSTANCE.consume(agreement);
            }

            // The overlay is filled and shown only when there was at least one agreement, so an
            // empty event list leaves it untouched.
            this.getMessageOverlay().setMessages(messages);
            this.getMessageOverlay().show();
        }

        Image relationshipBar = this.relationshipBar;
        if (relationshipBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("relationshipBar");
        }

        NavigableLabel levelText = this.levelText;
        if (levelText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelText");
        }

        Image levelIndicator = this.levelIndicator;
        if (levelIndicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelIndicator");
        }

        Image levelIndicator2 = this.levelIndicator2;
        if (levelIndicator2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelIndicator2");
        }

        NavigableLabel greetingsText = this.greetingsText;
        if (greetingsText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("greetingsText");
        }

        // The relationship display is shown only for a non-human empire while the diplomatic
        // option is off. In every other case the bar, markers and level label are hidden and the
        // greeting comes from a different source.
        if (!empire.isHuman() && !SettingsStore.INSTANCE.isDiplomaticOptionEnabled()) {
            NavigableLabel empireName = this.empireName;
            if (empireName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("empireName");
            }

            int nameX = empireName.getIntX();
            // The bar starts 100 pixels past the end of the name. For example, a name at x 100 and
            // 180 wide puts the bar at x 380, its center at 530, and the attitude label centered
            // on 530.
            relationshipBar.setX(nameX + empireName.getTextWidth() + 100.0F);
            // The level is the contacted empire's relationship toward the player's id. It chooses
            // the attitude, whose name fills the label and whose message index picks the race's
            // greeting.
            int level = empire.getRelationship(player.getId());
            Attitude attitude = Attitude.Info.forLevel(level);
            levelText.setText(attitude.getDisplayName());
            float barX = relationshipBar.getX();
            float barCenter = barX + relationshipBar.getWidth() / 2;
            levelText.setIntX((int) (barCenter - levelText.getTextWidth() / 2));
            // Both indicators mark the relationship level along the bar
            float indicatorOffset = level * 3;
            levelIndicator.setX(relationshipBar.getX() + indicatorOffset);
            levelIndicator2.setX(relationshipBar.getX() + indicatorOffset);
            DiplomacyMessages diplomacyMessages = DiplomacyMessages.INSTANCE;
            greetingsText.setText(diplomacyMessages.diplomaticGreetingMessage(empire.getRaceId(), attitude.getMessageIndex()));
        } else {
            String greeting;
            // With the diplomatic option on, the race's greeting with message index 0 is used.
            // Otherwise, for a human empire, the human greeting from the empire messages bundle is
            // shown.
            if (SettingsStore.INSTANCE.isDiplomaticOptionEnabled()) {
                DiplomacyMessages diplomacyMessages = DiplomacyMessages.INSTANCE;
                greeting = diplomacyMessages.diplomaticGreetingMessage(empire.getRaceId(), 0);
            } else {
                greeting = Localization.getEmpireMessagesBundle().get("human_greeting_message");
            }

            greetingsText.setText(greeting);
            showRelationship = false;
        }

        // y is 565 minus the text height, so the text's far edge stays at 565 whatever the line
        // count. A 60-pixel-high greeting, for example, starts at 505.
        greetingsText.setIntY(565 - greetingsText.getTextHeight());
        relationshipBar.setVisible(showRelationship);
        levelText.setVisible(showRelationship);
        levelIndicator.setVisible(showRelationship);
        levelIndicator2.setVisible(showRelationship);
        // Runs last, after the relationship state is set, with the same player empire used above.
        this.refreshTreatyList(player);
    }

    @Override
    public void onPressUp(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        // Blocked input returns before any dispatch or highlight change. The same check opens
        // every input handler here.
        if (this.getInputBlocked()) {
            return;
        }
        if (dispatchInput(BaseScene.InputAction.MOUSE_MOVED, position, 0, 0, 0, null, 0)) {
            return;
        }
        super.onPressUp(position);
        this.resetButtonHighlights();
        this.updateButtonHighlights(position);
    }

    @Override
    public void onScrolled(Point position, int amountX, int amountY) {
        Intrinsics.checkNotNullParameter(position, "position");
        if (this.getInputBlocked()) {
            return;
        }
        if (dispatchInput(BaseScene.InputAction.MOUSE_SCROLLED, position, amountX, amountY, 0, null, 0)) {
            return;
        }
        super.onScrolled(position, amountX, amountY);
    }

    @Override
    public void onPressDown(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        if (this.getInputBlocked()) {
            return;
        }
        if (dispatchInput(BaseScene.InputAction.PRESS_DOWN, position, 0, 0, 0, null, 0)) {
            return;
        }
        super.onPressDown(position);
        this.updateButtonHighlights(position);
    }

    @Override
    public void onPressDragged(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        if (this.getInputBlocked()) {
            return;
        }
        if (dispatchInput(BaseScene.InputAction.PRESS_MOVED, position, 0, 0, 0, null, 0)) {
            return;
        }
        super.onPressDragged(position);
        this.resetButtonHighlights();
        this.updateButtonHighlights(position);
    }

    @Override
    public void onPressCancelled(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        if (this.getInputBlocked()) {
            return;
        }
        if (dispatchInput(BaseScene.InputAction.PRESS_UP, position, 0, 0, 0, null, 0)) {
            return;
        }
        super.onPressCancelled(position);
        this.resetButtonHighlights();
        NavigableImage discussButton = this.discussButton;
        if (discussButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("discussButton");
        }

        if (discussButton.contains(position)) {
            // The discuss button opens trading with the contacted empire.
            this.openTrade();
        } else {
            NavigableImage declareWarButton = this.declareWarButton;
            if (declareWarButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("declareWarButton");
            }

            if (declareWarButton.contains(position)) {
                this.declareWar();
            } else {
                NavigableImage empireInfoButton = this.empireInfoButton;
                if (empireInfoButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("empireInfoButton");
                }

                if (empireInfoButton.contains(position)) {
                    this.openEmpireInfo();
                    return;
                }

                // Reached when contains is false for the intel button but isHit reports a hit. A
                // spy network message about the contacted empire is shown instead of opening the
                // info scene.
                if (empireInfoButton.isHit(position)) {
                    Empire empire = this.contactEmpire;
                    if (empire == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contactEmpire");
                    }

                    this.showMessage(new SpyNetworkMessage(empire));
                    return;
                }

                BlankableIcon racesButton = this.racesButton;
                if (racesButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("racesButton");
                }

                if (racesButton.contains(position)) {
                    this.openDiplomacy();
                } else {
                    BlankableIcon galaxyButton = this.galaxyButton;
                    if (galaxyButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("galaxyButton");
                    }

                    if (galaxyButton.contains(position)) {
                        this.openGalaxy();
                    }
                }
            }
        }

        // The index counts all close buttons, shown or not, and is passed to confirmEndTreaty for
        // each one containing the point. The negative-index check guards against the counter
        // wrapping past Integer.MAX_VALUE.
        Iterator closeIterator = this.closeButtons.iterator();
        int index = 0;
        while (closeIterator.hasNext()) {
            Object closeButton = closeIterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            if (((BlankableIcon) closeButton).contains(position)) {
                this.confirmEndTreaty(index);
            }
            index = nextIndex;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        this.spaceBackdrop.clear();
        PlanetView2 homeworld = this.homeworld;
        if (homeworld == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeworld");
        }

        homeworld.dispose();
        Actor empireBackground = this.empireBackground;
        if (empireBackground == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireBackground");
        }

        empireBackground.clear();
        Group empireBanner = this.empireBanner;
        if (empireBanner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireBanner");
        }

        empireBanner.clear();
        Actor empireName = this.empireName;
        if (empireName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireName");
        }

        empireName.clear();
        Actor relationshipBar = this.relationshipBar;
        if (relationshipBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("relationshipBar");
        }

        relationshipBar.clear();
        Actor levelIndicator = this.levelIndicator;
        if (levelIndicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelIndicator");
        }

        levelIndicator.clear();
        Actor levelIndicator2 = this.levelIndicator2;
        if (levelIndicator2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelIndicator2");
        }

        levelIndicator2.clear();
        Actor levelText = this.levelText;
        if (levelText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelText");
        }

        levelText.clear();
        Actor raceAmbassador = this.raceAmbassador;
        if (raceAmbassador == null) {
            Intrinsics.throwUninitializedPropertyAccessException("raceAmbassador");
        }

        raceAmbassador.clear();
        Actor greetingsText = this.greetingsText;
        if (greetingsText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("greetingsText");
        }

        greetingsText.clear();
        Group galaxyButton = this.galaxyButton;
        if (galaxyButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("galaxyButton");
        }

        galaxyButton.clear();
        Group racesButton = this.racesButton;
        if (racesButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("racesButton");
        }

        racesButton.clear();
        Actor press = this.press;
        if (press == null) {
            Intrinsics.throwUninitializedPropertyAccessException("press");
        }

        press.clear();
        Actor discussButton = this.discussButton;
        if (discussButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("discussButton");
        }

        discussButton.clear();
        Actor discussButtonPressed = this.discussButtonPressed;
        if (discussButtonPressed == null) {
            Intrinsics.throwUninitializedPropertyAccessException("discussButtonPressed");
        }

        discussButtonPressed.clear();
        Actor discussText = this.discussText;
        if (discussText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("discussText");
        }

        discussText.clear();
        Actor declareWarButton = this.declareWarButton;
        if (declareWarButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("declareWarButton");
        }

        declareWarButton.clear();
        Actor declareWarButton2 = this.declareWarButton2;
        if (declareWarButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("declareWarButton2");
        }

        declareWarButton2.clear();
        Actor declareWarButtonPressed = this.declareWarButtonPressed;
        if (declareWarButtonPressed == null) {
            Intrinsics.throwUninitializedPropertyAccessException("declareWarButtonPressed");
        }

        declareWarButtonPressed.clear();
        Actor declareWarText = this.declareWarText;
        if (declareWarText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("declareWarText");
        }

        declareWarText.clear();
        Actor empireInfoButton = this.empireInfoButton;
        if (empireInfoButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireInfoButton");
        }

        empireInfoButton.clear();
        Actor empireInfoButtonPressed = this.empireInfoButtonPressed;
        if (empireInfoButtonPressed == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireInfoButtonPressed");
        }

        empireInfoButtonPressed.clear();
        Actor infoText = this.infoText;
        if (infoText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infoText");
        }

        infoText.clear();
        // Each row list is cleared actor by actor first, then emptied, so no list keeps references
        // to released actors.
        Iterator backdropIterator = this.backdrops.iterator();
        while (backdropIterator.hasNext()) {
            ((Image) backdropIterator.next()).clear();
        }

        this.backdrops.clear();
        Iterator bannerIterator = this.banners.iterator();
        while (bannerIterator.hasNext()) {
            ((NavigableIcon) bannerIterator.next()).clear();
        }

        this.banners.clear();
        Iterator nameIterator = this.nameLabels.iterator();
        while (nameIterator.hasNext()) {
            ((NavigableLabel) nameIterator.next()).clear();
        }

        this.nameLabels.clear();
        Iterator closeIterator = this.closeButtons.iterator();
        while (closeIterator.hasNext()) {
            ((BlankableIcon) closeIterator.next()).clear();
        }

        this.closeButtons.clear();
        Iterator valueIterator = this.valueLabels.iterator();
        while (valueIterator.hasNext()) {
            ((NavigableLabel) valueIterator.next()).clear();
        }

        this.valueLabels.clear();
        Iterator iconIterator = this.resourceIcons.iterator();
        while (iconIterator.hasNext()) {
            ((IconBadge) iconIterator.next()).clear();
        }

        this.resourceIcons.clear();
        this.treaties.clear();
        ConfirmOverlay confirmOverlay = this.confirmOverlay;
        if (confirmOverlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirmOverlay");
        }

        confirmOverlay.dispose();
    }

    @Override
    public void back(boolean animated) {
        switchScene(SceneType.DIPLOMACY, () -> {
            SceneAccessorsKt.getDiplomacyScene().open();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void initialize(Assets assets) {
        Intrinsics.checkNotNullParameter(assets, "assets");
        super.initialize(assets);
        this.addHomeworld();
        this.addEmpireHeader();
        this.addRelationshipBar();
        this.addTreatyRows();
        this.addGreetings();
        this.addBackdrop();
        this.addRaceAmbassador();
        this.addButtons();
        this.initOverlay();
        this.addActor(this.getFade());
    }
}
