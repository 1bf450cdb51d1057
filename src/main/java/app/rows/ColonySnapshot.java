/*
 * Holds a snapshot of one colony in final fields: slot, population, capacity, a founded flag, plus
 * an id, a QueueItemType and a name. Nothing relates population to capacity, so a population above
 * capacity is kept as given.
 */
package app.rows;

import com.garvavio.uciana.colonies.QueueItemType;
import kotlin.jvm.internal.Intrinsics;

public final class ColonySnapshot {
    private final int slot;
    private final int population;
    private final String colonyId;
    private final QueueItemType colonyType;
    private final String colonyName;
    private final int capacity;
    private final boolean founded;

    /**
     * The id, type and name parameters are stored as colonyId, colonyType and colonyName; each is
     * null-checked first, so construction fails before any field is set.
     */
    public ColonySnapshot(int slot, int population, String id, QueueItemType type,
            String name, int capacity, boolean founded) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(name, "name");
        this.slot = slot;
        this.population = population;
        this.colonyId = id;
        this.colonyType = type;
        this.colonyName = name;
        this.capacity = capacity;
        this.founded = founded;
    }

    public final String getColonyId() {
        return this.colonyId;
    }

    public final String getColonyName() {
        return this.colonyName;
    }

    public final int getPopulation() {
        return this.population;
    }

    public final int getCapacity() {
        return this.capacity;
    }

    public final int getSlot() {
        return this.slot;
    }

    public final QueueItemType getColonyType() {
        return this.colonyType;
    }

    public final boolean isFounded() {
        return this.founded;
    }
}
