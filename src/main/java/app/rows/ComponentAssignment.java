/*
 * Links a ship id string to a ComponentSlot in final fields; both are null-checked on
 * construction, and the shipID parameter is kept as shipId.
 */
package app.rows;

import equipment.ComponentSlot;
import kotlin.jvm.internal.Intrinsics;

public final class ComponentAssignment {
    private final String shipId;
    private final ComponentSlot component;

    public ComponentAssignment(String shipID, ComponentSlot component) {
        Intrinsics.checkNotNullParameter(shipID, "shipID");
        Intrinsics.checkNotNullParameter(component, "component");
        this.shipId = shipID;
        this.component = component;
    }

    public final ComponentSlot getComponent() {
        return this.component;
    }

    public final String getShipId() {
        return this.shipId;
    }
}
