/*
 * Pairs a star-system object with a mutable position index. Constructing one runs fleet processing
 * for that system's id straight away. The getters read live values from the wrapped object: the
 * size getter returns its orbit, and the owner-id getter returns its system id.
 */
package com.garvavio.uciana.colonies;

import com.garvavio.uciana.starsystem.SystemObject;
import com.garvavio.uciana.ships.FleetManager;
import kotlin.jvm.internal.Intrinsics;

public final class ColonyRecord {
    private final SystemObject system;
    private int index;

    
    public ColonyRecord(SystemObject systemObject, int index) {

        Intrinsics.checkNotNullParameter(systemObject, "systemObject");
        this.system = systemObject;
        this.index = index;
        FleetManager.instance.processFleets(systemObject.getSystemId());
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getSystemName() {
        return this.system.getName();
    }

    public final int getSystemSize() {
        return this.system.getOrbit();
    }

    public final int getSystemOwnerId() {
        return this.system.getSystemId();
    }

    
    public final SystemObject getSystem() {
        return this.system;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
