/*
 * Holds one facility's state in final fields: build time, progress, cost, stock limits, level,
 * capacity, manufacturing type and info, availability, enabled and paused flags, priority and a
 * label. Only the three object parameters are null-checked, and no int is range-checked, so
 * progress beyond build time or stock above maxStock is stored as given. Getters return the fields
 * unchanged.
 */
package app.rows;

import com.garvavio.uciana.colonies.QueueItemType;
import kotlin.jvm.internal.Intrinsics;

public final class FacilityRecord {
    private final int id;
    private final int systemIndex;
    private final int buildTime;
    private final int progress;
    private final int cost;
    private final int stock;
    private final int maxStock;
    private final int level;
    private final int capacity;
    private final QueueItemType manufacturingType;
    private final String manufacturingInfo;
    private final boolean available;
    private final boolean enabled;
    private final int priority;
    private final boolean paused;
    private final String label;

    /**
     * Sixteen positional parameters with many adjacent ints of the same type; swapping two, such
     * as stock and maxStock, still compiles, so callers must keep this exact order.
     */
    public FacilityRecord(int id, int systemIndex, int buildTime, int progress, int cost,
            int stock, int maxStock, int level, int capacity, QueueItemType manufacturingType,
                          String manufacturingInfo, boolean available, boolean enabled, int priority, boolean paused, String name) {
        Intrinsics.checkNotNullParameter(manufacturingType, "manufacturingType");
        Intrinsics.checkNotNullParameter(manufacturingInfo, "manufacturingInfo");
        // The last parameter, name, is stored in the label field and read back through getLabel.
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.systemIndex = systemIndex;
        this.buildTime = buildTime;
        this.progress = progress;
        this.cost = cost;
        this.stock = stock;
        this.maxStock = maxStock;
        this.level = level;
        this.capacity = capacity;
        this.manufacturingType = manufacturingType;
        this.manufacturingInfo = manufacturingInfo;
        this.available = available;
        this.enabled = enabled;
        this.priority = priority;
        this.paused = paused;
        this.label = name;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final int getBuildTime() {
        return this.buildTime;
    }

    public final int getStock() {
        return this.stock;
    }

    public final int getCapacity() {
        return this.capacity;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final String getManufacturingInfo() {
        return this.manufacturingInfo;
    }

    public final boolean isAvailable() {
        return this.available;
    }

    public final QueueItemType getManufacturingType() {
        return this.manufacturingType;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getSystemIndex() {
        return this.systemIndex;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getId() {
        return this.id;
    }

    public final int getCost() {
        return this.cost;
    }

    public final int getMaxStock() {
        return this.maxStock;
    }
}
