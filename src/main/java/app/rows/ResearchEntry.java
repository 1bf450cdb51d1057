/*
 * Holds a progress count and a TechType in final fields; the techID parameter is null-checked and
 * stored as tech.
 */
package app.rows;

import kotlin.jvm.internal.Intrinsics;
import tech2.TechType;

public final class ResearchEntry {
    private final int progress;
    private final TechType tech;

    public ResearchEntry(int progress, TechType techID) {
        Intrinsics.checkNotNullParameter(techID, "techID");
        this.progress = progress;
        this.tech = techID;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final TechType getTech() {
        return this.tech;
    }
}
