package scene;

import app.game.ShipPart;

import app.core.Assets;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Factory for the shield icon
 */
public abstract class ShieldIconFactory {
    /**
     * Create the shield image
     *
     * @param x       the x-axis position of the image
     * @param y       the y-axis position of the image
     * @param alpha   the alpha of the image
     * @param index   the shield type index
     * @param size    the image size
     * @param visible whether the image is visible
     * @param scale   the scale of the image
     * @param color   the color tint of the image
     * @param zIndex  the order of the icon compared to siblings
     * @return the shield icon
     */
    public static ShieldIcon create(
            int x,
            int y,
            float alpha,
            ShipPart index,
            int size,
            boolean visible,
            float scale,
            Color color,
            int zIndex
    ) {
        // checkNotNull throws when the shield regions hold no entry for this type, before any icon
        // is built.
        TextureRegion region = Assets.getInstance().getShieldRegions().get(index);
        Intrinsics.checkNotNull(region);
        ShieldIcon shieldIcon = new ShieldIcon(region);
        shieldIcon.setPositionX(x);
        shieldIcon.setPositionY(y);
        shieldIcon.setShieldType(index);
        // With the origin at the bottom-left corner, setScale grows the icon up and right from its
        // position.
        shieldIcon.setOrigin(0, 0);
        shieldIcon.setAlpha(alpha);
        shieldIcon.setVisible(visible);

        // -1 means leave as is. The size applies only to the child image, and always as a square.
        if (size != -1) {
            shieldIcon.getImage().setSize(size, size);
        }

        // The float scale is compared with -1, so passing -1.0f skips scaling.
        if (scale != -1) {
            shieldIcon.setScale(scale);
        }

        // A color equal to Color.CLEAR means no tint. Otherwise setColor replaces all four
        // components, including the alpha set above, with the color's own.
        if (!Intrinsics.areEqual(color, Color.CLEAR)) {
            shieldIcon.setColor(color);
        }

        if (zIndex != -1) {
            shieldIcon.setZIndex(zIndex);
        }

        return shieldIcon;
    }

    /**
     * Create the shield image
     *
     * @param x       the x-axis position of the image
     * @param y       the y-axis position of the image
     * @param alpha   the alpha of the image
     * @param index   the shield type index
     * @param size    the image size
     * @param visible whether the image is visible
     * @param scale   the scale of the image
     * @param color   the color tint of the image
     * @param zIndex  the order of the icon compared to siblings
     * @return the shield icon
     * @see #create
     */
    public static ShieldIcon createWithDefaults(
            int x,
            int y,
            float alpha,
            ShipPart index,
            int size,
            boolean visible,
            float scale,
            Color color,
            int zIndex,
            int mask,
            Object obj
    ) {
        // Bits: 0x1 x 0, 0x2 y 0, 0x4 alpha 1.0, 0x10 size -1, 0x20 visible, 0x40 scale -1, 0x80
        // Color.CLEAR, 0x100 zIndex -1. Bit 0x8 is ignored, as the type has no default. Example:
        // mask 0x1F0 keeps x, y and alpha, forces visible, and leaves size, scale, color and
        // z-order untouched.
        return create(
                (mask & 0x1) != 0 ? 0 : x,
                (mask & 0x2) != 0 ? 0 : y,
                (mask & 0x4) != 0 ? 1.0f : alpha,
                index,
                (mask & 0x10) != 0 ? -1 : size,
                (mask & 0x20) != 0 ? true : visible,
                (mask & 0x40) != 0 ? -1.0f : scale,
                (mask & 0x80) != 0 ? Color.CLEAR : color,
                (mask & 0x100) != 0 ? -1 : zIndex
        );
    }
}
