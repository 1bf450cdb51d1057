package scene;

import geometry.Point;

import input.Hittable;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvavio.uciana.colonies.ColonySortOrder;

import app.core.Assets;

/**
 * The order icon, which is a group with a child image. It shows a colony sort order.
 */
public final class OrderIcon extends Group implements Hittable {
    /**
     * Starts as OLDEST_TO_NEWEST with an image that has no drawable until setOrder runs.
     */
    private ColonySortOrder order;
    private float alpha;
    private final Image image;

    /**
     * Construct the order icon and add the image to the group
     */
    public OrderIcon() {
        this.order = ColonySortOrder.OLDEST_TO_NEWEST;
        this.alpha = 1.0f;

        this.image = new Image();
        this.addActor(this.image);
    }

    /**
     * Update the icon order and the underlying texture
     *
     * @param value the new order
     */
    public void setOrder(ColonySortOrder value) {
        this.image.setDrawable(new TextureRegionDrawable(
                Assets.getInstance().getOrderRegions().get(value)
        ));
        this.order = value;
    }

    /**
     * Set the X position of the group
     *
     * @param x the new x position
     */
    public void setPositionX(int x) {
        this.setX(x);
    }

    /**
     * Set the Y position of the group
     *
     * @param y the new y position
     */
    public void setPositionY(int y) {
        this.setY(y);
    }

    /**
     * Return whether a given position contains the button
     *
     * @param position the position to check
     * @return whether the button contains the position
     */
    @Override
    public boolean contains(Point position) {
        // an alpha of 0.4 marks the icon as disabled
        if (this.alpha == 0.4f) {
            // Reached only when setAlpha was last given exactly 0.4f; setColor alone never
            // disables the icon.
            return false;
        }

        // The hit box uses the image's unscaled width and height from the truncated group
        // position, so group scale does not enlarge it. Edges are exclusive.
        int left = this.getIntX();
        float right = left + this.image.getWidth();
        int bottom = this.getIntY();
        float top = bottom + this.image.getHeight();

        boolean containsPoint = position.getX() > left &&
                position.getX() < right &&
                position.getY() > bottom &&
                position.getY() < top;

        return isVisible() && containsPoint;
    }

    /**
     * Get the height of the icon image inside the group
     *
     * @return the height
     */
    @Override
    public int getIntHeight() {
        // Scaled by the group scale, then truncated: 86 high at scale 0.5 gives 43.
        return (int)(this.image.getHeight() * this.getScaleY());
    }

    /**
     * Get the image
     *
     * @return the order image
     */
    public Image getImage() {
        return this.image;
    }

    /**
     * Get the width of the icon image inside the group
     *
     * @return the int of the width
     */
    @Override
    public int getIntWidth() {
        return (int)(this.image.getWidth() * this.getScaleX());
    }

    /**
     * Get the x position of the group
     *
     * @return the group x position
     */
    @Override
    public int getIntX() {
        return (int)this.getX();
    }

    /**
     * Get the y position of the group
     *
     * @return the group y position
     */
    @Override
    public int getIntY() {
        return (int)this.getY();
    }

    /**
     * The int setters truncate fractional coordinates.
     */
    @Override
    public void setPosition(float x, float y) {
        this.setPositionX((int)x);
        this.setPositionY((int)y);
    }

    /**
     * Get the order
     *
     * @return the order
     */
    public ColonySortOrder getOrder() {
        return this.order;
    }

    /**
     * Set the alpha value of the image
     *
     * @param alpha the alpha of the image
     */
    public void setAlpha(float alpha) {
        // The field and the color stay in step; contains reads the field.
        this.getColor().a = alpha;
        this.alpha = alpha;
    }
}
