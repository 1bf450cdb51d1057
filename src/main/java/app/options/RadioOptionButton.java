/*
 * Option row made of a background bar, a radio icon and a wrapped label, driven by two callbacks.
 * A click inside the radio icon runs onPress and then refresh. refresh asks getValue whether the
 * option is on and sets the icon to RADIO_ON or RADIO_OFF accordingly. Hover calls do nothing.
 */
package app.options;

import app.core.Assets;
import app.game.UiButton;

import com.badlogic.gdx.scenes.scene2d.Group;

import geometry.Point;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import scene.BlankableIcon;
import scene.FocusNavigationKt;
import scene.LabelFactoryKt;
import scene.NavigableLabel;

import R.ResourceBar;

public final class RadioOptionButton extends Group implements TouchableWidget {
    private final BlankableIcon radioIcon;
    private final ResourceBar background;
    private final NavigableLabel label;
    private final int width;
    private final int height;
    private final Function0 onPress;
    private final Function0 getValue;

    public RadioOptionButton(final int x, final int y, final int width, final int height, String text, Function0 onPress, Function0 getValue, boolean isVisible) {
        this.width = width;
        this.height = height;
        this.onPress = onPress;
        this.getValue = getValue;
        radioIcon = FocusNavigationKt.createBlankableIcon(0, height / 2 - 43, 0.0F, UiButton.RADIO_OFF, false, 0, 0, null, null, null, null, null, 4084, null);
        setPosition(x, y);
        setVisible(isVisible);
        background = new ResourceBar(0, 0, width, height, 2, false, 32, null);
        addActor(background);
        addActor(radioIcon);
        // The label starts at x 120 and wraps within width - 130, leaving 10 pixels at the right
        // edge.
        label = LabelFactoryKt.createLabel(120, 0, Assets.getInstance().getLabelStyle(), text, false, null, 8, 0, 0.0F, 0, 0.0F, true, width - 130, null, null, null, null, null, 255922, null);
        // Centres the label vertically: with height 100 and text height 20, y = 50 - 10 = 40.
        label.setIntY(height / 2 - label.getTextHeight() / 2);
        addActor(label);
    }

    /**
     * Bit 1 of mask replaces x with 0, bit 2 replaces y with 0 and bit 128 forces visibility on.
     */
    public RadioOptionButton(int x, int y, int width, int height, String text, Function0 onPress, Function0 getValue, boolean isVisible, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : x, (mask & 2) != 0 ? 0 : y, width, height, text, onPress, getValue, (mask & 128) != 0 ? true : isVisible);
    }

    @Override // app.options.TouchableWidget
    public void hideHover() {
    }

    @Override // app.options.TouchableWidget
    public void refresh() {
        // getValue must return a Boolean; any other result fails the cast and null fails unboxing.
        this.radioIcon.setIconType((Boolean) this.getValue.invoke() ? UiButton.RADIO_ON : UiButton.RADIO_OFF);
    }

    @Override // app.options.TouchableWidget
    public void dispose() {
        this.radioIcon.remove();
        this.background.remove();
        this.label.remove();
        clearActions();
        clear();
        remove();
    }

    public final int getIntWidth() {
        return this.width;
    }

    @Override // app.options.TouchableWidget
    public void onHover(Point position) {
    }

    @Override // app.options.TouchableWidget
    public void onClick(Point position) {
        // Subtracts the group's position to get local coordinates: a click at (150, 80) on a row
        // at (100, 50) becomes (50, 30), the space the radio icon is positioned in.
        Point containerPoint = new Point(Float.valueOf(((float) position.getX()) - getX()), Float.valueOf(((float) position.getY()) - getY()));
        if (this.radioIcon.contains(containerPoint)) {
            this.onPress.invoke();
            // Runs after onPress so the icon shows what getValue reports after the press.
            refresh();
        }
    }
}
