/*
 * Holds the cached layout of one star's ownership bar: its screen position, the label width, each
 * empire's population in the system and the bar parts. StarLayout fills one node per star and
 * clears and refills the same maps on each layout.
 */
package app.empire;

import geometry.Point;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class StarNode {
    /**
     * The key is the part's position from 0; the pair holds the owning empire id and the part's
     * width in pixels.
     */
    private Map<Integer, Pair<Integer, Integer>> barParts;
    /**
     * Maps empire id to the summed population of its colonies in this star system.
     */
    private Map<Integer, Integer> empirePopulations;
    private int labelWidth;
    private Point position;

    public StarNode(Point position, Map<Integer, Integer> empirePopulations, Map<Integer, Pair<Integer, Integer>> barParts, int labelWidth) {
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(empirePopulations, "empirePopulations");
        Intrinsics.checkNotNullParameter(barParts, "barParts");
        this.position = position;
        this.empirePopulations = empirePopulations;
        this.barParts = barParts;
        this.labelWidth = labelWidth;
    }

    public final int getLabelWidth() {
        return this.labelWidth;
    }

    /**
     * Returned live, and StarLayout refills this same map, so readers who keep it see later
     * layouts.
     */
    public final Map<Integer, Pair<Integer, Integer>> getBarParts() {
        return this.barParts;
    }

    public final Map<Integer, Integer> getEmpirePopulations() {
        return this.empirePopulations;
    }

    public final Point getPosition() {
        return this.position;
    }

    public final void setLabelWidth(int i) {
        this.labelWidth = i;
    }

    public final void setPosition(Point point) {
        Intrinsics.checkNotNullParameter(point, "<set-?>");
        this.position = point;
    }
}
