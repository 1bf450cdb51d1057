/*
 * Holds a Building with an id, a slot index and a turn count in final fields; only the Building is
 * null-checked, and the ints are stored as given, including zero or negative values.
 */
package app.rows;

import com.garvavio.uciana.colonies.Building;
import kotlin.jvm.internal.Intrinsics;

public final class BuildingSlot {
    private final int id;
    private final int slotIndex;
    private final int turns;
    private final Building building;

    public BuildingSlot(int id, int slotIndex, int turns, Building building) {
        Intrinsics.checkNotNullParameter(building, "building");
        this.id = id;
        this.slotIndex = slotIndex;
        this.turns = turns;
        this.building = building;
    }

    public final int getSlotIndex() {
        return this.slotIndex;
    }

    public final int getTurns() {
        return this.turns;
    }

    public final Building getBuilding() {
        return this.building;
    }

    public final int getId() {
        return this.id;
    }
}
