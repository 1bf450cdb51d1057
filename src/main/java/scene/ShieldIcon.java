package scene;

import app.game.ShipPart;

import app.core.Assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * An icon group showing the image of a shield type
 */
public final class ShieldIcon extends Group {
    /**
     * Starts as NO_SHIELDS whatever region the constructor receives, so type and texture can
     * disagree until setShieldType is called.
     */
    private ShipPart shieldType;
    private float alpha;
    private final Image image;

    /**
     * Create the shield icon and add the image as its only child
     *
     * @param region the texture region
     */
    public ShieldIcon(TextureRegion region) {
        this.shieldType = ShipPart.NO_SHIELDS;
        this.alpha = 0.9f;

        this.image = new Image(region);
        this.addActor(this.image);
    }

    /**
     * Update the shield type and update the texture
     *
     * @param value the new shield type
     */
    public void setShieldType(ShipPart value) {
        this.image.setDrawable(new TextureRegionDrawable(
                Assets.getInstance().getShieldRegions().get(value)
        ));
        this.shieldType = value;
    }

    /**
     * Set the X and Y position of the group
     *
     * @param x the new x position
     * @param y the new y position
     */
    public void setCoordinates(int x, int y) {
        this.setPositionX(x);
        this.setPositionY(y);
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
     * Get the height of the image
     *
     * @return the int height of the image
     */
    public int getIntHeight() {
        // Unscaled image height, truncated; the group scale is not applied.
        return (int)this.image.getHeight();
    }

    /**
     * Get the image
     *
     * @return the image icon
     */
    public Image getImage() {
        return this.image;
    }

    /**
     * Get the width of the image
     *
     * @return the width
     */
    public int getIntWidth() {
        return (int)this.image.getWidth();
    }

    /**
     * Get the x position of the group
     *
     * @return the x position
     */
    public int getIntX() {
        return (int)this.getX();
    }

    /**
     * Get the y position of the group
     *
     * @return the y position
     */
    public int getIntY() {
        return (int)this.getY();
    }

    /**
     * Routes through the int setters, so fractional coordinates are truncated: (10.7, -3.2)
     * becomes (10, -3).
     */
    @Override
    public void setPosition(float x, float y) {
        this.setPositionX((int)x);
        this.setPositionY((int)y);
    }

    /**
     * Get the shield type
     *
     * @return the shield type
     */
    public ShipPart getShieldType() {
        return this.shieldType;
    }

    /**
     * Set the alpha value of the shield icon
     *
     * @param alpha the alpha of the icon
     */
    public void setAlpha(float alpha) {
        // The alpha goes on the group color, which scene2d passes on to the child image when
        // drawing.
        this.getColor().a = alpha;
        this.alpha = alpha;
    }
}
