/*
 * Keeps a READY or DONE status for each empire slot and reports whether the DONE count reaches the
 * number of active empires.
 */
package app.turn;

import app.empire.EmpireRegistry;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the turn status of each of the 7 empire slots.
 */
public final class TurnStatusTracker {

    /**
     * Indexed by empire id 0 to 6; any other id throws ArrayIndexOutOfBoundsException in getStatus
     * and setStatus.
     */
    private final TurnStatus[] statuses = new TurnStatus[7];

    public TurnStatusTracker() {
        resetStatuses();
    }

    public final TurnStatus getStatus(int empireId) {
        return statuses[empireId];
    }

    /**
     * Counts DONE over all seven slots, not only active ones; with 3 active empires, any three
     * DONE slots give true.
     */
    public final boolean isAllDone() {
        int doneCount = 0;
        for (TurnStatus status : statuses) {
            if (status != TurnStatus.DONE) continue;
            doneCount++;
        }
        return doneCount >= EmpireRegistry.INSTANCE.countActiveEmpires();
    }

    /**
     * The constructor calls this, and setStatus rejects null, so no slot is ever null.
     */
    public final void resetStatuses() {
        Arrays.fill(statuses, TurnStatus.READY);
    }

    public final void setStatus(int empireId, TurnStatus status) {
        Intrinsics.checkNotNullParameter(status, "status");
        statuses[empireId] = status;
    }

    public static enum TurnStatus {
        READY,
        DONE;

        private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

        public static kotlin.enums.EnumEntries getEntries() {
            return $ENTRIES;
        }
    }
}
