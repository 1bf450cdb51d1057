package scene;

import com.garvavio.uciana.colonies.ColonySortOrder;

/**
 * Factory for the colony sort order icon
 */
public abstract class OrderIconFactory {
    /**
     * Create a new order icon
     *
     * @param x       the x position
     * @param y       the y position
     * @param alpha   the alpha value
     * @param index   the order index
     * @param visible whether it's visible
     * @param width   the image width
     * @param height  the image height
     * @param zIndex  the z-order index
     * @return the constructed order icon
     */
    public static OrderIcon create(
            int x,
            int y,
            float alpha,
            ColonySortOrder index,
            boolean visible,
            int width,
            int height,
            int zIndex
    ) {
        // The order is set first so the image already has its drawable when it is sized.
        OrderIcon clickImage = new OrderIcon();
        clickImage.setOrder(index);
        clickImage.setPositionX(x);
        clickImage.setPositionY(y);
        clickImage.setAlpha(alpha);
        clickImage.setVisible(visible);

        // -1 leaves that image dimension as it is. Width and height are checked separately, so
        // either can be kept alone.
        if (width != -1) {
            clickImage.getImage().setWidth(width);
        }

        if (height != -1) {
            clickImage.getImage().setHeight(height);
        }

        if (zIndex != -1) {
            clickImage.setZIndex(zIndex);
        }

        return clickImage;
    }

    /**
     * Create a new order icon
     *
     * @param x       the x position
     * @param y       the y position
     * @param alpha   the alpha value
     * @param index   the order index
     * @param visible whether it's visible
     * @param width   the image width
     * @param height  the image height
     * @param zIndex  the z-order index
     * @return the constructed order icon
     * @see #create
     */
    public static OrderIcon createWithDefaults(
            int x,
            int y,
            float alpha,
            ColonySortOrder index,
            boolean visible,
            int width,
            int height,
            int zIndex,
            int mask,
            Object obj
    ) {
        // Bits: 0x1 x 0, 0x2 y 0, 0x4 alpha 1.0, 0x10 visible, 0x20 width 120, 0x40 height 86,
        // 0x80 zIndex -1. Bit 0x8 is ignored, as the order has no default. Example: mask 0x60
        // sizes the image 120 by 86 and keeps every other argument.
        return create(
                (mask & 0x1) != 0 ? 0 : x,
                (mask & 0x2) != 0 ? 0 : y,
                (mask & 0x4) != 0 ? 1.0f : alpha,
                index,
                (mask & 0x10) != 0 ? true : visible,
                (mask & 0x20) != 0 ? 120 : width,
                (mask & 0x40) != 0 ? 86 : height,
                (mask & 0x80) != 0 ? -1 : zIndex
        );
    }
}
