/*
 * An image that carries five replaceable anchor callbacks and its own hit test. Every constructor
 * sets each callback to a no-op returning Unit.INSTANCE, so any anchor can be invoked before a
 * setter replaces it. Alpha lives in the actor's color rather than a separate field, so getAlpha
 * and setAlpha match what is drawn. The hit test reads that alpha and treats exactly 0.4 as
 * disabled. The anchor point is the actor's lower-left position truncated to int.
 */
package scene;

import geometry.Point;

import kotlin.Unit;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import kotlin.jvm.functions.Function0;

public class SelectableImage extends Image implements Anchored {

    /**
     * Each holds a no-op until its setter replaces it.
     */
    private Function0 leftAnchor, topAnchor, rightAnchor, bottomAnchor, centerAnchor;

    public SelectableImage(Texture texture) {
        super(texture);
        leftAnchor   = () -> Unit.INSTANCE;
        topAnchor    = () -> Unit.INSTANCE;
        rightAnchor  = () -> Unit.INSTANCE;
        bottomAnchor = () -> Unit.INSTANCE;
        centerAnchor = () -> Unit.INSTANCE;
    }

    public SelectableImage(TextureRegion textureRegion) {
        super(textureRegion);
        leftAnchor   = () -> Unit.INSTANCE;
        topAnchor    = () -> Unit.INSTANCE;
        rightAnchor  = () -> Unit.INSTANCE;
        bottomAnchor = () -> Unit.INSTANCE;
        centerAnchor = () -> Unit.INSTANCE;
    }

    public SelectableImage(TextureRegionDrawable textureRegion) {
        super(textureRegion);
        leftAnchor   = () -> Unit.INSTANCE;
        topAnchor    = () -> Unit.INSTANCE;
        rightAnchor  = () -> Unit.INSTANCE;
        bottomAnchor = () -> Unit.INSTANCE;
        centerAnchor = () -> Unit.INSTANCE;
    }

    /**
     * All four edges are exclusive, so a point on the border misses: with x=10 and width=20, point
     * x=10 or x=30 fails and x=11 hits. Width and height are unscaled.
     */
    public final boolean contains(Point position) {
        // an alpha of 0.4 marks the image as disabled
        if (getAlpha() == 0.4f) {
            return false;
        }

        float left = getX();
        float right = left + getWidth();
        float bottom = getY();
        float top = bottom + getHeight();

        boolean containsPoint = position.getX() > left &&
                position.getX() < right &&
                position.getY() > bottom &&
                position.getY() < top;

        // A hidden image never counts as hit, even when the point is inside.
        return isVisible() && containsPoint;
    }

    /**
     * Reads straight from the actor color, so changes made through getColor show up here too.
     */
    public final float getAlpha() {
        return getColor().a;
    }

    /**
     * Changes the existing color in place, leaving its red, green and blue untouched.
     */
    public final void setAlpha(float alpha) {
        getColor().a = alpha;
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

    public void setBottomAnchor(Function0 bottomAnchor) {
        this.bottomAnchor = bottomAnchor;
    }

    public void setCenterAnchor(Function0 centerAnchor) {
        this.centerAnchor = centerAnchor;
    }

    @Override
    public Function0 leftAnchor() {
        return leftAnchor;
    }

    @Override
    public Function0 topAnchor() {
        return topAnchor;
    }

    @Override
    public Function0 rightAnchor() {
        return rightAnchor;
    }

    @Override
    public Function0 bottomAnchor() {
        return bottomAnchor;
    }

    @Override
    public Function0 centerAnchor() {
        return centerAnchor;
    }

    @Override
    public int getAnchorX() {
        // Truncates toward zero, so 10.9 gives 10 and -0.5 gives 0.
        return (int)getX();
    }

    @Override
    public int getAnchorY() {
        return (int)getY();
    }
}
