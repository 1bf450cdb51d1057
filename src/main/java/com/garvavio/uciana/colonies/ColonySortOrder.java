/*
 * Lists the ways a colony list can be ordered, mostly as paired highest-first and lowest-first
 * entries. ALERTS and the three per-worker output orders have no reverse, and UNUSED1 and UNUSED2
 * close the list.
 */
package com.garvavio.uciana.colonies;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ColonySortOrder {
    OLDEST_TO_NEWEST,
    NEWEST_TO_OLDEST,
    A_TO_Z,
    Z_TO_A,
    POPULATION_HIGHEST_TO_LOWEST,
    POPULATION_LOWEST_TO_HIGHEST,
    FOOD_HIGHEST_TO_LOWEST,
    FOOD_LOWEST_TO_HIGHEST,
    PRODUCTION_HIGHEST_TO_LOWEST,
    PRODUCTION_LOWEST_TO_HIGHEST,
    SCIENCE_HIGHEST_TO_LOWEST,
    SCIENCE_LOWEST_TO_HIGHEST,
    CREDITS_HIGHEST_TO_LOWEST,
    CREDITS_LOWEST_TO_HIGHEST,
    FLEETS_HIGHEST_TO_LOWEST,
    FLEETS_LOWEST_TO_HIGHEST,
    ALERTS,
    FOOD_PER_FARMER_HIGHEST_TO_LOWEST,
    PRODUCTION_PER_WORKER_HIGHEST_TO_LOWEST,
    SCIENCE_PER_SCIENTISTS_HIGHEST_TO_LOWEST,
    BUILDINGS_HIGHEST_TO_LOWEST,
    BUILDINGS_LOWEST_TO_HIGHEST,
    UNUSED1,
    UNUSED2;

    /**
     * Built once from values() when the enum loads, so getEntries returns the same list instance
     * on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
