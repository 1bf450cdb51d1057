/*
 * Looks up where a ship's slot points sit, using a fixed table built once in the static
 * initializer. The table has seven slot overviews, each with nine layouts of one to three points.
 * getSlots picks the overview by its first argument. It picks the layout from the ship type:
 * straight from the type id, or, for combat ships, through Ship.Companion's per-slot table plus
 * four. Stations, moving-weapons types and overviews of 7 or more get an empty list.
 */
package com.garvavio.uciana.ships;

import geometry.Point;

import kotlin.collections.CollectionsKt;

import java.util.Arrays;
import java.util.List;

public final class ShipSlotLayouts {

    public static final ShipSlotLayouts INSTANCE = new ShipSlotLayouts();
    // Slot positions, indexed by slot overview, then by layout
    private static final Point[][][] layouts;

    private ShipSlotLayouts() {
    }

    static {
        // Every overview here has nine layouts, so any layout index reached in getSlots must lie
        // in 0 to 8.
        Point[][] overview0 = new Point[9][];
        overview0[0] = new Point[]{new Point(-23, 20)};
        overview0[1] = new Point[]{new Point(-50, 22)};
        overview0[2] = new Point[]{new Point(-40, 13), new Point(-40, 32)};
        overview0[3] = new Point[]{new Point(-19, -9), new Point(-22, 22), new Point(-19, 53)};
        overview0[4] = new Point[]{new Point(-45, -1), new Point(-38, 22), new Point(-45, 45)};
        overview0[5] = new Point[]{new Point(-39, -14), new Point(-50, 22), new Point(-39, 59)};
        overview0[6] = new Point[]{new Point(-37, -37), new Point(-38, 22), new Point(-37, 81)};
        overview0[7] = new Point[]{new Point(-44, -5), new Point(-41, 22), new Point(-44, 50)};
        overview0[8] = new Point[]{new Point(-41, 22)};
        Point[][] overview1 = new Point[][]{{new Point(-29, 22)}, {new Point(-37, 12), new Point(-37, 36)}, {new Point(-41, 22)}, {new Point(-39, 22)}, {new Point(-32, 23)}, {new Point(-49, 0), new Point(-49, 44)}, {new Point(-46, 0), new Point(-46, 44)}, {new Point(-12, 22)}, {new Point(-37, 23)}};
        Point[][] overview2 = new Point[][]{{new Point(-10, 22)}, {new Point(-20, 6), new Point(-20, 37)}, {new Point(-27, 22)}, {new Point(-21, 22)}, {new Point(-13, 22)}, {new Point(-27, 22)}, {new Point(-16, 22)}, {new Point(-10, 22)}, {new Point(-23, 23)}};
        Point[][] overview3 = new Point[][]{{new Point(-50, 24)}, {new Point(-50, 24)}, {new Point(-50, 22)}, {new Point(-52, 22)}, {new Point(-49, -13), new Point(-49, 57)}, {new Point(-48, -24), new Point(-48, 68)}, {new Point(-39, -21), new Point(-47, 22), new Point(-39, 65)}, {new Point(-39, -10), new Point(-43, 21), new Point(-39, 54)}, {new Point(-39, -30), new Point(-47, 22), new Point(-39, 75)}};
        Point[][] overview4 = new Point[][]{{new Point(-15, 22)}, {new Point(-45, 22)}, {new Point(-40, 12), new Point(-40, 33)}, {new Point(-48, 22)}, {new Point(-42, 6), new Point(-42, 22), new Point(-42, 38)}, {new Point(-32, -5), new Point(-32, 22), new Point(-32, 49)}, {new Point(-39, -8), new Point(-39, 53)}, {new Point(-44, -4), new Point(-44, 49)}, {new Point(-36, 10), new Point(-40, 22), new Point(-36, 34)}};
        Point[][] overview5 = new Point[][]{{new Point(-32, 22)}, {new Point(-42, 22)}, {new Point(-34, 22)}, {new Point(-43, 8), new Point(-43, 36)}, {new Point(-34, -4), new Point(-34, 51)}, {new Point(-41, 15), new Point(-41, 31)}, {new Point(-39, 24)}, {new Point(-40, 14), new Point(-40, 31)}, {new Point(-45, 23)}};
        Point[][] overview6 = new Point[][]{{new Point(-42, 24)}, {new Point(-38, 10), new Point(-38, 36)}, {new Point(-8, -4), new Point(-8, 51)}, {new Point(-36, 2), new Point(-36, 44)}, {new Point(-20, 6), new Point(-20, 41)}, {new Point(-36, 24)}, {new Point(-25, -18), new Point(-25, 62)}, {new Point(-10, -20), new Point(-25, 23), new Point(-10, 65)}, {new Point(-20, 2), new Point(-20, 45)}};
        // Position in this array is the slotOverview argument of getSlots, which is why values
        // from 7 up are turned away there.
        layouts = new Point[][][]{overview0, overview1, overview2, overview3, overview4, overview5, overview6};
    }

    public final List<Point> getSlots(int slotOverview, ShipType shipType, int slotIndex) {
        // Only the upper end is checked here, so callers must pass a non-negative overview.
        if (slotOverview >= 7) {
            return CollectionsKt.emptyList();
        } else if (shipType.isStation()) {
            return CollectionsKt.emptyList();
        } else if (shipType.isCombatShip()) {
            // Combat ships pick a layout per slot; their layouts start at index 4
            int specialSlot = Ship.Companion.getCombatLayouts()[shipType.getId() - 4][slotIndex];
            // Example: a combat type with id 6 and slotIndex 1 reads row 2 of the combat table; if
            // that holds 3, layout 7 is used. Values in that table must stay within 0 to 4 to fit
            // the nine layouts.
            Point[] slots = layouts[slotOverview][specialSlot + 4];
            // The copy stops callers from changing the shared table through the returned list,
            // though the Point objects themselves are shared.
            return CollectionsKt.listOf(Arrays.copyOf(slots, slots.length));
        } else if (shipType.isMovingWeapons()) {
            return CollectionsKt.emptyList();
        } else {
            // Other types use their id directly as the layout index, so their ids must lie within
            // 0 to 8.
            Point[] slots = layouts[slotOverview][shipType.getId()];
            return CollectionsKt.listOf(Arrays.copyOf(slots, slots.length));
        }
    }
}
