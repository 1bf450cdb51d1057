/*
 * Draws a scroll indicator: a track image with two bars. Bar length shows how the visible capacity
 * compares with the full content height, and bar offset shows where the scroll position falls.
 */
package ui.empire;

import scene.ImageFactoryKt;
import scene.NavigableImage;
import scene.TextureActorFactoryKt;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.core.Assets;

public final class MeterBar extends Group {
    private final NavigableImage barLeft;
    private final NavigableImage barRight;
    private int capacity;
    private int count;
    private final int unitSize;
    private final Image background;

    public MeterBar(int x, int y, int unitSize, int capacity) {
        this.unitSize = unitSize;
        this.capacity = capacity;
        setPosition((x), (y));
        if (getZIndex() != -1) {
            setZIndex(getZIndex());
        }

        Image image = TextureActorFactoryKt.createTextureActorWithDefaults(0, 0, 10, capacity, 0, Assets.getInstance().getScrollTrack(), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262099, null);
        this.background = image;
        addActor(image);
        NavigableImage image2 = ImageFactoryKt.createImageWithDefaults(2, 0, 0.0f, 3, 0, 6, 0, 0, false, 468, null);
        this.barLeft = image2;
        addActor(image2);
        NavigableImage image3 = ImageFactoryKt.createImageWithDefaults(2, 0, 0.0f, 3, 0, 6, 0, 0, false, 468, null);
        this.barRight = image3;
        addActor(image3);
    }

    /**
     * Stores the total item count and lays the bars out again. setCapacity alone does not do this,
     * so a capacity change shows only after the next update or layoutBars call.
     */
    public final void update(int scrollY, int total) {
        this.count = total;
        layoutBars(scrollY);
    }

    public final void dispose() {
        this.background.clear();
        this.barLeft.clear();
        this.barRight.clear();
        clear();
    }

    public final void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    // Bars are only shown when the content is taller than the visible capacity.
    public final void layoutBars(int scrollY) {
        this.barLeft.setVisible(false);
        this.barRight.setVisible(false);
        this.background.setVisible(false);
        // Content height is count times unitSize; with count 0 it is 0, so the bars and track stay
        // hidden.
        float fullHeight = this.count * this.unitSize;
        if (fullHeight <= this.capacity) {
            return;
        }
        this.barLeft.setVisible(true);
        this.barRight.setVisible(true);
        this.background.setVisible(true);
        int i = this.capacity;
        // Bar height is the capacity scaled by the visible fraction. For example, count 20,
        // unitSize 10 and capacity 100 give a full height of 200 and a bar height of 100 * 0.5 =
        // 50.
        float barHeight = i * (i / fullHeight);
        this.barLeft.setHeight(barHeight);
        this.barRight.setHeight(barHeight);
        // The offset maps how far scrollY lies below the meter's y onto the track. With the meter
        // at y 0 and scrollY -50, factor is 50 and offset is 50 / 200 * 100 = 25, truncated to an
        // int.
        float factor = (scrollY - getY()) * -1;
        int offset = (int) ((factor / fullHeight) * this.capacity);
        this.barLeft.setIntY(offset);
        this.barRight.setIntY(offset);
    }
}
