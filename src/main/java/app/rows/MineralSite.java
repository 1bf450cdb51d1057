/*
 * Holds stock, yield amount, capacity and a PlanetRichness in final fields; only the richness is
 * null-checked, and the ints are stored without range checks.
 */
package app.rows;

import com.garvavio.uciana.planets.PlanetRichness;
import kotlin.jvm.internal.Intrinsics;

public final class MineralSite {
    private final int stock;
    private final int yieldAmount;
    private final int capacity;
    private final PlanetRichness mineralRichness;

    public MineralSite(int stock, int yieldAmount, int capacity, PlanetRichness mineralRichness) {
        Intrinsics.checkNotNullParameter(mineralRichness, "mineralRichness");
        this.stock = stock;
        this.yieldAmount = yieldAmount;
        this.capacity = capacity;
        this.mineralRichness = mineralRichness;
    }

    public final int getCapacity() {
        return this.capacity;
    }

    public final PlanetRichness getMineralRichness() {
        return this.mineralRichness;
    }

    /**
     * Reads the yieldAmount field; the getter name differs from the field name, so a search for
     * getYieldAmount finds nothing.
     */
    public final int getYield() {
        return this.yieldAmount;
    }

    public final int getStock() {
        return this.stock;
    }
}
