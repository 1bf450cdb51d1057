/*
 * Picks which save slot to offer by comparing the save dates in per-slot preview snapshots against
 * the occupancy reported by the game's save database. Previews are positional: entry i of the list
 * describes save slot SLOT_ORDER[i], and loadPreviews builds such a list with a placeholder for
 * each empty or unreadable slot. findLatestSlot returns a position in SLOT_ORDER, not a slot
 * number, so callers map it back through getSlotOrder.
 */
package app.empire2;

import com.garvavio.uciana.UcianaGame;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import geometry.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.IntRange;

import snapshot.EmpireSnapshot;

public final class LatestSaveSelector {
    public static final Companion Companion;
    /**
     * Maps list positions to save slot numbers; for example position 1 is slot 4 and position 2 is
     * slot 1.
     */
    private static final int[] SLOT_ORDER;

    /**
     * Returns the position of the newest dated, occupied save among positions 0 to 5, or a
     * fallback when none parses.
     */
    public final int findLatestSlot(boolean autoSave, List previewDataList) {
        Intrinsics.checkNotNullParameter(previewDataList, "previewDataList");
        // Dates must match the US-English 12-hour pattern GameDataExporter writes them in. Any
        // other text, or a null date, is treated as undated.
        DateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy   h:mm:ss a", Locale.US);
        int latestSafeIndex = -1;
        Date latestDate = null;

        for (int index = 0; index < 6; ++index) {
            // Without autoSave, positions 0 and 1 (slots 0 and 4) are skipped.
            if (autoSave || index != 0 && index != 1) {
                if (UcianaGame.companion.getSaveDb().hasSave(LatestSaveSelector.SLOT_ORDER[index])) {
                    Date parsedDate;
                    try {
                        // The list lookup and cast sit inside the try, so a list shorter than six
                        // entries or a non-snapshot entry leaves that position undated instead of
                        // failing.
                        parsedDate = dateFormat.parse(((EmpireSnapshot) previewDataList.get(index)).getSaveDate());
                    } catch (Exception e) {
                        parsedDate = null;
                    }

                    // The strict comparison keeps the earlier position on a tie: if positions 2
                    // and 3 carry the same date, 2 is returned.
                    if (parsedDate != null && (latestDate == null || parsedDate.compareTo(latestDate) > 0)) {
                        latestSafeIndex = index;
                        latestDate = parsedDate;
                    }
                }
            }
        }

        if (latestSafeIndex == -1) {
            if (autoSave) {
                // No dated save found: fall back to the first occupied slot
                Iterator iterator = new IntRange(0, 5).iterator();

                while (iterator.hasNext()) {
                    int slotIndex = ((Number) iterator.next()).intValue();
                    if (UcianaGame.companion.getSaveDb().hasSave(LatestSaveSelector.SLOT_ORDER[slotIndex])) {
                        return slotIndex;
                    }
                }

                // Reached only when no slot in positions 0 to 5 is occupied.
                return -1;
            }

            // Without autoSave and with no dated save, position 2 (slot 1) is returned even if
            // that slot is empty.
            latestSafeIndex = 2;
        }

        return latestSafeIndex;
    }

    /**
     * Produces one entry per SLOT_ORDER position, substituting an empty snapshot for empty slots
     * or preview failures so indices stay aligned with positions.
     */
    private final List loadPreviews() {
        List previews = new ArrayList();
        int idx = 0;

        for (int length = LatestSaveSelector.SLOT_ORDER.length; idx < length; ++idx) {
            int slot = LatestSaveSelector.SLOT_ORDER[idx];
            if (UcianaGame.companion.getSaveDb().hasSave(slot)) {
                try {
                    previews.add(UcianaGame.companion.getSaveDb().getPreview(slot));
                } catch (Exception e) {
                    Logger.INSTANCE.log("LoadSave", "Crashed getting internal preview data");
                    previews.add(new EmpireSnapshot());
                }
            } else {
                previews.add(new EmpireSnapshot());
            }
        }

        return previews;
    }

    // The form Kotlin callers use with both defaults: autoSave true and the previews of every slot.
    public final int findLatestSlot() {
        return findLatestSlot(true, loadPreviews());
    }

    // Default-argument bridge: bit 0 of the mask defaults autoSave to true, bit 1 loads the previews
    public static int findLatestSlot$default(LatestSaveSelector selector, boolean autoSave, List previewDataList, int mask, Object marker) {
        if ((mask & 1) != 0) {
            autoSave = true;
        }

        if ((mask & 2) != 0) {
            previewDataList = selector.loadPreviews();
        }

        return selector.findLatestSlot(autoSave, previewDataList);
    }

    /**
     * Hands out the shared array itself, so a caller that writes into it changes the order for
     * every later lookup.
     */
    public static final int[] getSlotOrder() {
        return LatestSaveSelector.SLOT_ORDER;
    }

    static {
        Companion = new Companion(null);
        SLOT_ORDER = new int[]{0, 4, 1, 2, 3, 5, 6};
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Static-style access for Kotlin callers; forwards to the same shared array.
         */
        public final int[] getSlotOrder() {
            return LatestSaveSelector.getSlotOrder();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
