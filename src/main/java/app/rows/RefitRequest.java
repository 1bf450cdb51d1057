/*
 * Holds a request to refit the ship with the given id at the given cost; the id must be non-null,
 * while the cost int is unchecked.
 */
package app.rows;

import kotlin.jvm.internal.Intrinsics;

public final class RefitRequest {
    private final String refitShipId;
    private final int refitCost;

    public RefitRequest(String refitShipId, int refitCost) {
        Intrinsics.checkNotNullParameter(refitShipId, "refitShipId");
        this.refitShipId = refitShipId;
        this.refitCost = refitCost;
    }

    public final int getRefitCost() {
        return this.refitCost;
    }

    public final String getRefitShipId() {
        return this.refitShipId;
    }
}
