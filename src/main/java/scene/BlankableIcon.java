package scene;

import geometry.Point;

import input.Hittable;

import kotlin.Unit;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import kotlin.jvm.functions.Function0;

import app.game.UiButton;

import app.core.Assets;

/**
 * A group holding a button image that can be blank, with hit testing and navigation anchors.
 */
public class BlankableIcon extends Group implements Hittable, Anchored {
    /**
     * Starts as BLANK with an image that has no drawable until setIconType runs.
     */
    private UiButton iconType;
    private float alpha;
    private final Image image;
    private Function0 leftAnchor, topAnchor, rightAnchor, bottomAnchor, centerAnchor;

    /**
     * Create a new blankable icon and add the image
     */
    public BlankableIcon() {
        this.iconType = UiButton.BLANK;
        this.alpha = 1.0f;

        this.image = new Image();
        this.addActor(this.image);

        // No-op defaults, so any anchor can be invoked before a setter replaces it.
        this.leftAnchor   = () -> Unit.INSTANCE;
        this.topAnchor    = () -> Unit.INSTANCE;
        this.rightAnchor  = () -> Unit.INSTANCE;
        this.bottomAnchor = () -> Unit.INSTANCE;
        this.centerAnchor = () -> Unit.INSTANCE;
    }

    /**
     * Get the blankable icon alpha
     *
     * @return the alpha of the element
     */
    public float getAlpha() {
        // Returns the field written by setAlpha, not the color alpha, so setColor leaves
        // isDisabled and contains unchanged.
        return this.alpha;
    }

    /**
     * Get the icon type
     *
     * @return the icon type
     */
    public final UiButton getIconType() {
        return this.iconType;
    }

    /**
     * Return whether the button contains a particular point, regardless of being disabled
     *
     * @param position the position to evaluate
     * @return whether the position is within the button's boundaries
     */
    public final boolean containsPoint(Point position) {
        // Same bounds as contains but without the disabled check, so a disabled icon can still be
        // located.
        int left = this.getIntX();
        int right = left + this.getIntWidth();
        int bottom = this.getIntY();
        int top = bottom + this.getIntHeight();

        // The left edge needs x >= left + 1: with left at 100, 101 hits and 100 does not. The
        // other three edges are exclusive.
        boolean containsPoint = position.getX() >= left + 1 &&
                position.getX() < right &&
                position.getY() > bottom &&
                position.getY() < top;

        return isVisible() && containsPoint;
    }

    /**
     * Set the alpha value of the icon
     *
     * @param alpha the alpha of the icon
     */
    public void setAlpha(float alpha) {
        this.getColor().a = alpha;
        this.alpha = alpha;
    }

    /**
     * Set the image height
     *
     * @param height the new height
     */
    public void setImageHeight(int height) {
        // Sets only the child image; the group's own size is not changed.
        this.image.setHeight(height);
    }

    /**
     * Set the icon type and update the texture
     *
     * @param value the new icon type
     */
    public final void setIconType(UiButton value) {
        // The texture comes from the button regions keyed by the new type.
        this.image.setDrawable(new TextureRegionDrawable(
                Assets.getInstance().getButtonRegions().get(value)
        ));
        this.iconType = value;
    }

    /**
     * Set the image width
     *
     * @param width the new width
     */
    public void setImageWidth(int width) {
        this.image.setWidth(width);
    }

    /**
     * Update the x position of the icon
     *
     * @param x the new x position
     */
    public void setPositionX(int x) {
        this.setX(x);
    }

    /**
     * Update the y position of the icon
     *
     * @param y the new y position
     */
    public void setPositionY(int y) {
        this.setY(y);
    }

    /**
     * Uses the same bounds as containsPoint after the disabled check; keep the two in step.
     */
    @Override
    public boolean contains(Point position) {
        // an alpha of 0.4 marks the icon as disabled
        if (this.getAlpha() == 0.4f) {
            return false;
        }

        int left = this.getIntX();
        int right = left + this.getIntWidth();
        int bottom = this.getIntY();
        int top = bottom + this.getIntHeight();

        boolean containsPoint = position.getX() >= left + 1 &&
                position.getX() < right &&
                position.getY() > bottom &&
                position.getY() < top;

        return isVisible() && containsPoint;
    }

    @Override
    public Function0 rightAnchor() {
        return this.rightAnchor;
    }

    @Override
    public int getIntHeight() {
        // Scaled, then truncated, so the hit box follows the group scale: 45 at scale 1.5 gives
        // 67.
        return (int)(this.image.getHeight() * this.getScaleY());
    }

    /**
     * Get the image inside the group
     *
     * @return the image
     */
    public final Image getImage() {
        return this.image;
    }

    @Override
    public int getIntWidth() {
        return (int)(this.image.getWidth() * this.getScaleX());
    }

    @Override
    public int getIntX() {
        return (int)this.getX();
    }

    @Override
    public int getIntY() {
        return (int)this.getY();
    }

    /**
     * Get whether the button is disabled or shown as such
     *
     * @return whether the button is disabled
     */
    public final boolean isDisabled() {
        // Exact float equality, so only an alpha stored as 0.4f counts as disabled.
        return this.getAlpha() == 0.4f;
    }

    @Override
    public Function0 topAnchor() {
        return this.topAnchor;
    }

    @Override
    public Function0 leftAnchor() {
        return this.leftAnchor;
    }

    /**
     * The anchor position is the truncated group position.
     */
    @Override
    public int getAnchorX() {
        return this.getIntX();
    }

    @Override
    public int getAnchorY() {
        return this.getIntY();
    }

    /**
     * The int setters truncate fractional coordinates.
     */
    @Override
    public void setPosition(float x, float y) {
        this.setPositionX((int)x);
        this.setPositionY((int)y);
    }

    @Override
    public Function0 centerAnchor() {
        return this.centerAnchor;
    }

    @Override
    public Function0 bottomAnchor() {
        return this.bottomAnchor;
    }

    public void setBottomAnchor(Function0 bottomAnchor) {
        this.bottomAnchor = bottomAnchor;
    }

    public void setLeftAnchor(Function0 leftAnchor) {
        this.leftAnchor = leftAnchor;
    }

    public void setTopAnchor(Function0 topAnchor) {
        this.topAnchor = topAnchor;
    }

    public void setRightAnchor(Function0 rightAnchor) {
        this.rightAnchor = rightAnchor;
    }

    public void setCenterAnchor(Function0 centerAnchor) {
        this.centerAnchor = centerAnchor;
    }
}
