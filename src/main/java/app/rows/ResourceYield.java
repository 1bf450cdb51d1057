/*
 * Holds an amount of one Resource at a planet index; only the Resource is null-checked, and amount
 * and index are kept as given, including zero or negative.
 */
package app.rows;

import com.garvavio.uciana.planets.Resource;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceYield {
    private final int amount;
    private final int planetIndex;
    private final Resource resource;

    public ResourceYield(int amount, int planetIndex, Resource resource) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        this.amount = amount;
        this.planetIndex = planetIndex;
        this.resource = resource;
    }

    public final int getPlanetIndex() {
        return this.planetIndex;
    }

    public final Resource getResource() {
        return this.resource;
    }

    public final int getAmount() {
        return this.amount;
    }
}
