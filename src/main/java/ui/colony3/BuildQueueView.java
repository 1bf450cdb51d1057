/*
 * Shows a build queue as up to five stacked item views and lets the user reorder it by dragging.
 * Touch down picks the view under the point, onDrag moves it and swaps it with the view it covers,
 * and touch up snaps it into its slot. The moved flag, set once a drag passes 10 units, stops
 * touch, drag and hover events from reaching the item views until the touch ends.
 */
package ui.colony3;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.garvavio.uciana.colonies.QueueItem;
import geometry.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class BuildQueueView extends Group {
    /**
     * Slot height: slot i sits at y = i * 105, and drag positions are turned back into slots by
     * dividing by it.
     */
    private final int itemHeight;
    /**
     * Item views in slot order; onDrag swaps entries here in step with the queue so both orders
     * match.
     */
    private final List items;
    /**
     * Slot the dragged view currently belongs to; it follows the swaps, and releaseSelected snaps
     * the view there.
     */
    private int dragIndex;
    private float lastDragY;
    private BuildQueueItemView selectedItem;
    /**
     * Set when the dragged view is more than 10 units from startY.
     */
    private boolean moved;
    private boolean dragging;
    private float startY;
    /**
     * setQueue stores the caller's list itself, so drags, removeItem and dispose change the
     * caller's queue.
     */
    private LinkedList queue = new LinkedList();

    public BuildQueueView() {
        super();

        this.items = new ArrayList();
        this.itemHeight = 105;
        for (int i = 0; i < 5; i++) {
            BuildQueueItemView itemView = new BuildQueueItemView(this);
            itemView.setY(i * this.itemHeight);
            this.items.add(itemView);
            addActor(itemView);
        }
    }

    public final boolean isMoved() {
        return this.moved;
    }

    /**
     * Animates the view to slot i over 0.2 seconds, records its index, then rebinds every view.
     */
    private final void moveItemTo(BuildQueueItemView buildQueueItemView, int i) {
        buildQueueItemView.addAction(Actions.moveTo(buildQueueItemView.getX(), i * this.itemHeight, 0.2f));
        buildQueueItemView.setIndex(i);
        updateItems();
    }

    /**
     * After hiding every view, each queue entry is bound with its position to the view at the same
     * index; with two entries, slots 2 to 4 stay hidden.
     */
    public final void updateItems() {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ((BuildQueueItemView) it.next()).setVisible(false);
        }

        int i = 0;
        for (QueueItem queueItem : (LinkedList<QueueItem>) this.queue) {
            BuildQueueItemView buildQueueItemView = (BuildQueueItemView) (this.items.get(i));
            buildQueueItemView.bind(queueItem, i);
            buildQueueItemView.setVisible(true);
            i++;
        }
    }

    /**
     * i is a queue position; rebinding moves each later entry up one slot.
     */
    public final void removeItem(int i) {
        this.queue.remove(i);
        updateItems();
    }

    /**
     * Dragging is cleared even when no drag was active.
     */
    public final void releaseSelected() {
        if (this.dragging) {
            moveItemTo(this.selectedItem, this.dragIndex);
            this.selectedItem.setSelected(false);
        }
        this.dragging = false;
    }

    public final void resetMoved() {
        this.moved = false;
    }

    public final void setQueue(LinkedList queue) {
        this.queue = queue;
        updateItems();
    }

    public final void resetMovedFlag() {
        this.moved = false;
    }

    public final void dispose() {
        this.queue.clear();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ((BuildQueueItemView) it.next()).dispose();
        }

        this.items.clear();
        clearActions();
        clear();
        remove();
    }

    public final void onDrag(Point orgPosition) {
        Point localPoint = new Point(orgPosition.getX() - getX(), orgPosition.getY() - getY());

        if (this.dragging) {
            // Keep the dragged item within the filled part of the queue.
            float y = this.selectedItem.getY() + (localPoint.getY() - this.lastDragY);
            // The clamps keep the view between slot 0 and the last filled slot: with three entries
            // y is at most 3 * 105 - 105 = 210.
            if (y < 0.0f) {
                y = 0.0f;
            }
            if (this.itemHeight + y > this.queue.size() * this.itemHeight) {
                y = (this.queue.size() * this.itemHeight) - this.itemHeight;
            }
            this.selectedItem.setY(y);
            this.lastDragY = localPoint.getY();

            float f = this.startY - this.selectedItem.getY();
            if (f > 10.0f || f < -10.0f) {
                this.moved = true;
            }

            // Adding 10 switches slots just before the view's y reaches a boundary: y = 95 gives
            // (10 + 95) / 105 = 1, while y = 94 still gives 0.
            int i = (int) ((10 + y) / this.itemHeight);

            // Swap the dragged item with the one it now covers.
            if (i < this.queue.size() && i != this.dragIndex) {
                // The covered view is animated into the slot the dragged one left. For example,
                // dragging from slot 0 to slot 2 sends view 2 to y = 0, and dragIndex becomes 2.
                moveItemTo((BuildQueueItemView) (this.items.get(i)), this.dragIndex);
                Collections.swap(this.items, i, this.dragIndex);
                Collections.swap(this.queue, i, this.dragIndex);
                this.dragIndex = i;
            }
        }

        if (this.moved) {
            return;
        }

        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            BuildQueueItemView buildQueueItemView = (BuildQueueItemView) it.next();
            if (buildQueueItemView.isVisible()) {
                buildQueueItemView.onDrag(localPoint);
            }
        }
    }

    public final void onTouchUp(Point orgPosition) {
        Point localPoint = new Point(orgPosition.getX() - getX(), orgPosition.getY() - getY());
        // Records whether this touch ended a real drag, because moved is cleared before
        // releaseSelected runs.
        boolean wasMoved = false;

        // A touch that ends a drag is not passed on to the items.
        if (this.moved) {
            this.moved = false;
            wasMoved = true;
        }
        releaseSelected();

        if (wasMoved) {
            return;
        }
        if (this.moved) {
            return;
        }

        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            BuildQueueItemView buildQueueItemView = (BuildQueueItemView) it.next();
            if (buildQueueItemView.isVisible()) {
                buildQueueItemView.onTouchUp(localPoint);
            }
        }
    }

    public final void onTouchDown(Point orgPosition) {
        Point lastPoint = new Point(orgPosition.getX() - getX(), orgPosition.getY() - getY());

        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            BuildQueueItemView buildQueueItemView = (BuildQueueItemView) it.next();
            // Only visible views are checked, and with overlaps the last match wins.
            if (buildQueueItemView.isVisible() && buildQueueItemView.contains(lastPoint)) {
                this.dragging = true;
                this.selectedItem = buildQueueItemView;
                this.lastDragY = lastPoint.getY();
                this.startY = this.selectedItem.getY();
                this.selectedItem.setSelected(true);
                // Slot from touch height: a touch at y = 230 gives 230 / 105 = slot 2.
                this.dragIndex = (int) (lastPoint.getY() / this.itemHeight);
            }
        }

        if (this.moved) {
            return;
        }

        Iterator visibleIt = this.items.iterator();
        while (visibleIt.hasNext()) {
            BuildQueueItemView itemView = (BuildQueueItemView) visibleIt.next();
            if (itemView.isVisible()) {
                itemView.onTouchDown(lastPoint);
            }
        }
    }

    /**
     * Hover effects are suppressed once a drag has passed the threshold.
     */
    public final void onHover(Point orgPosition) {
        if (this.moved) {
            return;
        }

        Point localPoint = new Point(orgPosition.getX() - getX(), orgPosition.getY() - getY());
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            BuildQueueItemView buildQueueItemView = (BuildQueueItemView) it.next();
            if (buildQueueItemView.isVisible()) {
                buildQueueItemView.onHover(localPoint);
            }
        }
    }
}
