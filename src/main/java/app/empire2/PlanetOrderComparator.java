/*
 * Orders ObjectSnapshot rows by ascending getSystemIndex() with compareValues, where a null comes
 * first; loadSystemsAndPlanets builds each system's objects in this order.
 */
package app.empire2;

import app.rows.ObjectSnapshot;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PlanetOrderComparator implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        return ComparisonsKt.compareValues(((ObjectSnapshot) t1).getSystemIndex(), ((ObjectSnapshot) t2).getSystemIndex());
    }
}
