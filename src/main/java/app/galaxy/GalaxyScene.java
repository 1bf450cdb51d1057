/*
 * Builds a player picker over an animated galaxy backdrop and fills up to seven fixed row slots
 * with the human empires. initialize creates every actor once, in draw order: the galaxy group
 * with its backdrop, stars, black holes and rifts, then a dim overlay, the menu button, the row
 * slots, the press highlight, and the fade last. refresh, reached through open or show, hides all
 * slots, fills one slot per human empire, records its id in playerIds and recentres the slots
 * vertically. Press events move the highlight, and onPressCancelled either returns to the menu or
 * selects the empire under the press, then switches scene and restores that empire's camera.
 */
package app.galaxy;

import R.SpaceBackdrop;

import kotlin.Unit;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.core.Assets;
import app.core.DesignResolution;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.empire.ScreenRect;
import app.game.IconType;
import app.game.UiButton;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.ui.scenes.BaseScene;
import com.garvavio.uciana.ui.scenes.SceneType;
import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;

import galaxy.Galaxy;
import galaxy.Vessel;

import galaxyview.GalaxyView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.garvavio.uciana.starsystem.StarSystem;

import geometry.Point;
import geometry.RandomUtil;

import scene.AnimatedSprite;
import scene.BlankableIcon;
import scene.FocusNavigationKt;
import scene.LabelFactoryKt;
import scene.NavigableIcon;
import scene.NavigableIconFactoryKt;
import scene.NavigableLabel;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;

/**
 * The hot-seat player picker (SELECT_PLAYER): one row per human empire over the galaxy map; a
 * press on a row selects that empire and opens the galaxy screen where it last looked.
 */
public final class GalaxyScene extends BaseScene {
    private BlankableIcon menuButton;
    /**
     * Horizontal shift that centres a 1280-wide galaxy in the design width; a design width of 1600
     * gives (1600 - 1280) / 2 = 160, and a width below 1280 gives a negative shift.
     */
    private final int offsetX;
    private Image selectPress;
    private final List<SelectableImage> rows = new ArrayList<>();
    // The rows' hit areas; playerIds holds the empire id of each.
    private final List<SelectableImage> buttons = new ArrayList<>();
    /**
     * Maps slot index to empire id and is filled by refresh; its length matches the seven slots
     * built by addRows, and entries past the shown slots keep ids from earlier calls.
     */
    private final int[] playerIds = new int[7];
    private final List<NavigableIcon> empireImages = new ArrayList<>();
    private final List<NavigableLabel> nameLabels = new ArrayList<>();

    private Group galaxyEntity;
    private SpaceBackdrop galaxyBackground = new SpaceBackdrop();
    /**
     * Star sprites keyed by system id; the LinkedHashMap keeps insertion order, and a repeated id
     * would replace the map entry while the earlier sprite stays in the group.
     */
    private Map<Object, AnimatedSprite> stars = new LinkedHashMap<>();
    private List<SelectableImage> blackHoles = new ArrayList<>();
    private List<NavigableIcon> spaceRifts = new ArrayList<>();

    {
        offsetX = (DesignResolution.getDesignWidth() - 1280) / 2;
    }

    // Shows the press highlight over the row button under the given position, if any.
    private final void showSelectPress(Point position) {
        // The first button in slot order that contains the point wins; with no match the highlight
        // is left as it was, so callers hide it first when it must vanish.
        SelectableImage pressed = null;

        for (SelectableImage button : buttons) {
            if (button.contains(position)) {
                pressed = button;
                break;
            }
        }

        if (pressed != null) {
            selectPress.setVisible(true);
            selectPress.setPosition(pressed.getX(), pressed.getY());
        }
    }

    private final void createGalaxy() {
        galaxyEntity = new Group();
        galaxyEntity.setOrigin(0f, 0f);
        // Every galaxy actor is a child of this group, so the single offsetX shift moves the
        // backdrop, stars, black holes and rifts together.
        galaxyEntity.setPosition(offsetX + 0f, 0f);
        addGameElement(galaxyEntity);

        // The backdrop goes into the group before the stars, black holes and rifts, so it draws
        // beneath them.
        galaxyBackground.showGalaxy();
        galaxyEntity.addActor(galaxyBackground);

        addStars();
        addBlackHoles();
        addSpaceRifts();
    }

    /**
     * The dimmed background is added after the galaxy group, so it draws over it; scene2d draws
     * actors in the order they were added.
     */
    private final void addMenuButton() {
        addGameElement(TextureActorFactoryKt.createTextureActor$default(0, 0, DesignResolution.getDesignWidth(), 720, 0,
                getAssets().getDimTexture(), 0.5F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262035, null));

        // The menu button sits 120 units in from the right edge of the design width, and it is
        // both drawn and registered through addButton.
        menuButton = FocusNavigationKt.createButton$default(DesignResolution.getDesignWidth() - 120, 0, 0.0F, UiButton.MENU, false, 0, 0, null, null,
                null, null, null, 4084, null);
        addGameElement(menuButton);
        addButton(menuButton);
    }

    private final void addRows() {
        // Seven slots are built once and reused; refresh shows only as many as there are human
        // empires and resets every y, so the 50 + i * 105 placement here (slot 2 at 260) is
        // replaced on the first refresh.
        int j = 7;

        for (int i = 0; i < j; i++) {
            rows.add(i, TextureActorFactoryKt.createTextureActor$default(DesignResolution.getDesignWidth() / 2 - 300, 50 + i * 105, 600, 100, 0,
                    getAssets().getRowBackground(), 0f, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null,
                    null, 261968, null));
            addGameElement(rows.get(i));

            // A 600 x 100 hit area over the row that draws nothing.
            buttons.add(i, new SelectableImage((TextureRegionDrawable) null));
            buttons.get(i).setBounds(DesignResolution.getDesignWidth() / 2 - 300, 50 + i * 105, 600, 100);
            addGameElement(buttons.get(i));

            // The icon sits 5 units inside the row's left edge and the label 130 units in; the
            // label's y of 0 is set properly by refresh.
            empireImages.add(i, NavigableIconFactoryKt.createNavigableIcon$default(DesignResolution.getDesignWidth() / 2 - 295, 50 + i * 105, 0f,
                    IconType.NONE, false, 0, 0, 0, 0, 0.0F, 0, 0, 0.0F, null, null, null, null, null, 262116, null));
            addGameElement(empireImages.get(i));

            nameLabels.add(i, LabelFactoryKt.createLabel$default(DesignResolution.getDesignWidth() / 2 - 170, 0, getAssets().getFont(), null,
                    false, null, 0, 0, 0f, 0, 0f, false, 0, null, null, null, null, null, 262122, null));
            addGameElement(nameLabels.get(i));
        }
    }

    private final void addSelectPress() {
        // Sized 600 x 100 like a row hit area and added after the rows, so it draws over them;
        // showSelectPress moves it onto the pressed row.
        selectPress = TextureActorFactoryKt.createTextureActor$default(0, 0, 600, 100, 0,
                getAssets().getSelectPressTexture(), 0f, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null,
                null, 261971, null);
        addGameElement(selectPress);
    }

    private final void addStars() {
        for (StarSystem system : (List<StarSystem>) Galaxy.INSTANCE.getSystems()) {
            Point position = system.getPosition();
            AnimatedSprite star = new AnimatedSprite(0, 0, false, 0, null, null, null, null, null, 511, null);
            // The texture index is starType ordinal * 3 + variant, so ordinal 2 with variant 1
            // picks entry 7; the last of the four values is drawn at random from 2 to 3, so it
            // differs from star to star.
            AnimatedSprite.setFramesWithDefaults(star, position.getX(), position.getY(),
                    getAssets().getStarTextures()[system.getStarType().ordinal() * 3 + system.getVariant()],
                    new float[]{0.125f, 0.125f, 0.125f, RandomUtil.INSTANCE.randomFloat(2f, 3f)},
                    system.getScale(), 0, false, 0, 0, null, 992, null);
            galaxyEntity.addActor(star);

            stars.put(system.getId(), star);
        }
    }

    private final void selectPlayer(SelectableImage button) {
        RandomUtil.selectFeedback();

        // indexOf gives the slot of the pressed button, and playerIds turns that slot into the
        // empire id that becomes the selected index.
        EmpireRegistry.setSelectedIndex(playerIds[buttons.indexOf(button)]);

        // restoreCamera is handed to switchScene together with the galaxy scene type.
        switchScene(SceneType.GALAXY, GalaxyScene::restoreCamera);
    }

    // Moves the galaxy view to the camera position and zoom saved for the current player (the
    // view settings of a save: x, y, and the zoom level as the height).
    private static final Unit restoreCamera() {
        // The view settings are looked up by the selected index, which selectPlayer sets to an
        // empire id rather than a slot number.
        UcianaGame.Companion game = UcianaGame.companion;
        float x = ((ScreenRect) game.getViewSettings().get(EmpireRegistry.getSelectedIndex())).getX();
        float y = ((ScreenRect) game.getViewSettings().get(EmpireRegistry.getSelectedIndex())).getY();

        GalaxyView galaxyView = SceneAccessorsKt.getGalaxyView();

        // The rect's height serves as the zoom level; zoom is set before the camera position, and
        // only then is the view refreshed and its UI updated.
        galaxyView.setZoom(((ScreenRect) game.getViewSettings().get(EmpireRegistry.getSelectedIndex())).getHeight());

        galaxyView.setCameraPosition(x, y);
        galaxyView.refresh();
        galaxyView.updateUi();
        // Returns Unit so the method fits the Kotlin function type that switchScene takes as its
        // callback.
        return Unit.INSTANCE;
    }

    private final void backToMenu() {
        // backToMenu plays the back feedback before leaving, while back() changes scene without
        // it.
        RandomUtil.backFeedback();
        changeScene(SceneType.MENU);
    }

    private final void addBlackHoles() {
        for (Vessel blackHole : Galaxy.INSTANCE.getBlackHoles()) {
            Point position = blackHole.getPosition();

            // The sprite is shifted down and left by a quarter of its size; a size of 80 shifts it
            // by 20 on each axis.
            float starX = position.getX() - blackHole.getSize() * 0.25f;
            float starY = position.getY() - blackHole.getSize() * 0.25f;

            // isFlying picks the spin direction, +360 or -360 degrees per turn.
            float rotateBy = blackHole.isFlying() ? 360f : -360f;

            SelectableImage actor = TextureActorFactoryKt.createTextureActor$default((int) starX, (int) starY, 0, 0, blackHole.getSize(),
                    getAssets().getBlackHoleTexture(), 0.8f, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null,
                    null, null, 262028, null);

            // rotate around the centre
            float f3 = actor.getWidth() / 2;
            actor.setOrigin(f3, f3);
            // Actions.rotateBy takes a duration in seconds, so getSpeed is the time of one full
            // turn, and forever repeats the turn for as long as the action stays on the actor.
            actor.addAction(Actions.forever(Actions.rotateBy(rotateBy, blackHole.getSpeed())));
            galaxyEntity.addActor(actor);
            blackHoles.add(actor);
        }
    }

    private final void addSpaceRifts() {
        for (Vessel rift : Galaxy.INSTANCE.getSpaceRifts()) {
            float rotateBy = rift.isFlying() ? 360f : -360f;

            NavigableIcon riftImage = NavigableIconFactoryKt.createNavigableIcon$default(rift.getPosition().getX(), rift.getPosition().getY(),
                    0f, IconType.SPACE_RIFT, false, 0, 0, rift.getSize(), 0, 0.0F, 0, 0, 0.0F, null, null, null,
                    null, null, 262004, null);
            // The origin comes from the rift size rather than the actor width, so it is the
            // rotation centre only when the icon is drawn at that size.
            float f2 = (float) rift.getSize() / 2;
            riftImage.setOrigin(f2, f2);
            riftImage.addAction(Actions.forever(Actions.rotateBy(rotateBy, rift.getSpeed())));
            galaxyEntity.addActor(riftImage);
            spaceRifts.add(riftImage);
        }
    }

    @Override
    public void onPressDown(Point position) {
        // While input is blocked the event goes nowhere, not even to the base class.
        if (getInputBlocked()) {
            return;
        }
        super.onPressDown(position);

        // Hidden first, so a press outside every row leaves no highlight.
        selectPress.setVisible(false);
        showSelectPress(position);
    }

    @Override
    public void onPressDragged(Point position) {
        if (getInputBlocked()) {
            return;
        }
        super.onPressDragged(position);
        // There is no hide here, so dragging off the rows leaves the highlight on the last row it
        // covered.
        showSelectPress(position);
    }

    @Override
    public void onPressUp(Point position) {
        if (getInputBlocked()) {
            return;
        }
        super.onPressUp(position);

        // A release over a row shows the highlight there again.
        selectPress.setVisible(false);
        showSelectPress(position);
    }

    @Override
    public void onPressCancelled(Point position) {
        if (getInputBlocked()) {
            return;
        }
        super.onPressCancelled(position);

        selectPress.setVisible(false);

        // The menu check does not return, so the row check below still runs for the same position.
        if (menuButton.contains(position)) {
            backToMenu();
        }

        SelectableImage pressed = null;
        for (SelectableImage button : buttons) {
            if (button.contains(position)) {
                pressed = button;
                break;
            }
        }

        // This is the only place an empire is selected, in the cancel handler.
        if (pressed != null) {
            selectPlayer(pressed);
        }
    }

    @Override
    public void dispose() {
        // super.dispose runs first, then clear is called on each actor and each list is emptied;
        // stars are disposed instead of cleared.
        super.dispose();

        menuButton.clear();
        selectPress.clear();

        for (SelectableImage row : rows) {
            row.clear();
        }

        rows.clear();

        for (SelectableImage button : buttons) {
            button.clear();
        }

        buttons.clear();

        for (NavigableIcon empireImage : empireImages) {
            empireImage.clear();
        }

        empireImages.clear();

        for (NavigableLabel nameLabel : nameLabels) {
            nameLabel.clear();
        }

        nameLabels.clear();
        galaxyBackground.clear();

        for (AnimatedSprite star : stars.values()) {
            star.dispose();
        }

        stars.clear();

        for (SelectableImage blackHole : blackHoles) {
            blackHole.clear();
        }

        blackHoles.clear();

        for (NavigableIcon spaceRift : spaceRifts) {
            spaceRift.clear();
        }

        spaceRifts.clear();
        // The group is cleared last, which in scene2d also removes its children: the backdrop,
        // stars, black holes and rifts.
        galaxyEntity.clear();
    }

    @Override
    public void back(boolean immediate) {
        // The immediate flag is not used.
        changeScene(SceneType.MENU);
    }

    @Override
    public void initialize(Assets assets) {
        super.initialize(assets);

        createGalaxy();
        addMenuButton();
        addRows();
        addSelectPress();

        // The fade is added last and directly with addActor, so it draws above every game element.
        addActor(getFade());
    }

    /** Shows the picker for the human empires (TurnProcessor after a turn, the Continue of the menu). */
    public final void open() {
        refresh();
    }

    /**
     * Called when the game installs the screen and again by TurnProcessor once it is shown; the
     * rows are filled each time. Input stays with the game's processors (SceneManager.show).
     */
    @Override
    public void show() {
        refresh();
    }

    /** The ids of the human empires, in registry order. */
    private static List<Integer> humanPlayers() {
        // Builds a new list on each call; refresh calls it twice, once to fill the slots and once
        // to count them.
        List<Integer> ids = new ArrayList<>();
        for (Empire empire : EmpireRegistry.getEmpires()) {
            if (empire.isHuman()) ids.add(empire.getId());
        }
        return ids;
    }

    public final void refresh() {
        // Everything is hidden first, so slots left over from an earlier call with more players
        // stay hidden; black holes and rifts are shown here.
        int i;
        for (Actor actor : rows) {
            actor.setVisible(false);
        }
        for (Actor actor : buttons) {
            actor.setVisible(false);
        }
        for (Actor actor : empireImages) {
            actor.setVisible(false);
        }
        for (Actor actor : nameLabels) {
            actor.setVisible(false);
        }
        for (Actor actor : blackHoles) {
            actor.setVisible(true);
        }
        for (Actor actor : spaceRifts) {
            actor.setVisible(true);
        }
        // Hidden so it never sits on a slot that may now belong to another empire.
        selectPress.setVisible(false);

        i = 0;

        // Slots are filled in registry order; at most seven human empires fit, since an eighth
        // would make rows.get throw IndexOutOfBoundsException.
        for (Object obj : humanPlayers()) {
            int intValue = ((Number) obj).intValue();
            // Defeated empires are drawn at 0.4 alpha.
            float alpha = EmpireRegistry.getEmpire(intValue).isDefeated() ? 0.4f : 1f;

            SelectableImage field = rows.get(i);
            field.setVisible(true);
            field.setAlpha(alpha);

            SelectableImage button = buttons.get(i);
            button.setVisible(true);
            // Written here so that a later press on this slot maps to this empire.
            playerIds[i] = intValue;
            button.setAlpha(alpha);

            NavigableIcon image = empireImages.get(i);
            image.setVisible(true);
            image.setIcon(IconType.Companion.fromEmpireId(intValue));
            image.setAlpha(alpha);

            NavigableLabel text = nameLabels.get(i);
            text.setVisible(true);
            text.setText(EmpireRegistry.getEmpire(intValue).getName());
            text.setAlpha(alpha);

            i++;
        }

        // centre the shown rows vertically
        int j = humanPlayers().size();
        int k = 7;
        int l = 105;

        // Start y is (720 - count * 105) / 2 with integer division: three players give (720 - 315)
        // / 2 = 202, placing rows at 202, 307 and 412, while seven give -7.
        i = (720 - (j * l)) / 2;

        // All seven slots are repositioned, hidden ones too, so the 105 spacing holds whatever the
        // player count.
        for (int m = 0; m < k; m++) {
            int n = m * l + i;

            rows.get(m).setY(n);
            buttons.get(m).setY(n);
            empireImages.get(m).setY(n);
            // The label is centred on the 100-high row: its y is the row's y plus 50 minus half
            // the text height.
            nameLabels.get(m).setIntY(n + 50 - nameLabels.get(m).getTextHeight() / 2);
        }
    }
}
