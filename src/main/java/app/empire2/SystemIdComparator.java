/*
 * Orders SystemSnapshot rows by ascending getIndex() with compareValues, where a null comes first,
 * so loadSystemsAndPlanets adds systems in index order.
 */
package app.empire2;

import app.rows.SystemSnapshot;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SystemIdComparator implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        return ComparisonsKt.compareValues(((SystemSnapshot) t1).getIndex(), ((SystemSnapshot) t2).getIndex());
    }
}
