package scene;

import app.core.Assets;
import app.game.IconType;
import kotlin.Unit;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import geometry.Point;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * A group around one image whose texture is looked up by IconType. It also holds five callbacks
 * that the Anchored methods return for the left, right, top, bottom and center anchors. Each
 * callback starts as a no-op returning Unit, and the setters reject null, so the anchor getters
 * never return null. Placement moves the group, size and tint go to the image, and the alpha field
 * is what hitTest checks.
 */
public class NavigableIcon extends Group implements Anchored {

    private final Image image;
    /**
     * Starts at NONE even though the image shows the constructor's texture; it changes only
     * through setIcon.
     */
    private IconType icon;
    /**
     * setAlpha keeps this in step with the group color's alpha, and hitTest reads this field
     * rather than the color.
     */
    private float alpha;
    private Function0 leftAction;
    private Function0 rightAction;
    private Function0 upAction;
    private Function0 downAction;
    private Function0 pressedAction;

    public final IconType getIcon() {
        return icon;
    }

    public final void setAlpha(float alpha) {
        this.getColor().a = alpha;

        this.alpha = alpha;
    }

    public final void setImageHeight(int value) {

        image.setHeight(value);
    }

    /** Shows the icon whose ordinal is iconIndex (icon indexes are IconType ordinals). */
    public final void setIcon(int iconIndex) {
        // The index is an ordinal into IconType's entries, so an index outside 0 to size - 1
        // throws before the image changes.
        setIcon(IconType.getEntries().get(iconIndex));
    }

    public final void setIcon(final IconType value) {

        Intrinsics.checkNotNullParameter(value, "value");
        Image img = this.image;
        Assets app = Assets.getInstance();
        // The region is looked up again in the asset store's icon animations on every call.
        Drawable drawable = new TextureRegionDrawable(app.getIconAnimations().get(value));

        img.setDrawable(drawable);
        this.icon = value;
    }

    public void setDownAction(Function0 action) {
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.downAction = action;
    }

    public void setLeftAction(Function0 action) {
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.leftAction = action;
    }

    public void setRightAction(Function0 action) {
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.rightAction = action;
    }

    public void setUpAction(Function0 action) {
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.upAction = action;
    }

    public void setPressedAction(Function0 action) {
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.pressedAction = action;
    }

    public final void setImageWidth(int value) {

        image.setWidth(value);
    }

    public final boolean hitTest(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        // an icon set to alpha 0.4 never reports a hit
        if (this.alpha == 0.4f) {
            return false;
        } else {
            // The box is measured from the group's integer position and the image's current width
            // and height, so scaling or rotating the group leaves it unchanged. At x 10 with a
            // 32-wide image, only x strictly between 10 and 42 hits.
            float left = (float) this.getPixelX();
            float right = (float) this.getPixelX() + this.image.getWidth();
            float bottom = (float) this.getPixelY();
            float top = (float) this.getPixelY() + this.image.getHeight();
            // A hidden icon misses even when the point is inside. The alpha check above runs
            // first.
            return this.isVisible() && position.getX() > left && position.getX() < right && position.getY() > bottom && position.getY() < top;
        }
    }

    public final int getPixelHeight() {
        return (int) this.image.getHeight();
    }

    public final Image getImage() {
        return this.image;
    }

    public final int getPixelWidth() {
        return (int) this.image.getWidth();
    }

    public final int getPixelX() {
        return (int) this.getX();
    }

    public final int getPixelY() {
        return (int) this.getY();
    }

    public final void placeX(int value) {

        this.setX((float) value);
    }

    public final void placeY(int value) {

        this.setY((float) value);
    }

    @Override
    public void setColor(Color color) {
        Intrinsics.checkNotNullParameter(color, "color");
        // Only the image is tinted, so setColor never touches the group alpha that setAlpha
        // manages.
        this.image.setColor(color);
    }

    @Override
    public void setPosition(float x, float y) {
        // Fractions are dropped, so (5.8, 7.2) places the icon at (5, 7).
        this.placeX((int) x);
        this.placeY((int) y);
    }

    @Override
    public Function0 leftAnchor() {
        return this.leftAction;
    }

    @Override
    public Function0 rightAnchor() {
        return this.rightAction;
    }

    @Override
    public Function0 topAnchor() {
        // The top anchor returns the up action and the bottom anchor the down action; the center
        // anchor returns the press action.
        return this.upAction;
    }

    @Override
    public Function0 bottomAnchor() {
        return this.downAction;
    }

    @Override
    public Function0 centerAnchor() {
        return this.pressedAction;
    }

    public int getIntX() {
        return this.getPixelX();
    }

    @Override
    public int getAnchorX() {
        // The anchor point is the group's bottom-left corner in whole pixels, the same value
        // getIntX returns.
        return this.getPixelX();
    }

    public int getIntY() {
        return this.getPixelY();
    }

    @Override
    public int getAnchorY() {
        return this.getPixelY();
    }

    public NavigableIcon(TextureRegion texture) {
        super();
        this.icon = IconType.NONE;
        this.alpha = 1.0F;
        Intrinsics.checkNotNullParameter(texture, "texture");


        Image img = new Image(texture);
        this.image = img;
        // These no-ops give the anchor getters something to return until the factory or a caller
        // sets real actions.
        this.leftAction = NavigableIcon::ignoreLeft$lambda$0;
        this.rightAction = NavigableIcon::ignoreRight$lambda$1;
        this.upAction = NavigableIcon::ignoreUp$lambda$2;
        this.downAction = NavigableIcon::ignoreDown$lambda$3;
        this.pressedAction = NavigableIcon::ignorePressed$lambda$4;
        this.addActor(img);
    }

    private static final Unit ignoreLeft$lambda$0() {
        return Unit.INSTANCE;
    }

    private static final Unit ignoreRight$lambda$1() {
        return Unit.INSTANCE;
    }

    private static final Unit ignoreUp$lambda$2() {
        return Unit.INSTANCE;
    }

    private static final Unit ignoreDown$lambda$3() {
        return Unit.INSTANCE;
    }

    private static final Unit ignorePressed$lambda$4() {
        return Unit.INSTANCE;
    }
}
