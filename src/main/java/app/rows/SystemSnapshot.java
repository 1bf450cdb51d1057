/*
 * Holds one star system's index, name, planet count and SpawnPoint star in final fields. Name and
 * star are null-checked; planetCount is stored as given and is not tied to any list of planets.
 */
package app.rows;

import galaxy.SpawnPoint;
import kotlin.jvm.internal.Intrinsics;

public final class SystemSnapshot {
    private final int index;
    private final String systemName;
    private final int planetCount;
    private final SpawnPoint star;

    public SystemSnapshot(int index, String name, int planetCount, SpawnPoint star) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(star, "star");
        this.index = index;
        this.systemName = name;
        this.planetCount = planetCount;
        this.star = star;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getSystemName() {
        return this.systemName;
    }

    public final SpawnPoint getStar() {
        return this.star;
    }

    public final int getPlanetCount() {
        return this.planetCount;
    }
}
