/*
 * Holds a snapshot of one planet in final fields: ids for the planet, its star and its orbit,
 * climates before and after terraforming, max population, area, size, mineral richness, gravity,
 * three boolean flags, moon settings and an exploration find. All seven object parameters are
 * null-checked before any field is set, while the five int parameters and three booleans are
 * stored unchecked. Nothing ties the flags together, so for example colonizable can be true while
 * habitable is false. Getters return the fields unchanged.
 */
package app.rows;

import com.garvavio.uciana.planets.Climate;
import com.garvavio.uciana.planets.ExplorationFind;
import com.garvavio.uciana.planets.PlanetGravity;
import com.garvavio.uciana.planets.PlanetRichness;
import com.garvavio.uciana.planets.PlanetSettings;
import com.garvavio.uciana.planets.PlanetSize;
import kotlin.jvm.internal.Intrinsics;

public final class PlanetSnapshot {
    private final int planetId;
    private final int starIndex;
    private final int orbitIndex;
    private final Climate preTerraformedClimate;
    private final Climate terraformedClimate;
    private final int maxPopulation;
    private final int area;
    private final PlanetSize size;
    private final PlanetRichness mineralRichness;
    private final PlanetGravity unmodifiedGravity;
    private final boolean habitable;
    private final boolean colonizable;
    private final boolean richSurface;
    private final PlanetSettings moon;
    private final ExplorationFind explorationFindValue;

    /**
     * Fifteen positional parameters; the two Climate arguments share a type, as do the five ints,
     * so swapping pre- and post-terraform climates, or area and maxPopulation, compiles without
     * error.
     */
    public PlanetSnapshot(int planetId, int starIndex, int orbitIndex, Climate preTerraformedClimate,
            Climate terraformedClimate, int maxPopulation, int area, PlanetSize size, PlanetRichness mineralRichness,
                          PlanetGravity unmodifiedGravity, boolean habitable, boolean colonizable, boolean richSurface, PlanetSettings moon,
                          ExplorationFind explorationFindValue) {
        Intrinsics.checkNotNullParameter(preTerraformedClimate, "preTerraformedClimate");
        Intrinsics.checkNotNullParameter(terraformedClimate, "terraformedClimate");
        Intrinsics.checkNotNullParameter(size, "size");
        Intrinsics.checkNotNullParameter(mineralRichness, "mineralRichness");
        Intrinsics.checkNotNullParameter(unmodifiedGravity, "unmodifiedGravity");
        // Like every other object argument here, moon must be non-null; there is no way to pass an
        // absent moon.
        Intrinsics.checkNotNullParameter(moon, "moon");
        Intrinsics.checkNotNullParameter(explorationFindValue, "explorationFindValue");
        this.planetId = planetId;
        this.starIndex = starIndex;
        this.orbitIndex = orbitIndex;
        this.preTerraformedClimate = preTerraformedClimate;
        this.terraformedClimate = terraformedClimate;
        this.maxPopulation = maxPopulation;
        this.area = area;
        this.size = size;
        this.mineralRichness = mineralRichness;
        this.unmodifiedGravity = unmodifiedGravity;
        this.habitable = habitable;
        this.colonizable = colonizable;
        this.richSurface = richSurface;
        this.moon = moon;
        this.explorationFindValue = explorationFindValue;
    }

    public final int getArea() {
        return this.area;
    }

    public final ExplorationFind getExplorationFindValue() {
        return this.explorationFindValue;
    }

    public final boolean isRichSurface() {
        return this.richSurface;
    }

    public final boolean isColonizable() {
        return this.colonizable;
    }

    public final int getOrbitIndex() {
        return this.orbitIndex;
    }

    public final PlanetRichness getMineralRichness() {
        return this.mineralRichness;
    }

    public final PlanetSettings getMoon() {
        return this.moon;
    }

    public final int getStarIndex() {
        return this.starIndex;
    }

    public final Climate getPreTerraformedClimate() {
        return this.preTerraformedClimate;
    }

    public final int getMaxPopulation() {
        return this.maxPopulation;
    }

    public final PlanetSize getSize() {
        return this.size;
    }

    public final int getPlanetId() {
        return this.planetId;
    }

    public final Climate getTerraformedClimate() {
        return this.terraformedClimate;
    }

    /**
     * Returns the gravity exactly as passed in; no modifier is applied in this class.
     */
    public final PlanetGravity getUnmodifiedGravity() {
        return this.unmodifiedGravity;
    }

    public final boolean isHabitable() {
        return this.habitable;
    }
}
