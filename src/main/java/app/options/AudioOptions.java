/*
 * Builds the audio section of the options screen: a titled background bar that holds two volume
 * sliders, one for music and one for sound effects. Input arrives as points in the parent's
 * coordinates. Each handler shifts the point into this panel's space and passes it to both
 * sliders, which test it against their own children. Volume and on/off state are read and written
 * inside the sliders, so the panel keeps no audio state of its own.
 */
package app.options;

import R.ResourceBar;

import app.core.Assets;
import app.core.DesignResolution;
import app.settings2.SettingKey;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;

import geometry.Point;

import app.core.Localization;

import scene.LabelFactoryKt;
import scene.NavigableLabel;

public final class AudioOptions extends Group implements InputHandler {

    /**
     * Height reported to the layout; it matches the 150-unit height of the outer background bar
     * built below.
     */
    private final int rowHeight;
    private final VolumeSlider musicSlider;
    private final VolumeSlider soundSlider;

    public AudioOptions(int x, int y) {
        this.rowHeight = 150;
        // Mask 3 resets both coordinates to 0, which matches the values passed. The sound slider's
        // mask 2 resets only y, so it keeps x 605.
        this.musicSlider = new VolumeSlider(0, 0, SettingKey.MUSIC, 3, null);
        this.soundSlider = new VolumeSlider(605, 0, SettingKey.SOUND, 2, null);
        setPosition(x, y);
        final int rowWidth = DesignResolution.getDesignWidth() - 50;
        this.addActor(new ResourceBar(0, 0, rowWidth, 150, 2, false, 35, null));
        BitmapFont font = Assets.getInstance().getFont();
        NavigableLabel title = LabelFactoryKt.createLabel(
                10, -20, font, Localization.getStringsBundle().get("options_audio").toString(), false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262128, null);
        this.addActor(title);
        // The inset frames at x 25 and 630 sit just inside the sliders' origins at 0 and 605.
        this.addActor(new ResourceBar(25, 25, 580, 110, 2, false, 32, null));
        this.addActor(this.musicSlider);
        this.addActor(new ResourceBar(630, 25, 580, 110, 2, false, 32, null));
        this.addActor(this.soundSlider);
    }

    public int getPanelHeight() {
        return this.rowHeight;
    }

    @Override
    public void hideHover() {
        this.musicSlider.hideSelector();
        this.soundSlider.hideSelector();
    }

    /**
     * Nothing to redo here, because each slider loads its level and on/off state from settings
     * only when it is constructed.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void dispose() {
        this.musicSlider.dispose();
        this.soundSlider.dispose();
        this.clearActions();
        this.clear();
        this.remove();
    }

    @Override
    public void onDragStart(Point pressPosition) {
        // Subtracting the panel position gives panel-local coordinates. Each slider then subtracts
        // its own offset, so the sound slider works with x minus 605.
        final Point localPoint = new Point(pressPosition.getX() - this.getX(), pressPosition.getY() - this.getY());
        this.musicSlider.onTouchDown(localPoint);
        this.soundSlider.onTouchDown(localPoint);
    }

    @Override
    public void onDrag(Point pressPosition) {
        final Point localPoint = new Point(pressPosition.getX() - this.getX(), pressPosition.getY() - this.getY());
        // onTouchUp is where a slider toggles its radio icon or commits a bar level, so this is
        // the callback that changes settings.
        this.musicSlider.onTouchUp(localPoint);
        this.soundSlider.onTouchUp(localPoint);
    }

    @Override
    public void onDragEnd(Point pressPosition) {
        final Point localPoint = new Point(pressPosition.getX() - this.getX(), pressPosition.getY() - this.getY());
        this.musicSlider.onTap(localPoint);
        this.soundSlider.onTap(localPoint);
    }

    @Override
    public void onCancel(Point pressPosition) {
        final Point localPoint = new Point(pressPosition.getX() - this.getX(), pressPosition.getY() - this.getY());
        this.musicSlider.onTouchDragged(localPoint);
        this.soundSlider.onTouchDragged(localPoint);
    }
}
