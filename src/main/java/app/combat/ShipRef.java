/*
 * Holds a ship's index, slot, id string and owner, none of which change after construction, and
 * the main constructor rejects a null id through Kotlin's parameter check.
 */
package app.combat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShipRef {
    private final int index;
    private final int slot;
    private final String shipId;
    private final int owner;

    public ShipRef(int index, int slot, String shipId, int owner) {
        Intrinsics.checkNotNullParameter(shipId, "shipID");
        this.index = index;
        this.slot = slot;
        this.shipId = shipId;
        this.owner = owner;
    }

    /**
     * When mask has the 2 bit set, the slot argument is ignored and -1 is stored, so mask 2 gives
     * slot -1; other bits leave every value as passed.
     */
    public ShipRef(int index, int slot, String shipId, int owner, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(index, (mask & 2) != 0 ? -1 : slot, shipId, owner);
    }

    public final int getSlot() {
        return this.slot;
    }

    public final int getOwner() {
        return this.owner;
    }

    public final String getShipId() {
        return this.shipId;
    }

    public final int getIndex() {
        return this.index;
    }
}
