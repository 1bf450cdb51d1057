/*
 * Enumerates the stored view settings (zoom level, galaxy x and y, and list selection), which
 * getEntries lists in declaration order.
 */
package app.empire;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ViewSetting {
    ZOOM_LEVEL,
    GALAXY_X,
    GALAXY_Y,
    LIST_SELECTION;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ViewSetting> getEntries() {
        return $ENTRIES;
    }
}
