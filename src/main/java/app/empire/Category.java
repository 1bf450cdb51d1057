/*
 * Lists six empire categories and exposes them through a Kotlin EnumEntries list built once from
 * values() when the class loads.
 */
package app.empire;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Category {
    TREATY, TECH, SYSTEM, MAPS, CREDITS, CREDITS_PER_TURN;

    public static EnumEntries<Category> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<Category> ENTRIES = EnumEntriesKt.enumEntries(values());
}
