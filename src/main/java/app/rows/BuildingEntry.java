/*
 * Holds an id, a level and a Building in final fields; the constructor refuses a null Building,
 * while id and level accept any int with no range check.
 */
package app.rows;

import com.garvavio.uciana.colonies.Building;
import kotlin.jvm.internal.Intrinsics;

public final class BuildingEntry {
    private final int id;
    private final int level;
    private final Building building;

    public BuildingEntry(int id, int level, Building building) {
        Intrinsics.checkNotNullParameter(building, "building");
        this.id = id;
        this.level = level;
        this.building = building;
    }

    public final Building getBuilding() {
        return this.building;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getId() {
        return this.id;
    }
}
