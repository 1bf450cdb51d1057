package app.galaxy;

import background.GalaxyBackground;

import kotlin.Unit;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garvavio.uciana.Assets;
import com.garvavio.uciana.Game;
import com.garvavio.uciana.ui.scenes.Scene;
import com.garvavio.uciana.ui.scenes.SceneType;
import com.garvavio.uciana.ui.scenes.Scenes;

import display.Display;

import empires.Empires;

import galaxy.BlackHole;
import galaxy.GlobalSystemMap;
import galaxy.SpaceRift;

import galaxyview.GalaxyView;

import game.CameraPosition;
import game.GameState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.garvavio.uciana.starsystem.StarSystem;

import types.ButtonType;
import types.ImageType;

import util.Position;
import util.Utils;

import widgets.Buttons;
import widgets.GameImage;
import widgets.GameLabel;
import widgets.IconButton;
import widgets.Images;
import widgets.Labels;
import widgets.SelectButton;
import widgets.SelectButtons;
import widgets.StarActor;
import widgets.TypedImage;
import widgets.TypedImages;

public final class GalaxyScene extends Scene {
    private IconButton menuButton;
    private final int offsetX;
    private Image selectPress;
    private final List<GameImage> rows = new ArrayList<>();
    private final List<SelectButton> buttons = new ArrayList<>();
    private final List<TypedImage> empireImages = new ArrayList<>();
    private final List<GameLabel> nameLabels = new ArrayList<>();

    private Group galaxyEntity;
    private GalaxyBackground galaxyBackground = new GalaxyBackground();
    private Map<Object, StarActor> stars = new LinkedHashMap<>();
    private List<GameImage> blackHoles = new ArrayList<>();
    private List<TypedImage> spaceRifts = new ArrayList<>();

    {
        // Centres a 1280-wide layout on the display, so a 1600-wide display gives 160; displays
        // narrower than 1280 give a negative offset.
        offsetX = (Display.getWidth() - 1280) / 2;
    }

    // Shows the press highlight over the row button under the given position, if any.
    private final void showSelectPress(Position position) {
        SelectButton pressed = null;

        for (SelectButton button : buttons) {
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

    /**
     * The galaxy group is shifted by offsetX, so stars, black holes and rifts use their map
     * positions relative to the centred layout.
     */
    private final void createGalaxy() {
        galaxyEntity = new Group();
        galaxyEntity.setOrigin(0f, 0f);
        galaxyEntity.setPosition(offsetX + 0f, 0f);
        addEntity(galaxyEntity);

        galaxyBackground.build();
        galaxyEntity.addActor(galaxyBackground);

        addStars();
        addBlackHoles();
        addSpaceRifts();
    }

    /**
     * The scene background is added after the galaxy group, so it draws over it; scene2d draws
     * actors in the order they were added.
     */
    private final void addMenuButton() {
        addEntity(getBackground());

        menuButton = Buttons.createButton(Display.getWidth() - 120, 0, 0.0F, ButtonType.MENU, false, 0, 0, null, null,
                null, null, null, 4084, null);
        addEntity(menuButton);
        addButton(menuButton);
    }

    /**
     * Seven slots are built once and reused; refresh fills one per human player and requires at
     * most seven of them. Rows are 100 high on a 105 pitch, which leaves a 5-pixel gap.
     */
    private final void addRows() {
        int j = 7;

        for (int i = 0; i < j; i++) {
            rows.add(i, Images.createImage(Display.getWidth() / 2 - 300, 50 + i * 105, 600, 100, 0,
                    getAssets().getRowBackground(), 0f, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null,
                    null, 261968, null));
            addEntity(rows.get(i));

            buttons.add(i, SelectButtons.createSelectButton(Display.getWidth() / 2 - 300, 50 + i * 105, 0f, 0, 0,
                    600, 100, 0, false, 148, null));
            addEntity(buttons.get(i));

            empireImages.add(i, TypedImages.createTypedImage(Display.getWidth() / 2 - 295, 50 + i * 105, 0f,
                    ImageType.NONE, false, 0, 0, 0, 0, 0.0F, 0, 0, 0.0F, null, null, null, null, null, 262116, null));
            addEntity(empireImages.get(i));

            nameLabels.add(i, Labels.createLabel(Display.getWidth() / 2 - 170, 0, getAssets().getFont(), null,
                    false, null, 0, 0, 0f, 0, 0f, false, 0, null, null, null, null, null, 262122, null));
            addEntity(nameLabels.get(i));
        }
    }

    private final void addSelectPress() {
        selectPress = Images.createImage(0, 0, 600, 100, 0,
                getAssets().getSelectPressTexture(), 0f, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null,
                null, 261971, null);
        addEntity(selectPress);
    }

    /**
     * Stars are keyed by system id; LinkedHashMap keeps them in map order.
     */
    private final void addStars() {
        for (StarSystem system : (List<StarSystem>) GlobalSystemMap.INSTANCE.getStarSystems()) {
            Position position = system.getPosition();
            StarActor star = new StarActor(0, 0, false, 0, null, null, null, null, null, 511, null);
            // Each star type has three texture variants, so the variant must be 0 to 2: type
            // ordinal 2 with variant 1 picks index 7.
            StarActor.setFrames(star, position.getX(), position.getY(),
                    getAssets().getStarTextures()[system.getStarType().ordinal() * 3 + system.getVariant()],
                    new float[]{0.125f, 0.125f, 0.125f, Utils.randomFloat(2f, 3f)},
                    system.getScale(), 0, false, 0, 0, null, 992, null);
            galaxyEntity.addActor(star);

            stars.put(system.getId(), star);
        }
    }

    private final void selectPlayer(SelectButton button) {
        Utils.playSelectSound();

        // The current player is set before the switch, because restoreCamera reads the camera
        // position saved for that player.
        GameState.INSTANCE.setCurrentPlayer(button.getPlayerId());

        Scene.switchScene(this, SceneType.GALAXY, false, GalaxyScene::restoreCamera, 2, null);
    }

    // Moves the galaxy view to the camera position and zoom saved for the current player.
    private static final Unit restoreCamera() {
        Game.Companion game = Game.Companion;
        float x = ((CameraPosition) game.getCameraPositions().get(GameState.INSTANCE.getCurrentPlayer())).getX();
        float y = ((CameraPosition) game.getCameraPositions().get(GameState.INSTANCE.getCurrentPlayer())).getY();

        GalaxyView galaxyView = Scenes.getGalaxyView();

        galaxyView.setZoom(((CameraPosition) game.getCameraPositions().get(GameState.INSTANCE.getCurrentPlayer())).getZoom());

        galaxyView.setCameraPosition(x, y);
        galaxyView.refresh();
        galaxyView.updateUi();
        return Unit.INSTANCE;
    }

    private final void backToMenu() {
        Utils.playBackSound();
        changeScene(SceneType.MENU);
    }

    private final void addBlackHoles() {
        for (BlackHole blackHole : (List<BlackHole>) GlobalSystemMap.INSTANCE.getBlackHoles()) {
            Position position = blackHole.getPosition();

            float starX = position.getX() - blackHole.getSize() * 0.25f;
            float starY = position.getY() - blackHole.getSize() * 0.25f;

            // The sign picks the spin direction; each turn takes the rotation duration and repeats
            // forever.
            float rotateBy = blackHole.isClockwise() ? 360f : -360f;

            // The image is placed a quarter of the hole's size up and left of its map position.
            GameImage actor = Images.createImage((int) starX, (int) starY, 0, 0, blackHole.getSize(),
                    getAssets().getBlackHoleTexture(), 0.8f, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null,
                    null, null, 262028, null);

            // rotate around the centre
            float f3 = actor.getWidth() / 2;
            actor.setOrigin(f3, f3);
            actor.addAction(Actions.forever(Actions.rotateBy(rotateBy, blackHole.getRotationDuration())));
            galaxyEntity.addActor(actor);
            blackHoles.add(actor);
        }
    }

    private final void addSpaceRifts() {
        for (SpaceRift rift : (List<SpaceRift>) GlobalSystemMap.INSTANCE.getSpaceRifts()) {
            float rotateBy = rift.isClockwise() ? 360f : -360f;

            TypedImage riftImage = TypedImages.createTypedImage(rift.getPosition().getX(), rift.getPosition().getY(),
                    0f, ImageType.SPACE_RIFT, false, 0, 0, rift.getSize(), 0, 0.0F, 0, 0, 0.0F, null, null, null,
                    null, null, 262004, null);
            float f2 = (float) rift.getSize() / 2;
            riftImage.setOrigin(f2, f2);
            riftImage.addAction(Actions.forever(Actions.rotateBy(rotateBy, rift.getRotationDuration())));
            galaxyEntity.addActor(riftImage);
            spaceRifts.add(riftImage);
        }
    }

    @Override
    public void onTouchDown(Position position) {
        if (isChangingScene()) {
            return;
        }
        super.onTouchDown(position);

        selectPress.setVisible(false);
        showSelectPress(position);
    }

    @Override
    public void onTouchDragged(Position position) {
        if (isChangingScene()) {
            return;
        }
        super.onTouchDragged(position);
        showSelectPress(position);
    }

    @Override
    public void onMouseMoved(Position position) {
        if (isChangingScene()) {
            return;
        }
        super.onMouseMoved(position);

        selectPress.setVisible(false);
        showSelectPress(position);
    }

    @Override
    public void onTouchUp(Position position) {
        if (isChangingScene()) {
            return;
        }
        super.onTouchUp(position);

        selectPress.setVisible(false);

        if (menuButton.contains(position)) {
            backToMenu();
        }

        SelectButton pressed = null;
        for (SelectButton button : buttons) {
            if (button.contains(position)) {
                pressed = button;
                break;
            }
        }

        if (pressed != null) {
            selectPlayer(pressed);
        }
    }

    @Override
    public void dispose() {
        super.dispose();

        menuButton.clear();
        selectPress.clear();

        for (GameImage row : rows) {
            row.clear();
        }

        rows.clear();

        for (SelectButton button : buttons) {
            button.clear();
        }

        buttons.clear();

        for (TypedImage empireImage : empireImages) {
            empireImage.clear();
        }

        empireImages.clear();

        for (GameLabel nameLabel : nameLabels) {
            nameLabel.clear();
        }

        nameLabels.clear();
        galaxyBackground.clear();

        for (StarActor star : stars.values()) {
            // Stars are disposed rather than cleared, unlike the other actors.
            star.dispose();
        }

        stars.clear();

        for (GameImage blackHole : blackHoles) {
            blackHole.clear();
        }

        blackHoles.clear();

        for (TypedImage spaceRift : spaceRifts) {
            spaceRift.clear();
        }

        spaceRifts.clear();
        galaxyEntity.clear();
    }

    @Override
    public void onBack(boolean immediate) {
        changeScene(SceneType.MENU);
    }

    @Override
    public void init(Assets assets) {
        super.init(assets);

        createGalaxy();
        addMenuButton();
        addRows();
        addSelectPress();

        addActor(getOverlay());
    }

    public final void refresh() {
        // Everything is hidden first, so slots left over from an earlier call with more players
        // stay hidden; black holes and rifts are not shown again here.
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
            actor.setVisible(false);
        }
        for (Actor actor : spaceRifts) {
            actor.setVisible(false);
        }
        selectPress.setVisible(false);

        i = 0;

        for (Object obj : GameState.INSTANCE.getHumanPlayers()) {
            int intValue = ((Number) obj).intValue();
            // Empires with status 1 are drawn at 0.4 alpha.
            float alpha = Empires.INSTANCE.getStatus(intValue) == 1 ? 0.4f : 1f;

            // Slots are filled in human-player order; an eighth player would index past the seven
            // slots.
            GameImage field = rows.get(i);
            field.setVisible(true);
            field.setAlpha(alpha);

            SelectButton button = buttons.get(i);
            button.setVisible(true);
            button.setPlayerId(intValue);
            button.setAlpha(alpha);

            TypedImage image = empireImages.get(i);
            image.setVisible(true);
            image.setType(ImageType.Companion.fromEmpireId(intValue));
            image.setAlpha(alpha);

            GameLabel text = nameLabels.get(i);
            text.setVisible(true);
            text.setText(GameState.INSTANCE.getEmpire(intValue).getName());
            text.setAlpha(alpha);

            i++;
        }

        // centre the shown rows vertically
        int j = GameState.INSTANCE.getHumanPlayerCount();
        int k = 7;
        int l = 105;

        i = (720 - (j * l)) / 2;

        // All seven slots are repositioned, hidden ones included.
        for (int m = 0; m < k; m++) {
            int n = m * l + i;

            rows.get(m).setY(n);
            buttons.get(m).setYPosition(n);
            empireImages.get(m).setYPosition(n);
            // Centres the label text within the 100-high row.
            nameLabels.get(m).setYPosition(n + 50 - nameLabels.get(m).getTextHeight() / 2);
        }
    }
}
