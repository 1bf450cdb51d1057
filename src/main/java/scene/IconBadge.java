/*
 * A scene2d group holding one image whose texture comes from the shared asset store's badge
 * regions, chosen by a badge type. Position, size and tint go to different actors. Placement moves
 * the group, while width, height and color go to the image. setAlpha writes the group's own color
 * alpha, which is the value HitTestKt.containsPoint reads.
 */
package scene;

import app.core.Assets;
import app.game.IconType2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import kotlin.jvm.internal.Intrinsics;

public final class IconBadge extends Group {

    private final Image image;
    private IconType2 badgeType;
    private float alpha;

    public IconBadge(TextureRegion texture) {
        super();
        // The starting type does not pick the texture: the image shows whatever region the
        // constructor receives until setBadgeType is called.
        this.badgeType = IconType2.INFO;
        this.alpha = 0.9f;
        Intrinsics.checkNotNullParameter(texture, "texture");
        Image badgeImage = new Image(texture);
        this.image = badgeImage;

        this.addActor(badgeImage);
    }

    public final void setImageHeight(int value) {

        image.setHeight(value);
    }

    public final void setBadgeType(IconType2 value) {

        Intrinsics.checkNotNullParameter(value, "value");
        Image img = this.image;
        Assets app = Assets.getInstance();
        // The region is looked up in the asset store and wrapped in a new drawable on each call;
        // the type field is updated only after the image has the new drawable.
        Drawable drawable = new TextureRegionDrawable(app.getBadgeRegions().get(value));

        img.setDrawable(drawable);

        this.badgeType = value;
    }

    public final void placeAt(int x, int y) {

        this.placeX(x);
        this.placeY(y);
    }

    public final void setImageWidth(int value) {

        image.setWidth(value);
    }

    public final void placeX(int value) {

        this.setX((float) value);
    }

    public final void placeY(int value) {

        this.setY((float) value);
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

    @Override
    public void setColor(Color color) {
        Intrinsics.checkNotNullParameter(color, "color");
        // Only the image is tinted. The group's color, and so its alpha, stays as it was, which
        // leaves the 0.4 hit-test check tied to setAlpha alone.
        this.image.setColor(color);
    }

    @Override
    public void setPosition(float x, float y) {
        // Fractions are dropped before placing, so (12.7, 3.9) lands at (12, 3) and getPixelX and
        // getPixelY read back whole values.
        this.placeX((int) x);
        this.placeY((int) y);
    }

    public final IconType2 getBadgeType() {
        return this.badgeType;
    }

    public final void setAlpha(float alpha) {
        // Setting alpha to exactly 0.4 here makes HitTestKt report no hit for this badge; the
        // alpha field mirrors the value.
        this.getColor().a = alpha;

        this.alpha = alpha;
    }
}
