/*
 * Holds an id and an OrbitEntry in final fields; the wormholeObject parameter is null-checked and
 * stored as the wormhole field.
 */
package app.rows;

import kotlin.jvm.internal.Intrinsics;
import com.garvavio.uciana.starsystem.OrbitEntry;

public final class WormholeEntry {
    private final int id;
    private final OrbitEntry wormhole;

    public WormholeEntry(int id, OrbitEntry wormholeObject) {
        Intrinsics.checkNotNullParameter(wormholeObject, "wormholeObject");
        this.id = id;
        this.wormhole = wormholeObject;
    }

    public final int getId() {
        return this.id;
    }

    public final OrbitEntry getWormhole() {
        return this.wormhole;
    }
}
