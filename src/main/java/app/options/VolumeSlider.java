/*
 * Draws one volume control: a caption, a radio icon that switches the channel on or off, ten level
 * bars and a selector image that follows the touch. Volumes written by this slider range from 0.1
 * to 1.0 and go to either the music or the sound volume in shared settings, depending on the key.
 * The on/off state is stored as an option under the same key, and the constructor loads both
 * values. Touch-up is the only call that changes anything: it toggles the radio when the icon is
 * hit and selects a level when a bar is hit. The other touch calls only move or hide the selector.
 */
package app.options;

import app.core.Assets;
import app.core.Localization;
import app.game.UiButton;
import app.settings2.GameSettings;
import app.settings2.SettingKey;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;

import geometry.Point;
import geometry.RandomUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import scene.BlankableIcon;
import scene.FocusNavigationKt;
import scene.ImageFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableImage;
import scene.NavigableLabel;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;

public final class VolumeSlider extends Group {

    /**
     * Chooses the volume setting and the on/off option this slider reads and writes. MUSIC selects
     * the music volume; any other key reads the sound volume.
     */
    private final SettingKey audioType;
    /**
     * Its icon type is the slider's live on/off state. RADIO_OFF blocks the selector and marks the
     * bars as dimmed.
     */
    private BlankableIcon radioButton;
    private final List bars;
    private SelectableImage selector;

    public VolumeSlider(int x, int y, SettingKey audioType) {
        super();

        this.audioType = audioType;
        // Starts as RADIO_ON. setLevel below switches it off if the stored option is off.
        this.radioButton = FocusNavigationKt.createIcon(
                20, 40, 0.0f, UiButton.RADIO_ON, false, 0, 0, null, null, null, null, null, 4084, null);
        this.bars = new ArrayList();
        this.selector = TextureActorFactoryKt.createTextureImage(
                0, 40, 35, 86, 0, Assets.getInstance().getHighlightTexture(), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 261969, null);

        setPosition(x, y);
        final BitmapFont font = Assets.getInstance().getFont();
        NavigableLabel message = LabelFactoryKt.createLabel(
                0, 5, font, Localization.getStringsBundle().get(audioType.getDescriptionID()).toString(), false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262129, null);
        // Centers the caption on x 320.
        message.setIntX(320 - message.getTextWidth() / 2);
        addActor(message);
        addActor(this.radioButton);

        for (int i = 0; i < 10; ++i) {
            // Bars are 35 wide and placed 45 apart from x 135, so bar 0 sits at 135 and bar 9 at
            // 540.
            NavigableImage bar = ImageFactoryKt.createImage(45 * i + 135, 40, 0.0f, 2, 0, 35, 86, 0, false, 404, null);
            this.bars.add(bar);
            addActor(bar);
        }

        // Added after the bars so it is drawn on top of them.
        addActor(this.selector);
        float volume;
        switch (audioType) {
            case MUSIC:
                volume = GameSettings.INSTANCE.getMusicVolume();
                break;
            default:
                volume = GameSettings.INSTANCE.getSoundVolume();
                break;
        }

        // The stored volume times ten, truncated, is the number of filled bars. For example, 0.35
        // gives 3 and fills bars 0 to 2, while 1.0 fills all ten.
        this.setLevel((int) (volume * 10), GameSettings.INSTANCE.isOptionOff(audioType, 1));
    }

    // Default-argument form: bit 0 of mask resets x to 0, bit 1 resets y to 0.
    public VolumeSlider(int x, int y, SettingKey audioType, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : x, (mask & 2) != 0 ? 0 : y, audioType);
    }

    /**
     * Flips the channel. Turning it off stops the music if this is the music slider and clears the
     * option; turning it on does the reverse. The bars then go to 0.3 alpha when off, or full
     * opacity when on.
     */
    private final void toggleRadio() {
        final float alpha;
        switch (this.radioButton.getIconType()) {
            case RADIO_ON:
                this.radioButton.setIconType(UiButton.RADIO_OFF);
                this.disableAudio();
                alpha = 0.3f;
                break;
            default:
                this.radioButton.setIconType(UiButton.RADIO_ON);
                this.enableAudio();
                alpha = 1.0f;
                break;
        }

        Iterator iterator = (Iterator) this.bars.iterator();

        while (iterator.hasNext()) {
            NavigableImage bar = (NavigableImage) iterator.next();
            bar.setAlpha(alpha);
        }

        RandomUtil.toggleFeedback();
    }

    /**
     * Called from the constructor. It dims the bars if the channel is disabled and fills the first
     * level bars; bars past level keep the region they were created with.
     */
    private final void setLevel(int level, boolean disabled) {
        if (disabled) {
            this.radioButton.setIconType(UiButton.RADIO_OFF);
            Iterator iterator = (Iterator) this.bars.iterator();

            while (iterator.hasNext()) {
                NavigableImage bar = (NavigableImage) iterator.next();
                bar.setAlpha(0.3f);
            }
        }

        // level must not exceed the bar count, because it indexes the list directly.
        for (int i = 0; i < level; ++i) {
            ((NavigableImage) this.bars.get(i)).setRegion(1);
        }

    }

    /**
     * Fills bars 0 through level inclusive, clears the rest, re-enables the channel if it was off,
     * and saves (level + 1) / 10. Picking bar 4 saves 0.5.
     */
    private final void selectLevel(int level) {
        int index = 0;

        for (int i = this.bars.size(); index < i; ++index) {
            if (index <= level) {
                ((NavigableImage) this.bars.get(index)).setRegion(1);
            } else {
                ((NavigableImage) this.bars.get(index)).setRegion(2);
            }
        }

        if (this.radioButton.getIconType() == UiButton.RADIO_OFF) {
            this.radioButton.setIconType(UiButton.RADIO_ON);
            this.enableAudio();
            Iterator iterator = (Iterator) this.bars.iterator();

            while (iterator.hasNext()) {
                NavigableImage bar = (NavigableImage) iterator.next();
                bar.setAlpha(1.0f);
            }
        }

        this.setVolume((float) (level + 1) / ((float) this.bars.size()));
        RandomUtil.selectFeedback();
    }

    /**
     * Moves the selector onto the bar under the touch, and does nothing while the channel is off.
     */
    private final void dispatchTouch(Point touch) {
        int index = 0;

        for (int i = this.bars.size(); index < i; ++index) {
            // The state only changes in toggleRadio, so when the channel is off no bar is tested
            // at all.
            if (this.radioButton.getIconType() == UiButton.RADIO_OFF) {
                return;
            }

            if (((NavigableImage) this.bars.get(index)).contains(touch)) {
                this.selector.setVisible(true);
                this.selector.setX(((NavigableImage) this.bars.get(index)).getX());
            }
        }

    }

    /**
     * Keys other than MUSIC and SOUND save nothing.
     */
    private final void setVolume(float volume) {
        SettingKey type = this.audioType;
        switch (type) {
            case MUSIC:
                GameSettings.INSTANCE.setMusicVolume(volume);
                break;
            case SOUND:
                GameSettings.INSTANCE.setSoundVolume(volume);
                break;
            default:
                break;
        }
    }

    private final void disableAudio() {
        if (this.audioType == SettingKey.MUSIC) {
            Assets.getInstance().getMusic().stop();
        }

        // Clearing the option marks the channel off, and the constructor reads it back with
        // isOptionOff.
        GameSettings.INSTANCE.resetOption(this.audioType);
    }

    private final void enableAudio() {
        if (this.audioType == SettingKey.MUSIC) {
            Assets.getInstance().getMusic().play();
        }

        GameSettings.INSTANCE.setOptionOn(this.audioType);
    }

    public final void hideSelector() {
        this.selector.setVisible(false);
    }

    /**
     * Removes the radio icon, selector and bars, empties the list, then clears the remaining
     * children and detaches the slider.
     */
    public final void dispose() {
        this.radioButton.remove();
        this.selector.remove();
        Iterator iterator = (Iterator) this.bars.iterator();

        while (iterator.hasNext()) {
            NavigableImage bar = (NavigableImage) iterator.next();
            bar.remove();
        }

        this.bars.clear();
        clearActions();
        clear();
        remove();
    }

    public final void onTouchDown(Point position) {
        // Converts from the parent panel's space to this slider's space by removing the slider's
        // own offset.
        Point localPoint = new Point(position.getX() - this.getX(), position.getY() - this.getY());
        this.selector.setVisible(false);
        this.dispatchTouch(localPoint);
    }

    public final void onTouchUp(Point position) {
        Point localPoint = new Point(position.getX() - this.getX(), position.getY() - this.getY());
        this.selector.setVisible(false);
        // A touch on the radio icon flips the channel on or off before any bar is checked.
        if (this.radioButton.contains(localPoint)) {
            this.toggleRadio();
        }

        int count = 0;

        // count follows the bar index alongside the iterator. The bars are 35 wide and 45 apart,
        // so they do not overlap and at most one matches.
        for (Iterator iterator = this.bars.iterator(); iterator.hasNext(); ++count) {
            NavigableImage bar = (NavigableImage) iterator.next();
            if (!bar.contains(localPoint)) {
                continue;
            }

            this.selectLevel(count);
        }

    }

    public final void onTap(Point position) {
        // Unlike onTouchDown and onTouchDragged, this does not hide the selector before placing it
        // again.
        Point localPoint = new Point(position.getX() - this.getX(), position.getY() - this.getY());
        this.dispatchTouch(localPoint);
    }

    public final void onTouchDragged(Point position) {
        Point localPoint = new Point(position.getX() - this.getX(), position.getY() - this.getY());
        this.selector.setVisible(false);
        this.dispatchTouch(localPoint);
    }
}
