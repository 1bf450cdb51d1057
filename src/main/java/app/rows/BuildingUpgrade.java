/*
 * Holds a Building at a given level with an id and a cost in final fields; the constructor rejects
 * a null Building and stores the three ints unchecked. Getters read the fields back without any
 * computation.
 */
package app.rows;

import com.garvavio.uciana.colonies.Building;
import kotlin.jvm.internal.Intrinsics;

public final class BuildingUpgrade {
    private final int id;
    private final int level;
    private final Building building;
    private final int cost;

    public BuildingUpgrade(int id, int level, Building building, int cost) {
        Intrinsics.checkNotNullParameter(building, "building");
        this.id = id;
        this.level = level;
        this.building = building;
        this.cost = cost;
    }

    public final Building getBuilding() {
        return this.building;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getCost() {
        return this.cost;
    }

    public final int getId() {
        return this.id;
    }
}
