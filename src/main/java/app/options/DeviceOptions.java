/*
 * Builds the device section of the options screen: a five-slot autosave selector and a vibration
 * toggle. The selector is a track with five labels 150 units apart, a thumb image marking the
 * stored level and a highlight image that follows the touch. Press, cancel and release only move
 * the highlight. The drag callback is the one that writes the autosave level to settings and lets
 * the toggle flip vibration. refresh moves the thumb back to the stored level and updates the
 * toggle.
 */
package app.options;

import R.ResourceBar;

import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;
import app.settings2.GameSettings;
import app.settings2.SettingKey;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.garvavio.uciana.UcianaGame;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import geometry.Point;
import geometry.RandomUtil;

import kotlin.NoWhenBranchMatchedException;

import scene.ImageFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableImage;
import scene.NavigableLabel;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;

public final class DeviceOptions extends Group implements InputHandler {

    private final int rowHeight;
    private final NavigableImage thumb;
    private final SelectableImage highlight;
    private final SelectableImage track;
    private final RadioOptionButton vibrateToggle;

    public DeviceOptions(int x, int y) {
        this.rowHeight = 150;
        // Marks the stored autosave level; its x is set through positionForLevel.
        this.thumb = ImageFactoryKt.createImage(0, 40, 0.0f, 8, 0, 150, 80, 0, false, 405, null);
        // Hover marker over the slot under the touch. moveHighlight shows it, and it is hidden at
        // the start of each press, drag and cancel.
        this.highlight = TextureActorFactoryKt.createTextureImage(
                0, 40, 150, 80, 0, Assets.getInstance().getHighlightTexture(), 0.75f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 261905, null);
        // Hit area for the slots: it starts at x 40 and is 750 wide, which gives five slots of
        // 150.
        this.track = TextureActorFactoryKt.createTextureImage(
                40, 40, 750, 80, 0, Assets.getInstance().getTrackTexture(), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262096, null);
        // The lambdas let the toggle read and flip the stored setting itself. The last argument
        // passes the platform's vibrate capability.
        this.vibrateToggle = new RadioOptionButton(830, 25, 380, 110, Localization.getStringsBundle().get("options_vibrate").toString(),
                () -> toggleVibrate(), () -> isVibrateEnabled(), UcianaGame.Companion.getPlatform().getCanVibrate());
        this.setPosition(x, y);
        final int width = DesignResolution.getDesignWidth() - 50;
        this.addActor(new ResourceBar(0, 0, width, 150, 2, false, 35, null));
        BitmapFont font = Assets.getInstance().getFont();
        NavigableLabel title = LabelFactoryKt.createLabel(
                10, -20, font, Localization.getStringsBundle().get("options_device").toString(), false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262128, null);
        this.addActor(title);
        this.addActor(new ResourceBar(25, 25, 780, 110, 2, false, 32, null));
        font = Assets.getInstance().getFont();
        NavigableLabel autosaveLabel = LabelFactoryKt.createLabel(
                0, 5, font, Localization.getStringsBundle().get("options_autosave").toString(), false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262129, null);
        // Centers the heading on x 402, roughly the middle of the 780-wide frame that starts at x
        // 25.
        autosaveLabel.setIntX(402 - autosaveLabel.getTextWidth() / 2);
        this.addActor(autosaveLabel);
        // Adding order sets drawing order: the track first, then the highlight, with the thumb on
        // top.
        this.addActor(track);
        this.addActor(this.highlight);
        this.addActor(this.thumb);
        int index = 0;
        for (Object element : CollectionsKt.listOf(new String[]{"options_autosave_never", "options_autosave_on_game_exit", "options_autosave_every_10_turns", "options_autosave_every_5_turns", "options_autosave_every_turn"})) {
            int nextIndex = index + 1;
            // Stops with an error if the running index has wrapped to a negative value.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String label = (String) element;
            BitmapFont otherFont = Assets.getInstance().getFont();
            // Slot labels land at x 40, 190, 340, 490 and 640, the same values positionForLevel
            // returns for levels 0 to 4.
            this.addActor(LabelFactoryKt.createLabel(
                    index * 150 + 40, 50, otherFont, Localization.getStringsBundle().get(label).toString(), false, null, 1, 0, 0.8f, 0, 0.0f, true, 145, null, null, null, null, null, 255664, null));
            index = nextIndex;
        }
        this.addActor(this.vibrateToggle);
    }

    // Maps an autosave level to the x position of its slot on the track.
    private final int positionForLevel(int level) {
        final int x;
        switch (level) {
            case 0:
                x = 40;
                break;

            case 1:
                x = 190;
                break;

            case 2:
                x = 340;
                break;

            case 3:
                x = 490;
                break;

            case 4:
                x = 640;
                break;

            // Any other level, including an out-of-range stored value, puts the thumb on the
            // middle slot at 340.
            default:
                x = 340;
                break;
        }

        return x;
    }

    @Override
    public void refresh() {
        // A stored level of 3, for example, places the thumb at 490.
        final int level = GameSettings.INSTANCE.getAutosave();
        this.thumb.setIntX(this.positionForLevel(level));
        this.vibrateToggle.refresh();
    }

    @Override
    public void dispose() {
        this.thumb.remove();
        this.highlight.remove();
        this.track.remove();
        this.vibrateToggle.dispose();
        this.clearActions();
        this.clear();
        this.remove();
    }

    @Override
    public void onDragStart(Point pressPosition) {
        Point localPoint = new Point(pressPosition.getX() - this.getX(), pressPosition.getY() - this.getY());
        this.highlight.setVisible(false);
        // Shows the highlight again only if the point lies on the track; otherwise it stays hidden
        // by the line above.
        this.dispatchTouch(localPoint);
    }

    @Override
    public void onDrag(Point pressPosition) {
        Point localPoint = new Point(pressPosition.getX() - this.getX(), pressPosition.getY() - this.getY());
        this.highlight.setVisible(false);
        // The toggle also receives the point and decides for itself whether it was hit.
        this.vibrateToggle.onClick(localPoint);
        if (this.track.contains(localPoint)) {
            // The slot index is the offset from the track's left edge divided by the 150 slot
            // width. Local x 400 gives (400 - 40) / 150 = 2.
            int newLevel = (int) ((localPoint.getX() - this.track.getX()) / 150);
            this.setAutoSaveLevel(newLevel);
            RandomUtil.selectFeedback();
        }
    }

    private final void setAutoSaveLevel(int level) {
        // Saves first and then moves the thumb, so the thumb matches the value just written.
        GameSettings.INSTANCE.setAutosave(level);
        this.thumb.setIntX(this.positionForLevel(level));
    }

    @Override
    public void onDragEnd(Point pressPosition) {
        // Unlike press and cancel, this does not hide the highlight first, so a release off the
        // track leaves it where it was.
        this.dispatchTouch(new Point(pressPosition.getX() - this.getX(), pressPosition.getY() - this.getY()));
    }

    private final void moveHighlight(int x) {
        Actor actor = this.highlight;
        actor.setX(x);
        actor.setVisible(true);
    }

    private final void dispatchTouch(Point localPoint) {
        if (this.track.contains(localPoint)) {
            // Uses the same slot arithmetic as the drag handler. For example, x 250 gives (250 -
            // 40) / 150 = 1, and the highlight moves to 190.
            int level = (int) ((localPoint.getX() - this.track.getX()) / 150);
            this.moveHighlight(this.positionForLevel(level));
        }
    }

    @Override
    public void onCancel(Point pressPosition) {
        final Point localPoint = new Point(pressPosition.getX() - this.getX(), pressPosition.getY() - this.getY());
        this.highlight.setVisible(false);
        this.dispatchTouch(localPoint);
    }

    public int getPanelHeight() {
        return this.rowHeight;
    }

    private static final Unit toggleVibrate() {
        final GameSettings s = GameSettings.INSTANCE;
        SettingKey key = SettingKey.VIBRATE;

        // Reads with the same default argument 1 as isVibrateEnabled, so both see the same state.
        // If it is on, the option is cleared; if it is off, the option is set.
        boolean enabled = s.isOptionOnWithDefault(key, 1);
        if (enabled) {
            s.resetOption(key);
        } else {
            if (enabled) {
                throw new NoWhenBranchMatchedException();
            }

            s.setOptionOn(key);
        }

        RandomUtil.toggleFeedback();
        return Unit.INSTANCE;
    }

    private static final boolean isVibrateEnabled() {
        // The toggle calls this to draw its current on/off state.
        return GameSettings.INSTANCE.isOptionOnWithDefault(SettingKey.VIBRATE, 1);
    }

    @Override
    public void hideHover() {
        this.highlight.setVisible(false);
    }
}
