/*
 * Orders FleetRecord rows by ascending getSortOrder(), using compareValues, which puts a null sort
 * order before any value; loadEmpires uses it to order diplomacy cooldowns.
 */
package app.empire2;

import app.rows.FleetRecord;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class FleetOrderComparator implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        return ComparisonsKt.compareValues(((FleetRecord) t1).getSortOrder(), ((FleetRecord) t2).getSortOrder());
    }
}
