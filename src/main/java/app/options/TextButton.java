/*
 * Button made of a background bar, a hover overlay and a hit area, both inset 15 pixels on each
 * side, plus a centred wrapped label. onHover shows the overlay when the point falls inside the
 * hit area, and onClick runs onPress on a hit. onHover only ever shows the overlay, so the owner
 * hides it again through hideHover. refresh does nothing.
 */
package app.options;

import app.core.Assets;

import com.badlogic.gdx.scenes.scene2d.Group;

import geometry.Point;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import scene.ImageFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableImage;
import scene.NavigableLabel;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;

import R.ResourceBar;

public final class TextButton extends Group implements TouchableWidget {
    private final NavigableImage hitArea;
    private final SelectableImage hoverOverlay;
    private final ResourceBar background;
    private final NavigableLabel label;
    private final int width;
    private final int height;
    private final Function0 onPress;

    public TextButton(final int x, final int y, final int width, final int height, int move, String text, Function0 onPress, boolean isVisible) {
        this.width = width;
        this.height = height;
        this.onPress = onPress;
        // Hit area and overlay share the inset rectangle: a 200×80 button gives a 170×50 area at
        // (15, 15).
        hitArea = ImageFactoryKt.createNavigableImage(15, 15, 0.0F, move, 0, width - 30, height - 30, 0, false, 404, null);
        hoverOverlay = TextureActorFactoryKt.createTextureActor(15, 15, width - 30, height - 30, 0, Assets.getInstance().getButtonTexture(), 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 261968, null);
        setPosition(x, y);
        setVisible(isVisible);
        background = new ResourceBar(0, 0, width, height, 2, false, 32, null);
        // Children are added background first and label last, so libGDX draws the overlay over the
        // bar and the label on top.
        addActor(background);
        addActor(hoverOverlay);
        addActor(hitArea);
        // The label box is width - 60 wide, starting at width/2 - (width - 60)/2; for width 200
        // that is 100 - 70 = 30, spanning 30 to 170.
        label = LabelFactoryKt.createLabel(width / 2 - (width - 60) / 2, 0, Assets.getInstance().getLabelStyle(), text, false, null, 1, 0, 0.0F, 0, 0.0F, true, width - 60, null, null, null, null, null, 255922, null);
        // Centres the label within the hit area: at hit-area y 15, height 80 and text height 20, y
        // = 15 + 25 - 10 = 30.
        label.setIntY(hitArea.getYPosition() + (height - 30) / 2 - label.getTextHeight() / 2);
        addActor(label);
    }

    /**
     * Bit 1 of mask replaces x with 0, bit 2 replaces y with 0 and bit 128 forces visibility on.
     */
    public TextButton(int x, int y, int width, int height, int move, String text, Function0 onPress, boolean isVisible, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : x, (mask & 2) != 0 ? 0 : y, width, height, move, text, onPress, (mask & 128) != 0 ? true : isVisible);
    }

    @Override // app.options.TouchableWidget
    public void hideHover() {
        this.hoverOverlay.setVisible(false);
    }

    @Override // app.options.TouchableWidget
    public void refresh() {
    }

    @Override // app.options.TouchableWidget
    public void dispose() {
        this.hitArea.remove();
        this.hoverOverlay.remove();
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
        // Subtracts the group's position so the point can be tested against the hit area's local
        // bounds: (150, 80) on a button at (100, 50) becomes (50, 30).
        Point containerPoint = new Point(Float.valueOf(((float) position.getX()) - getX()), Float.valueOf(((float) position.getY()) - getY()));
        if (this.hitArea.contains(containerPoint)) {
            this.hoverOverlay.setVisible(true);
        }
    }

    @Override // app.options.TouchableWidget
    public void onClick(Point position) {
        Point containerPoint = new Point(Float.valueOf(((float) position.getX()) - getX()), Float.valueOf(((float) position.getY()) - getY()));
        if (this.hitArea.contains(containerPoint)) {
            this.onPress.invoke();
        }
    }
}
