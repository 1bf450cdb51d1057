/*
 * Holds one production entry's fixed kind, id, display name and cost, plus a mutable persistent
 * flag. ProductionQueue checks that flag when a ship finishes: a persistent item stays current
 * instead of advancing.
 */
package com.garvavio.uciana.colonies;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QueueItem {
    private final QueueItemType type;
    private final String itemId;
    private final String displayName;
    private final int cost;
    private boolean persistent;

    
    public QueueItem(QueueItemType type, String itemId, String displayName, int cost, boolean persistent) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(itemId, "id");
        Intrinsics.checkNotNullParameter(displayName, "name");
        this.type = type;
        this.itemId = itemId;
        this.displayName = displayName;
        this.cost = cost;
        this.persistent = persistent;
    }

    
    /**
     * When bit 0x10 of mask is set, the persistent argument is ignored and false is used, so
     * enqueueShip's mask of 16 always yields a non-persistent item. With the bit clear, the given
     * value is kept.
     */
    public QueueItem(QueueItemType type, String itemId, String displayName, int cost, boolean persistent,
                     int mask, DefaultConstructorMarker marker) {
        this(type, itemId, displayName, cost, (mask & 0x10) != 0 ? false : persistent);
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public int getCost() {
        return this.cost;
    }

    
    public QueueItemType getType() {
        return this.type;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }
}
