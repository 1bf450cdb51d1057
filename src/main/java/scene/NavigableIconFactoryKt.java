/*
 * Builds NavigableIcon actors from the asset store's icon regions. The mask form swaps chosen
 * arguments for defaults and then calls the full builder. In the defaults, -1 or -1.0 means "leave
 * alone" and the five callbacks become no-ops. The full builder places the icon and sets its icon,
 * alpha and visibility. It then applies size before width and height, followed by z-index, scale,
 * origin and rotation when they are not -1, and it installs the five callbacks last. Extra public
 * names and two short overloads route to the mask form.
 */
package scene;

import app.core.Assets;
import app.game.IconType;
import kotlin.Unit;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class NavigableIconFactoryKt {


    // each set bit of mask replaces the matching argument with its default value
    public static NavigableIcon createNavigableIcon$default(int x, int y, float alpha, IconType index, boolean visible, int width, int height, final int size, final int zIndex, float scale, int originX, int originY, float rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object object) {

        // Bit values: 1 x, 2 y, 4 alpha, 16 visible, 32 width, 64 height, 128 size, 256 zIndex,
        // 512 scale, 1024 originX, 2048 originY, 4096 rotation. Bits 8192 to 131072 are the left,
        // right, up, down and press callbacks. Bit 8 is the icon type, which has no default.
        x = (mask & 1) != 0 ? 0 : x;
        y = (mask & 2) != 0 ? 0 : y;
        // A defaulted alpha is 1.0 rather than -1 because the builder always applies alpha.
        alpha = (mask & 4) != 0 ? 1.0F : alpha;
        // A defaulted visible is true, replacing whatever was passed in that argument.
        visible = (mask & 16) != 0 ? true : visible;
        final int width_f = (mask & 32) != 0 ? -1 : width;
        final int height_f = (mask & 64) != 0 ? -1 : height;
        final int size_f = (mask & 128) != 0 ? -1 : size;
        final int zIndex_f = (mask & 256) != 0 ? -1 : zIndex;
        final float scale_f = (mask & 512) != 0 ? -1.0F : scale;
        final int originX_f = (mask & 1024) != 0 ? -1 : originX;
        final int originY_f = (mask & 2048) != 0 ? -1 : originY;
        final float rotation_f = (mask & 4096) != 0 ? -1.0F : rotation;
        final Function0 moveLeft_f = (mask & 8192) != 0 ? NavigableIconFactoryKt::ignoreLeft : moveLeft;
        final Function0 moveRight_f = (mask & 16384) != 0 ? NavigableIconFactoryKt::ignoreRight : moveRight;
        final Function0 moveUp_f = (mask & 32768) != 0 ? NavigableIconFactoryKt::ignoreUp : moveUp;
        final Function0 moveDown_f = (mask & 65536) != 0 ? NavigableIconFactoryKt::ignoreDown : moveDown;
        final Function0 pressed_f = (mask & 131072) != 0 ? NavigableIconFactoryKt::ignorePressed : pressed;

        return createNavigableIcon(x, y, alpha, index, visible, width_f, height_f, size_f, zIndex_f, scale_f, originX_f, originY_f, rotation_f, moveLeft_f, moveRight_f, moveUp_f, moveDown_f, pressed_f);
    }

    // -1 (or -1.0) leaves the matching property untouched
    public static final NavigableIcon createNavigableIcon(int x, int y, float alpha, IconType index, boolean visible, int width, int height, final int size, final int zIndex, final float scale, final int originX, final int originY, final float rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed) {
        Intrinsics.checkNotNullParameter(index, "index");
        Intrinsics.checkNotNullParameter(moveLeft, "moveLeft");
        Intrinsics.checkNotNullParameter(moveRight, "moveRight");
        Intrinsics.checkNotNullParameter(moveUp, "moveUp");
        Intrinsics.checkNotNullParameter(moveDown, "moveDown");
        Intrinsics.checkNotNullParameter(pressed, "pressed");
        Assets app = Assets.getInstance();

        TextureRegion region = app.getIconAnimations().get(index);
        // Throws when the asset store has no region for this IconType, before the icon is created.
        Intrinsics.checkNotNull(region);

        final TextureRegion region_f = region;
        final NavigableIcon icon = new NavigableIcon(region_f);

        NavigableIcon target = icon;
        target.placeX(x);
        target.placeY(y);

        IconType value;
        value = index;


        final int value_f = size;
        // Moves the icon field from NONE to the requested type. The drawable it installs comes
        // from the same icon region the constructor used.
        target.setIcon(value);
        target.setAlpha(alpha);
        target.setVisible(visible);
        if (value_f != -1) {

            Actor sizedImage = target.getImage();
            float side = (float) value_f;

            // Size sets a square on the image. Width and height run after it, so size 32 with
            // width 48 leaves a 48 by 32 image.
            sizedImage.setSize(side, side);
        }

        if (width != -1) {

            target.getImage().setWidth((float) width);
        }

        if (height != -1) {

            target.getImage().setHeight((float) height);
        }

        if (zIndex != -1) {
            Actor layeredImage = target.getImage();
            int layer = zIndex;

            // The z-index is applied to the image inside the group, not to the group among its
            // siblings.
            layeredImage.setZIndex(layer);
        }

        if (scale != -1.0F) {
            float factor = scale;

            // Scale, origin and rotation act on the group. When originX or originY is skipped, the
            // group keeps its current origin on that axis.
            target.setScale(factor);
        }

        if (originX != -1) {

            target.setOriginX((float) originX);
        }

        if (originY != -1) {

            target.setOriginY((float) originY);
        }

        if (rotation != -1.0F) {
            float angle = rotation;

            // A rotation of exactly -1.0 is read as the "leave alone" value, so the rotation stays
            // unchanged.
            target.setRotation(angle);
        }

        // Callbacks are set last and replace the no-ops the constructor installed.
        target.setLeftAction(moveLeft);
        target.setRightAction(moveRight);
        target.setUpAction(moveUp);
        target.setDownAction(moveDown);
        target.setPressedAction(pressed);

        return icon;
    }

    private static final Unit ignoreLeft() {
        return Unit.INSTANCE;
    }

    private static final Unit ignoreRight() {
        return Unit.INSTANCE;
    }

    private static final Unit ignoreUp() {
        return Unit.INSTANCE;
    }

    private static final Unit ignoreDown() {
        return Unit.INSTANCE;
    }

    private static final Unit ignorePressed() {
        return Unit.INSTANCE;
    }

    // The names other callers use for the mask form.
    public static NavigableIcon createNavigableIcon(int x, int y, float alpha, IconType index, boolean visible, int width, int height, int size, int zIndex, float scale, int originX, int originY, float rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        return createNavigableIcon$default(x, y, alpha, index, visible, width, height, size, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    public static NavigableIcon createIcon$default(int x, int y, float alpha, IconType index, boolean visible, int width, int height, int size, int zIndex, float scale, int originX, int originY, float rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        return createNavigableIcon$default(x, y, alpha, index, visible, width, height, size, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    public static NavigableIcon createNavigableIconWithDefaults(int x, int y, float alpha, IconType index, boolean visible, int width, int height, int size, int zIndex, float scale, int originX, int originY, float rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        return createNavigableIcon$default(x, y, alpha, index, visible, width, height, size, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    public static NavigableIcon createNavigableIcon(int x, int y, IconType index) {
        // Mask 262132 sets every bit except 1, 2 and 8, so only x, y and the icon type are used.
        // Alpha becomes 1.0 and visible becomes true (replacing the false passed here). Nothing is
        // changed for size, width, height, z-index, scale, origin or rotation, and the nulls
        // become no-op callbacks.
        return createNavigableIcon$default(x, y, 0.0F, index, false, 0, 0, 0, 0, 0.0F, 0, 0, 0.0F, null, null, null, null, null, 262132, null);
    }

    public static NavigableIcon createNavigableIcon(int x, int y, IconType index, boolean visible, float scale) {
        // Mask 261604 also clears bits 16 and 512, so visible and scale come from the arguments.
        // The rest default as in the three-argument form.
        return createNavigableIcon$default(x, y, 0.0F, index, visible, 0, 0, 0, 0, scale, 0, 0, 0.0F, null, null, null, null, null, 261604, null);
    }
}
