/*
 * Records a Treaty from a source id to a target id with a duration; only the treaty is
 * null-checked, and source and target may be equal since nothing compares them.
 */
package app.rows;

import app.empire.Treaty;
import kotlin.jvm.internal.Intrinsics;

public final class TreatyEntry {
    private final int sourceId;
    private final int targetId;
    private final Treaty treaty;
    private final int duration;

    public TreatyEntry(int sourceId, int targetId, Treaty treaty, int duration) {
        Intrinsics.checkNotNullParameter(treaty, "treaty");
        this.sourceId = sourceId;
        this.targetId = targetId;
        this.treaty = treaty;
        this.duration = duration;
    }

    public final int getTargetId() {
        return this.targetId;
    }

    public final int getSourceId() {
        return this.sourceId;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final Treaty getTreaty() {
        return this.treaty;
    }
}
