/*
 * Builds IconBadge actors from the shared asset store's badge regions. The mask form fills in
 * defaults for the arguments whose bits are set and then calls the full builder. That builder
 * places the badge and sets its type, alpha and visibility. It applies size, scale, tint and
 * z-index only when they differ from their "leave alone" values. Several public names route to the
 * same mask form, and the IconType overloads build an INFO badge and then swap in an icon texture.
 */
package scene;

import app.game.IconType;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.core.Assets;
import app.game.IconType2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import kotlin.jvm.internal.Intrinsics;

public abstract class IconBadgeFactoryKt {


    // each set bit of mask replaces the matching argument with its default value
    public static IconBadge createIconBadge$default(int x, int y, float alpha, IconType2 type, final int size, boolean visible, float scale, Color color, int zIndex, int mask, Object object) {
        // Bit values: 1 x, 2 y, 4 alpha, 16 size, 32 visible, 64 scale, 128 color, 256 zIndex. Bit
        // 8 belongs to the type, which has no default and is never tested.
        x = (mask & 1) != 0 ? 0 : x;
        y = (mask & 2) != 0 ? 0 : y;
        alpha = (mask & 4) != 0 ? 1.0F : alpha;
        final int size_f = (mask & 16) != 0 ? -1 : size;
        visible = (mask & 32) != 0 ? true : visible;
        scale = (mask & 64) != 0 ? -1.0F : scale;
        color = (mask & 128) != 0 ? Color.CLEAR : color;
        zIndex = (mask & 256) != 0 ? -1 : zIndex;

        return createIconBadge(x, y, alpha, type, size_f, visible, scale, color, zIndex);
    }

    // -1 (or -1.0, or Color.CLEAR for the color) leaves the matching property untouched
    public static final IconBadge createIconBadge(int x, int y, float alpha, IconType2 type, final int size,
                                                  boolean visible, float scale, Color color, int zIndex) {
        Intrinsics.checkNotNullParameter(type, "index");
        Intrinsics.checkNotNullParameter(color, "color");
        Assets app = Assets.getInstance();

        TextureRegion region = app.getBadgeRegions().get(type);
        // Throws when the asset store has no region for the type, before any actor is built.
        Intrinsics.checkNotNull(region);

        final TextureRegion region_f = region;
        final IconBadge icon = new IconBadge(region_f);

        IconBadge target = icon;
        target.placeX(x);
        target.placeY(y);

        IconType2 value;
        value = type;


        final int value_f = size;
        target.setBadgeType(value);
        // With the origin at the bottom-left corner, a later scale grows the badge up and to the
        // right from its position.
        target.setOrigin(0.0F, 0.0F);
        target.setAlpha(alpha);
        target.setVisible(visible);
        if (value_f != -1) {

            Actor sizedImage = target.getImage();
            float side = (float) value_f;

            // Size turns the image, not the group, into a square of that side. This image is the
            // child the constructor adds, which is the child HitTestKt measures.
            sizedImage.setSize(side, side);
        }

        if (scale != -1.0F) {
            float factor = scale;

            target.setScale(factor);
        }

        // The test uses equals, so any color equal to Color.CLEAR (all four components zero)
        // counts as no tint.
        boolean tinted = !Intrinsics.areEqual(color, Color.CLEAR);
        if (tinted) {
            Color tint = color;

            target.getImage().setColor(tint);
        }

        if (zIndex != -1) {
            int layer = zIndex;

            target.setZIndex(layer);
        }


        return icon;
    }


    // The names other callers use for the mask form, and a large icon (IconType) as a badge.
    public static IconBadge createIconBadge(int x, int y, float alpha, IconType2 type, int size, boolean visible, float scale, Color color, int zIndex, int mask, Object marker) {
        return createIconBadge$default(x, y, alpha, type, size, visible, scale, color, zIndex, mask, marker);
    }

    public static IconBadge createIconBadgeDefault(int x, int y, float alpha, IconType2 type, int size, boolean visible, float scale, Color color, int zIndex, int mask, Object marker) {
        return createIconBadge$default(x, y, alpha, type, size, visible, scale, color, zIndex, mask, marker);
    }

    public static IconBadge createIconBadgeWithDefaults(int x, int y, float alpha, IconType2 type, int size, boolean visible, float scale, Color color, int zIndex, int mask, Object marker) {
        return createIconBadge$default(x, y, alpha, type, size, visible, scale, color, zIndex, mask, marker);
    }

    public static IconBadge createIconBadge(int x, int y, float alpha, IconType type, int size, boolean visible, float scale, Color color, int zIndex, int mask, Object marker) {
        IconBadge badge = createIconBadge$default(x, y, alpha, IconType2.INFO, size, visible, scale, color, zIndex, mask, marker);
        // The badge type stays INFO, so getBadgeType reports INFO while the image shows the icon
        // region for the IconType.
        badge.getImage().setDrawable(new TextureRegionDrawable(Assets.getInstance().getIconAnimations().get(type)));
        return badge;
    }

    public static IconBadge createIconBadgeWithDefaults(int x, int y, float alpha, IconType type, int size, boolean visible, float scale, Color color, int zIndex, int mask, Object marker) {
        IconBadge badge = createIconBadge$default(x, y, alpha, IconType2.INFO, size, visible, scale, color, zIndex, mask, marker);
        badge.getImage().setDrawable(new TextureRegionDrawable(Assets.getInstance().getIconAnimations().get(type)));
        return badge;
    }

    public static IconBadge createIconBadge(int x, int y, IconType2 type, boolean visible) {
        // Mask 468 sets bits 4, 16, 64, 128 and 256. Alpha becomes 1.0; size, scale and zIndex
        // become "leave alone"; and color becomes CLEAR, replacing the null passed here. x, y,
        // type and visible are used as given.
        return createIconBadge$default(x, y, 0.0F, type, 0, visible, 0.0F, null, 0, 468, null);
    }

    public static IconBadge createIconBadge(int x, int y, IconType2 type, boolean visible, float scale) {
        // Mask 404 is 468 without bit 64, so the scale argument is applied and everything else
        // matches the four-argument form.
        return createIconBadge$default(x, y, 0.0F, type, 0, visible, scale, null, 0, 404, null);
    }
}
