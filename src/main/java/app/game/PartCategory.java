/*
 * Enumerates seven categories of ship part and exposes them, in declaration order, as one cached
 * list of entries.
 */
package app.game;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PartCategory {
    ENGINE,
    SHIELD,
    ARMOR,
    TARGETING_COMPUTER,
    WEAPON_OR_SPECIAL,
    WEAPON,
    SPECIAL;

    public static EnumEntries<PartCategory> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<PartCategory> ENTRIES = EnumEntriesKt.enumEntries(values());
}
