/*
 * Holds a production order in final fields: an OrderType, a quantity, remaining turns and
 * progress. Only the type is null-checked; the ints are stored without range checks.
 */
package app.rows;

import orders.OrderType;
import kotlin.jvm.internal.Intrinsics;

public final class ProductionOrder {
    private final OrderType productionType;
    private final int quantity;
    private final int turnsRemaining;
    private final int progress;

    /**
     * The type parameter is stored as productionType and read back through getProductionType.
     */
    public ProductionOrder(OrderType type, int quantity, int turnsRemaining, int progress) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.productionType = type;
        this.quantity = quantity;
        this.turnsRemaining = turnsRemaining;
        this.progress = progress;
    }

    public final int getQuantity() {
        return this.quantity;
    }

    public final int getTurnsRemaining() {
        return this.turnsRemaining;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final OrderType getProductionType() {
        return this.productionType;
    }
}
