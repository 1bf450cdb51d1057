/*
 * Builds SelectableImage actors from either a whole Texture or a TextureRegion. Each actor gets a
 * position and optional size, layering, scale and origin. It also gets rotation, alpha, visibility
 * and five callbacks handed to its left, right, top, bottom and center anchors. Each of the two
 * full builders has a mask form that fills defaults for the flagged arguments and then calls it.
 * The many other public names, and the short forms with fixed masks, only pick the Texture or
 * TextureRegion path and forward their arguments unchanged.
 */
package scene;

import kotlin.Unit;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class TextureActorFactoryKt {


    // each set bit of mask replaces the matching argument with its default value
    public static SelectableImage createTextureActor$default(
            int x,
            int y,
            int width,
            int height,
            final int size,
            Texture texture,
            float alpha,
            boolean visible,
            final int zIndex,
            float scale,
            float originX,
            float originY,
            int rotation,
            Function0 moveLeft,
            Function0 moveRight,
            Function0 moveUp,
            Function0 moveDown,
            Function0 pressed, int mask, Object object) {

        // Bit values: 1 x, 2 y, 4 width, 8 height, 16 size, 64 alpha, 128 visible, 256 zIndex, 512
        // scale, 1024 originX, 2048 originY, 4096 rotation. Bits 8192, 16384, 32768, 65536 and
        // 131072 are the left, right, up, down and press callbacks. Bit 32 is the texture, which
        // has no default. All eighteen bits together make 262143.
        x = (mask & 1) != 0 ? 0 : x;
        y = (mask & 2) != 0 ? 0 : y;
        width = (mask & 4) != 0 ? -1 : width;
        height = (mask & 8) != 0 ? -1 : height;
        final int size_f = (mask & 16) != 0 ? -1 : size;
        // Alpha defaults to 1.0 and visible to true because the builder always applies both. The
        // size-like values default to -1 so the builder skips them.
        alpha = (mask & 64) != 0 ? 1.0F : alpha;
        visible = (mask & 128) != 0 ? true : visible;
        final int zIndex_f = (mask & 256) != 0 ? -1 : zIndex;
        scale = (mask & 512) != 0 ? -1.0F : scale;
        originX = (mask & 1024) != 0 ? -1.0F : originX;
        originY = (mask & 2048) != 0 ? -1.0F : originY;
        // Rotation defaults to 0, not -1, because the builder sets it every time; a defaulted
        // actor ends with rotation 0.
        rotation = (mask & 4096) != 0 ? 0 : rotation;
        // Flagged callbacks become no-op functions, so the builder's null checks pass even when
        // the caller sent null for them.
        final Function0 leftCallback = (mask & 8192) != 0 ? TextureActorFactoryKt::ignoreLeftTexture : moveLeft;
        final Function0 rightCallback = (mask & 16384) != 0 ? TextureActorFactoryKt::ignoreRightTexture : moveRight;
        final Function0 upCallback = (mask & 32768) != 0 ? TextureActorFactoryKt::ignoreUpTexture : moveUp;
        final Function0 downCallback = (mask & 65536) != 0 ? TextureActorFactoryKt::ignoreDownTexture : moveDown;
        final Function0 pressedCallback = (mask & 131072) != 0 ? TextureActorFactoryKt::ignorePressedTexture : pressed;
        // The texture passes through as given, and the builder rejects null.
        return createTextureActor(x, y, width, height, size_f, texture, alpha, visible, zIndex_f, scale, originX, originY, rotation, leftCallback, rightCallback, upCallback, downCallback, pressedCallback);
    }

    // -1 (or -1.0) leaves the matching property untouched
    public static final SelectableImage createTextureActor(
            int x,
            int y,
            final int width,
            final int height,
            final int size,
            Texture texture,
            float alpha,
            boolean visible,
            int zIndex,
            float scale,
            float originX,
            float originY,
            final int rotation,
            Function0 moveLeft,
            Function0 moveRight,
            Function0 moveUp,
            Function0 moveDown,
            Function0 pressed) {
        Intrinsics.checkNotNullParameter(texture, "texture");
        Intrinsics.checkNotNullParameter(moveLeft, "moveLeft");
        Intrinsics.checkNotNullParameter(moveRight, "moveRight");
        Intrinsics.checkNotNullParameter(moveUp, "moveUp");
        Intrinsics.checkNotNullParameter(moveDown, "moveDown");
        Intrinsics.checkNotNullParameter(pressed, "pressed");

        // This builder uses the Texture constructor of SelectableImage; the region builder uses
        // its TextureRegion constructor and otherwise follows the same steps in the same order.
        SelectableImage image = new SelectableImage(texture);
        SelectableImage actor = image;

        // Position is always set first, since x and y have no "leave alone" value.
        actor.setPosition((float) x, (float) y);

        if (size != -1) {
            float value = (float) size;
            // Size makes a square, and width and height come after it to override one side each,
            // so size 40 with height 20 gives 40 by 20.
            actor.setSize(value, value);
        }

        if (width != -1) {

            actor.setWidth((float) width);
        }

        if (height != -1) {

            actor.setHeight((float) height);
        }

        if (zIndex != -1) {
            // -1 skips the z-index; any other value goes straight to setZIndex.
            actor.setZIndex(zIndex);
        }

        if (scale != -1.0F) {
            float value = scale;

            // Scale, originX and originY are floats, so their "leave alone" value is -1.0, and a
            // wanted value of exactly -1.0 cannot be set here.
            actor.setScale(value);
        }

        if (originX != -1.0F) {
            float value = originX;

            actor.setOriginX(value);
        }

        if (originY != -1.0F) {
            float value = originY;

            actor.setOriginY(value);
        }

        // Rotation and alpha are set on every call. Rotation is an int in degrees cast to float.
        // Alpha is written straight into the actor's color, so 0.5 gives half opacity and leaves
        // red, green and blue as they are.
        actor.setRotation((float) rotation);
        actor.getColor().a = alpha;
        actor.setVisible(visible);
        // Callbacks are paired with anchors by direction: moveUp goes to the top anchor, moveDown
        // to the bottom anchor and pressed to the center anchor.
        actor.setLeftAnchor(moveLeft);
        actor.setTopAnchor(moveUp);
        actor.setRightAnchor(moveRight);
        actor.setBottomAnchor(moveDown);
        actor.setCenterAnchor(pressed);
        return actor;
    }

    // each set bit of mask replaces the matching argument with its default value
    public static SelectableImage createRegionActor$default(
            int x,
            int y,
            int width,
            int height,
            int size,
            TextureRegion region,
            float alpha,
            boolean visible,
            int zIndex,
            float scale,
            float originX,
            float originY,
            int rotation,
            Function0 moveLeft,
            Function0 moveRight,
            Function0 moveUp,
            Function0 moveDown,
            Function0 pressed,
            int mask,
            Object object) {

        // Same bit layout as createTextureActor$default. Bit 32 is the region, which has no
        // default, and flagged callbacks become the region-side no-op functions.
        x = (mask & 1) != 0 ? 0 : x;
        y = (mask & 2) != 0 ? 0 : y;
        width = (mask & 4) != 0 ? -1 : width;
        height = (mask & 8) != 0 ? -1 : height;
        size = (mask & 16) != 0 ? -1 : size;
        alpha = (mask & 64) != 0 ? 1.0F : alpha;
        visible = (mask & 128) != 0 ? true : visible;
        zIndex = (mask & 256) != 0 ? -1 : zIndex;
        scale = (mask & 512) != 0 ? -1.0F : scale;
        originX = (mask & 1024) != 0 ? -1.0F : originX;
        originY = (mask & 2048) != 0 ? -1.0F : originY;
        rotation = (mask & 4096) != 0 ? 0 : rotation;
        final Function0 leftCallback = (mask & 8192) != 0 ? TextureActorFactoryKt::ignoreLeftRegion : moveLeft;
        final Function0 rightCallback = (mask & 16384) != 0 ? TextureActorFactoryKt::ignoreRightRegion : moveRight;
        final Function0 upCallback = (mask & 32768) != 0 ? TextureActorFactoryKt::ignoreUpRegion : moveUp;
        final Function0 downCallback = (mask & 65536) != 0 ? TextureActorFactoryKt::ignoreDownRegion : moveDown;
        final Function0 pressedCallback = (mask & 131072) != 0 ? TextureActorFactoryKt::ignorePressedRegion : pressed;
        return createRegionActor(x, y, width, height, size, region, alpha, visible, zIndex, scale, originX, originY, rotation, leftCallback, rightCallback, upCallback, downCallback, pressedCallback);
    }

    // -1 (or -1.0) leaves the matching property untouched
    public static final SelectableImage createRegionActor(
            int x,
            int y,
            final int width,
            final int height,
            final int size,
            TextureRegion texture,
            float alpha,
            boolean visible,
            int zIndex,
            float scale,
            float originX,
            float originY,
            final int rotation,
            Function0 moveLeft,
            Function0 moveRight,
            Function0 moveUp,
            Function0 moveDown,
            Function0 pressed) {
        Intrinsics.checkNotNullParameter(texture, "texture");
        Intrinsics.checkNotNullParameter(moveLeft, "moveLeft");
        Intrinsics.checkNotNullParameter(moveRight, "moveRight");
        Intrinsics.checkNotNullParameter(moveUp, "moveUp");
        Intrinsics.checkNotNullParameter(moveDown, "moveDown");
        Intrinsics.checkNotNullParameter(pressed, "pressed");

        // Every step after this is the same as in createTextureActor and runs in the same order.
        SelectableImage actor = new SelectableImage(texture);

        actor.setPosition((float) x, (float) y);

        if (size != -1) {
            float value = (float) size;
            actor.setSize(value, value);
        }

        if (width != -1) {

            actor.setWidth((float) width);
        }

        if (height != -1) {

            actor.setHeight((float) height);
        }

        if (zIndex != -1) {
            actor.setZIndex(zIndex);
        }

        if (scale != -1.0F) {
            float value = scale;

            actor.setScale(value);
        }

        if (originX != -1.0F) {
            float value = originX;

            actor.setOriginX(value);
        }

        if (originY != -1.0F) {
            float value = originY;

            actor.setOriginY(value);
        }

        // With bits 4096 and 64 set, rotation and alpha become 0 and 1.0, since both are always
        // written.
        actor.setRotation((float) rotation);
        actor.getColor().a = alpha;
        actor.setVisible(visible);
        // Same anchor pairing as the texture builder: up to top, down to bottom, press to center.
        actor.setLeftAnchor(moveLeft);
        actor.setTopAnchor(moveUp);
        actor.setRightAnchor(moveRight);
        actor.setBottomAnchor(moveDown);
        actor.setCenterAnchor(pressed);
        return actor;
    }

    /**
     * These ten functions do nothing and return Unit. Each builder's mask form uses its own set of
     * five in place of defaulted callbacks.
     */
    private static final Unit ignoreLeftTexture() {
        return Unit.INSTANCE;
    }

    private static final Unit ignoreRightTexture() {
        return Unit.INSTANCE;
    }

    private static final Unit ignorePressedRegion() {
        return Unit.INSTANCE;
    }

    private static final Unit ignoreUpTexture() {
        return Unit.INSTANCE;
    }

    private static final Unit ignoreDownTexture() {
        return Unit.INSTANCE;
    }

    private static final Unit ignorePressedTexture() {
        return Unit.INSTANCE;
    }

    private static final Unit ignoreLeftRegion() {
        return Unit.INSTANCE;
    }

    private static final Unit ignoreRightRegion() {
        return Unit.INSTANCE;
    }

    private static final Unit ignoreUpRegion() {
        return Unit.INSTANCE;
    }

    private static final Unit ignoreDownRegion() {
        return Unit.INSTANCE;
    }



    // The names and forms other callers use for the same two builders: a region where a texture
    // is named, the mask form under the plain name, and the ...Default/...WithDefaults names.
    public static SelectableImage createTextureActor(int x, int y, int width, int height, int size, TextureRegion texture, float alpha, boolean visible, int zIndex, float scale, float originX, float originY, int rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed) {
        // Despite the texture name, this overload takes a region and forwards every argument
        // unchanged to createRegionActor.
        return createRegionActor(x, y, width, height, size, texture, alpha, visible, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed);
    }

    public static SelectableImage createTextureActor(int x, int y, int width, int height, int size, TextureRegion texture, float alpha, boolean visible, int zIndex, float scale, float originX, float originY, int rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        // Region mask form under the texture name; the bits mean the same as in
        // createRegionActor$default.
        return createRegionActor$default(x, y, width, height, size, texture, alpha, visible, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    public static SelectableImage createTextureActor$default(int x, int y, int width, int height, int size, TextureRegion texture, float alpha, boolean visible, int zIndex, float scale, float originX, float originY, int rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        // Region overload of createTextureActor$default. Java chooses between it and the Texture
        // version by the declared type of the sixth argument.
        return createRegionActor$default(x, y, width, height, size, texture, alpha, visible, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    public static SelectableImage createTextureActor(int x, int y, int width, int height, int size, Texture texture, float alpha, boolean visible, int zIndex, float scale, float originX, float originY, int rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        // Texture mask form under the plain builder name, forwarding the mask untouched.
        return createTextureActor$default(x, y, width, height, size, texture, alpha, visible, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    public static SelectableImage createRegionActor(int x, int y, int width, int height, int size, TextureRegion texture, float alpha, boolean visible, int zIndex, float scale, float originX, float originY, int rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        return createRegionActor$default(x, y, width, height, size, texture, alpha, visible, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    public static SelectableImage createTextureActorDefault(int x, int y, int width, int height, int size, Texture texture, float alpha, boolean visible, int zIndex, float scale, float originX, float originY, int rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        // This and the aliases below differ only in name: each picks the Texture or region mask
        // form by its sixth parameter and passes every argument and the mask through unchanged.
        return createTextureActor$default(x, y, width, height, size, texture, alpha, visible, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    public static SelectableImage createTextureActorWithDefaults(int x, int y, int width, int height, int size, Texture texture, float alpha, boolean visible, int zIndex, float scale, float originX, float originY, int rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        return createTextureActor$default(x, y, width, height, size, texture, alpha, visible, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    public static SelectableImage createSelectableImage$default(int x, int y, int width, int height, int size, Texture texture, float alpha, boolean visible, int zIndex, float scale, float originX, float originY, int rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        // A Texture alias under an image-style name, with the same bit layout.
        return createTextureActor$default(x, y, width, height, size, texture, alpha, visible, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    public static SelectableImage createImageActor$default(int x, int y, int width, int height, int size, Texture texture, float alpha, boolean visible, int zIndex, float scale, float originX, float originY, int rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        return createTextureActor$default(x, y, width, height, size, texture, alpha, visible, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    public static SelectableImage createImage(int x, int y, int width, int height, int size, Texture texture, float alpha, boolean visible, int zIndex, float scale, float originX, float originY, int rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        // Texture alias again; the marker argument is passed through with the rest.
        return createTextureActor$default(x, y, width, height, size, texture, alpha, visible, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    public static SelectableImage createTextureActorWithDefaults(int x, int y, int width, int height, int size, TextureRegion texture, float alpha, boolean visible, int zIndex, float scale, float originX, float originY, int rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        return createRegionActor$default(x, y, width, height, size, texture, alpha, visible, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    public static SelectableImage createRegionActorWithDefaults(int x, int y, int width, int height, int size, TextureRegion texture, float alpha, boolean visible, int zIndex, float scale, float originX, float originY, int rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        return createRegionActor$default(x, y, width, height, size, texture, alpha, visible, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    public static SelectableImage createRegionImage$default(int x, int y, int width, int height, int size, TextureRegion texture, float alpha, boolean visible, int zIndex, float scale, float originX, float originY, int rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        return createRegionActor$default(x, y, width, height, size, texture, alpha, visible, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    /** A texture actor at x, y sized width x height; the rest take their defaults. */
    public static SelectableImage createTextureActor(int x, int y, int width, int height, Texture texture, boolean visible) {
        // Mask 261968 sets every bit except 1, 2, 4, 8, 32 and 128. x, y, width, height, texture
        // and visible are used, size is skipped, alpha becomes 1.0 and rotation 0, and the five
        // null callbacks become no-ops.
        return createTextureActor$default(x, y, width, height, 0, texture, 0.0F, visible, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 261968, null);
    }

    public static SelectableImage createTextureActor(int x, int y, int width, int height, Texture texture) {
        // This form always passes true for visible.
        return createTextureActor(x, y, width, height, texture, true);
    }

    /** A texture actor at x, y with the given size; the rest take their defaults. */
    public static SelectableImage createSelectableImage(int x, int y, int width, int height, int size, Texture texture) {
        // Mask 262080 leaves bits 1 to 32 clear, so x, y, width, height, size and texture are
        // used. Bit 128 is set, so the false passed for visible becomes true, and alpha becomes
        // 1.0.
        return createTextureActor$default(x, y, width, height, size, texture, 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262080, null);
    }
    public static SelectableImage createSelectableImage(int x, int y, int width, int height, int size, Texture texture, float alpha, boolean visible, int zIndex, float scale, float originX, float originY, int rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        // Texture alias; a caller building its own mask uses the bit layout of
        // createTextureActor$default.
        return createTextureActor$default(x, y, width, height, size, texture, alpha, visible, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    public static SelectableImage createTextureImage(int x, int y, int width, int height, int size, Texture texture, float alpha, boolean visible, int zIndex, float scale, float originX, float originY, int rotation, Function0 moveLeft, Function0 moveRight, Function0 moveUp, Function0 moveDown, Function0 pressed, int mask, Object marker) {
        return createTextureActor$default(x, y, width, height, size, texture, alpha, visible, zIndex, scale, originX, originY, rotation, moveLeft, moveRight, moveUp, moveDown, pressed, mask, marker);
    }

    /** A region actor at x, y; the rest take their defaults. */
    public static SelectableImage createRegionActor(int x, int y, TextureRegion region, boolean visible) {
        // Mask 261980 keeps only bits 1, 2, 32 and 128, so width, height and size become -1 and
        // the builder sets no size. Alpha becomes 1.0 and the callbacks become no-ops.
        return createRegionActor$default(x, y, 0, 0, 0, region, 0.0F, visible, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 261980, null);
    }
}
