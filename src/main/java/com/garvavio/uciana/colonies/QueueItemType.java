/*
 * Kinds of production entry, each carrying an explicit integer value from getValue that here
 * equals its declaration position, 0 to 3.
 */
package com.garvavio.uciana.colonies;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QueueItemType {
    BUILDINGS(0),
    SHIP(1),
    NONE(2),
    SHIP_REFIT(3);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int value;
    QueueItemType(int value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
