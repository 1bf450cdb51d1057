/*
 * Immutable description of one planet at an orbit: image index, richness, size, ring and moon
 * flags, and a PlanetSettings for the moon. A moon object is required even when hasMoon is false,
 * because the constructor rejects a null moon.
 */
package app.rows;

import com.garvavio.uciana.planets.PlanetSize;
import com.garvavio.uciana.planets.PlanetSettings;
import kotlin.jvm.internal.Intrinsics;

public final class Planet {
    private final int id;
    private final int orbit;
    private final int imageIndex;
    private final int richness;
    private final PlanetSize planetSize;
    /**
     * Booleans here, while the planets table stores hasRing and hasMoon as integer columns, so
     * reading or writing a row converts between the two.
     */
    private final boolean hasRing;
    private final boolean hasMoon;
    private final PlanetSettings moon;

    public Planet(int id,
                  int orbit,
                  int imageIndex,
                  int richness,
                  PlanetSize planetSize,
                  boolean hasRing,
                  boolean hasMoon,
                  PlanetSettings moon) {
        // The exception from this check names the planetSize parameter as size.
        Intrinsics.checkNotNullParameter(planetSize, "size");
        Intrinsics.checkNotNullParameter(moon, "moon");
        this.id = id;
        this.orbit = orbit;
        this.imageIndex = imageIndex;
        this.richness = richness;
        this.planetSize = planetSize;
        this.hasRing = hasRing;
        this.hasMoon = hasMoon;
        this.moon = moon;
    }

    public final int getId() {
        return this.id;
    }

    public final PlanetSize getPlanetSize() {
        return this.planetSize;
    }

    public final int getRichness() {
        return this.richness;
    }

    public final int getOrbit() {
        return this.orbit;
    }

    public final boolean getHasRing() {
        return this.hasRing;
    }

    public final int getImageIndex() {
        return this.imageIndex;
    }

    public final boolean getHasMoon() {
        return this.hasMoon;
    }

    public final PlanetSettings getMoon() {
        return this.moon;
    }
}
