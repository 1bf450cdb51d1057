/*
 * Keeps a building map and a name for each integer slot index. Slots 0, 1 and 2 exist from
 * construction, each with an empty name and an empty building map. getBuildings and getName throw
 * for any other slot until it is set, so callers check containsBuildings or isMissing first.
 */
package app.empire;

import com.garvavio.uciana.colonies.Building;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class BuildingSlots {
    /**
     * The outer key is the slot index. Each inner map is stored exactly as passed to setBuildings,
     * so later changes the caller makes to it show through here.
     */
    private final Map<Integer, Map<Integer, Building>> buildings;
    private final Map<Integer, String> names;

    public BuildingSlots() {
        this.names = new LinkedHashMap();
        this.buildings = new LinkedHashMap();
        this.names.put(0, "");
        this.names.put(1, "");
        this.names.put(2, "");
        this.buildings.put(0, new HashMap());
        this.buildings.put(1, new HashMap());
        this.buildings.put(2, new HashMap());
    }

    public final boolean containsBuildings(int index) {
        return this.buildings.containsKey(Integer.valueOf(index));
    }

    /**
     * Throws NullPointerException for a slot that was never filled, such as 3 before
     * setBuildings(3, ...).
     */
    public final Map<Integer, Building> getBuildings(int index) {
        Map<Integer, Building> map = this.buildings.get(Integer.valueOf(index));
        Intrinsics.checkNotNull(map);
        return map;
    }

    public final String getName(int index) {
        String str = this.names.get(Integer.valueOf(index));
        Intrinsics.checkNotNull(str);
        return str;
    }

    /**
     * Checks only the building maps, so after setBuildings(3, ...) alone, getName(3) still throws.
     */
    public final boolean isMissing(int index) {
        return !this.buildings.containsKey(Integer.valueOf(index));
    }

    public final void setBuildings(int index, Map<Integer, Building> buildings) {
        Intrinsics.checkNotNullParameter(buildings, "buildings");
        this.buildings.put(Integer.valueOf(index), buildings);
    }

    public final void setName(int index, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.names.put(Integer.valueOf(index), name);
    }

}
