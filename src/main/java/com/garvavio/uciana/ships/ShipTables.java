/*
 * Turns a status, a ship type and a sound-set index into a list of point rows drawn from fixed
 * static tables. getSpawnLayouts is the entry point. It first uses status to decide between the
 * per-type tables, the two five-row empty tables for statuses 8 and 9, or an empty result. For the
 * four ship types it then goes through the layout-index table held by Ship.Companion to choose one
 * slice of shipLayouts. This class never writes to the tables after class initialisation, and
 * every call builds a new outer list with one list per row.
 */
package com.garvavio.uciana.ships;

import geometry.Point;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Final class with a private constructor, reached through INSTANCE. All lookup data lives in
 * static fields, so the instance has no state of its own.
 */
public final class ShipTables {
    /**
     * The only instance this class creates. Because every table is static, calling through
     * INSTANCE reads the same shared arrays as any other path would.
     */
    public static final ShipTables INSTANCE = new ShipTables();

    /**
     * Five rows of three points each. getSpawnLayouts returns this whole table for TORPEDO_TURRET
     * at any status from 0 to 6, without looking at status or soundSet.
     */
    private static final Point[][] torpedoTurretLayouts = {
            new Point[]{new Point(75, 100), new Point(76, 101), new Point(77, 103)},
            new Point[]{new Point(75, 40), new Point(76, 41), new Point(78, 42)},
            new Point[]{new Point(90, 135), new Point(91, 134), new Point(92, 133)},
            new Point[]{new Point(90, 95), new Point(91, 94), new Point(92, 96)},
            new Point[]{new Point(70, 80), new Point(71, 81), new Point(72, 79)}
    };

    /**
     * Five rows of three points each. This table is returned for STAR_BASE on the same terms as
     * the torpedo-turret table: status must be in 0..6, and the value of status or soundSet makes
     * no difference.
     */
    private static final Point[][] starBaseLayouts = {
            new Point[]{new Point(30, 40), new Point(32, 35), new Point(34, 42)},
            new Point[]{new Point(55, 20), new Point(48, 25), new Point(51, 30)},
            new Point[]{new Point(80, 40), new Point(78, 42), new Point(82, 38)},
            new Point[]{new Point(45, 60), new Point(42, 63), new Point(48, 66)},
            new Point[]{new Point(70, 20), new Point(73, 23), new Point(76, 26)}
    };

    // Indexed by status, then by the layout index looked up for the ship type.
    private static final Point[][][][] shipLayouts = {

            new Point[][][]{
                    new Point[][]{
                            new Point[]{new Point(20, 55), new Point(23, 52), new Point(26, 56)},
                            new Point[]{new Point(60, 27), new Point(63, 25), new Point(60, 25)},
                            new Point[]{new Point(0, 80), new Point(3, 82), new Point(6, 76)},
                            new Point[]{new Point(70, 60), new Point(73, 62), new Point(70, 62)},
                            new Point[]{new Point(0, 40), new Point(3, 43), new Point(3, 40)}
                    },
                    new Point[][]{
                            new Point[]{new Point(40, 60), new Point(42, 62), new Point(44, 64)},
                            new Point[]{new Point(70, 30), new Point(72, 32), new Point(74, 34)},
                            new Point[]{new Point(25, 10), new Point(22, 12), new Point(28, 14)},
                            new Point[]{new Point(15, 55), new Point(12, 52), new Point(18, 58)},
                            new Point[]{new Point(30, 85), new Point(32, 92), new Point(28, 88)}
                    },
                    new Point[][]{
                            new Point[]{new Point(10, 80), new Point(12, 82), new Point(14, 78)},
                            new Point[]{new Point(30, 50), new Point(32, 52), new Point(34, 48)},
                            new Point[]{new Point(75, 50), new Point(72, 52), new Point(78, 48)},
                            new Point[]{new Point(25, 10), new Point(28, 15), new Point(23, 12)},
                            new Point[]{new Point(0, 0), new Point(8, 5), new Point(3, 2)}
                    },
                    new Point[][]{
                            new Point[]{new Point(60, 25), new Point(63, 28), new Point(66, 22)},
                            new Point[]{new Point(30, 45), new Point(33, 48), new Point(36, 42)},
                            new Point[]{new Point(0, 85), new Point(3, 88), new Point(6, 82)},
                            new Point[]{new Point(10, 46), new Point(13, 40), new Point(16, 43)},
                            new Point[]{new Point(95, 46), new Point(93, 49), new Point(97, 43)}
                    },
                    new Point[][]{
                            new Point[]{new Point(20, 55), new Point(23, 52), new Point(26, 56)},
                            new Point[]{new Point(60, 27), new Point(63, 25), new Point(60, 25)},
                            new Point[]{new Point(20, 80), new Point(23, 82), new Point(26, 76)},
                            new Point[]{new Point(70, 60), new Point(73, 62), new Point(70, 62)},
                            new Point[]{new Point(0, 40), new Point(3, 43), new Point(3, 40)}
                    }
            },

            new Point[][][]{
                    new Point[][]{
                            new Point[]{new Point(25, 62), new Point(28, 66)},
                            new Point[]{new Point(45, 25), new Point(40, 29)},
                            new Point[]{new Point(49, 90), new Point(47, 88), new Point(52, 92)},
                            new Point[]{new Point(0, 14), new Point(4, 16), new Point(2, 20)},
                            new Point[]{new Point(18, 95), new Point(16, 100), new Point(20, 97)}
                    },
                    new Point[][]{
                            new Point[]{new Point(0, 0), new Point(5, 5), new Point(5, 0)},
                            new Point[]{new Point(18, 60), new Point(20, 58), new Point(16, 55)},
                            new Point[]{new Point(52, 30), new Point(60, 25), new Point(50, 35)},
                            new Point[]{new Point(80, 45), new Point(75, 40), new Point(70, 50)},
                            new Point[]{new Point(20, 68), new Point(25, 60), new Point(20, 55)}
                    },
                    new Point[][]{
                            new Point[]{new Point(60, 75), new Point(65, 70), new Point(62, 80)},
                            new Point[]{new Point(60, 15), new Point(65, 12), new Point(62, 10)},
                            new Point[]{new Point(10, 17), new Point(15, 19), new Point(12, 20)},
                            new Point[]{new Point(20, 32), new Point(25, 30), new Point(22, 35)},
                            new Point[]{new Point(40, 52), new Point(45, 50), new Point(48, 55)}
                    },
                    new Point[][]{
                            new Point[]{new Point(25, 0), new Point(28, 5), new Point(31, 10)},
                            new Point[]{new Point(55, 20), new Point(58, 25), new Point(51, 30)},
                            new Point[]{new Point(5, 90), new Point(8, 95), new Point(11, 90)},
                            new Point[]{new Point(65, 80), new Point(68, 85), new Point(61, 80)},
                            new Point[]{new Point(30, 40), new Point(35, 45), new Point(40, 40)}
                    },
                    new Point[][]{
                            new Point[]{new Point(0, 1), new Point(5, 5), new Point(5, 0)},
                            new Point[]{new Point(18, 60), new Point(20, 58), new Point(16, 55)},
                            new Point[]{new Point(52, 30), new Point(60, 25), new Point(50, 35)},
                            new Point[]{new Point(80, 45), new Point(75, 40), new Point(70, 50)},
                            new Point[]{new Point(20, 68), new Point(25, 60), new Point(20, 55)}
                    }
            },

            new Point[][][]{
                    new Point[][]{
                            new Point[]{new Point(30, 55), new Point(34, 52), new Point(32, 57)},
                            new Point[]{new Point(75, 50), new Point(73, 52), new Point(77, 48)},
                            new Point[]{new Point(30, 77), new Point(28, 79), new Point(32, 75)},
                            new Point[]{new Point(30, 23), new Point(28, 19), new Point(32, 25)},
                            new Point[]{new Point(55, 45), new Point(57, 43), new Point(53, 47)}
                    },
                    new Point[][]{
                            new Point[]{new Point(8, 80), new Point(10, 78), new Point(6, 82)},
                            new Point[]{new Point(75, 45), new Point(78, 48), new Point(73, 43)},
                            new Point[]{new Point(20, 25), new Point(18, 28), new Point(23, 23)},
                            new Point[]{new Point(10, 5), new Point(8, 8), new Point(13, 3)},
                            new Point[]{new Point(30, 70), new Point(28, 68), new Point(33, 73)}
                    },
                    new Point[][]{
                            new Point[]{new Point(45, 55), new Point(42, 52), new Point(47, 57)},
                            new Point[]{new Point(86, 38), new Point(84, 40), new Point(88, 36)},
                            new Point[]{new Point(-10, 100), new Point(-12, 98), new Point(-8, 96)},
                            new Point[]{new Point(20, 25), new Point(18, 27), new Point(22, 23)},
                            new Point[]{new Point(7, -15), new Point(5, -15), new Point(9, -15)}
                    },
                    new Point[][]{
                            new Point[]{new Point(80, 63), new Point(83, 65), new Point(77, 68)},
                            new Point[]{new Point(40, 103), new Point(43, 98), new Point(37, 100)},
                            new Point[]{new Point(30, 43), new Point(33, 45), new Point(27, 48)},
                            new Point[]{new Point(38, 32), new Point(40, 28), new Point(42, 30)},
                            new Point[]{new Point(80, 43), new Point(83, 45), new Point(77, 48)}
                    },
                    new Point[][]{
                            new Point[]{new Point(80, 63), new Point(83, 65), new Point(77, 68)},
                            new Point[]{new Point(25, 98), new Point(28, 92), new Point(22, 95)},
                            new Point[]{new Point(30, 43), new Point(33, 45), new Point(27, 48)},
                            new Point[]{new Point(38, 32), new Point(40, 28), new Point(42, 30)},
                            new Point[]{new Point(80, 43), new Point(83, 45), new Point(77, 48)}
                    }
            },

            new Point[][][]{
                    new Point[][]{
                            new Point[]{new Point(20, 12), new Point(21, 13), new Point(21, 13)},
                            new Point[]{new Point(42, 55), new Point(41, 58), new Point(41, 58)},
                            new Point[]{new Point(80, 50), new Point(79, 52), new Point(82, 48)},
                            new Point[]{new Point(2, 83), new Point(0, 85), new Point(4, 80)},
                            new Point[]{new Point(50, 95), new Point(52, 98), new Point(48, 93)}
                    },
                    new Point[][]{
                            new Point[]{new Point(48, 68), new Point(44, 70), new Point(46, 66)},
                            new Point[]{new Point(73, 35), new Point(76, 34), new Point(79, 39)},
                            new Point[]{new Point(13, 88), new Point(16, 92), new Point(10, 95)},
                            new Point[]{new Point(0, 30), new Point(2, 32), new Point(4, 36)},
                            new Point[]{new Point(20, 0), new Point(23, 2), new Point(20, 6)}
                    },
                    new Point[][]{
                            new Point[]{new Point(78, 55), new Point(73, 50), new Point(69, 60)},
                            new Point[]{new Point(55, 25), new Point(60, 30), new Point(65, 27)},
                            new Point[]{new Point(40, 85), new Point(45, 80), new Point(50, 82)},
                            new Point[]{new Point(25, 45), new Point(18, 50), new Point(12, 55)},
                            new Point[]{new Point(20, 15), new Point(25, 10), new Point(30, 20)}
                    },
                    new Point[][]{
                            new Point[]{new Point(35, 10), new Point(30, 12), new Point(45, 8)},
                            new Point[]{new Point(12, 38), new Point(16, 35), new Point(24, 41)},
                            new Point[]{new Point(72, 58), new Point(76, 55), new Point(84, 61)},
                            new Point[]{new Point(20, 85), new Point(26, 83), new Point(23, 81)},
                            new Point[]{new Point(86, 45), new Point(88, 41), new Point(84, 42)}
                    },
                    new Point[][]{
                            new Point[]{new Point(78, 54), new Point(73, 50), new Point(69, 60)},
                            new Point[]{new Point(55, 25), new Point(60, 30), new Point(65, 27)},
                            new Point[]{new Point(40, 85), new Point(45, 80), new Point(50, 82)},
                            new Point[]{new Point(25, 45), new Point(18, 50), new Point(12, 55)},
                            new Point[]{new Point(20, 15), new Point(25, 10), new Point(30, 20)}
                    }
            },

            new Point[][][]{
                    new Point[][]{
                            new Point[]{new Point(17, 10), new Point(15, 12), new Point(13, 8)},
                            new Point[]{new Point(77, 47), new Point(75, 43), new Point(73, 45)},
                            new Point[]{new Point(40, 60), new Point(43, 58), new Point(38, 62)},
                            new Point[]{new Point(10, 85), new Point(8, 83), new Point(12, 87)},
                            new Point[]{new Point(32, 35), new Point(30, 33), new Point(34, 37)}
                    },
                    new Point[][]{
                            new Point[]{new Point(10, 25), new Point(8, 22), new Point(13, 28)},
                            new Point[]{new Point(55, 50), new Point(52, 52), new Point(50, 55)},
                            new Point[]{new Point(20, 65), new Point(22, 62), new Point(18, 68)},
                            new Point[]{new Point(20, -5), new Point(22, -2), new Point(18, 1)},
                            new Point[]{new Point(60, 90), new Point(62, 87), new Point(58, 85)}
                    },
                    new Point[][]{
                            new Point[]{new Point(22, 28), new Point(25, 30), new Point(19, 32)},
                            new Point[]{new Point(2, 28), new Point(5, 30), new Point(7, 32)},
                            new Point[]{new Point(2, -2), new Point(5, -4), new Point(7, 0)},
                            new Point[]{new Point(92, 38), new Point(90, 40), new Point(88, 42)},
                            new Point[]{new Point(62, 92), new Point(60, 90), new Point(58, 88)}
                    },
                    new Point[][]{
                            new Point[]{new Point(5, 88), new Point(7, 90), new Point(9, 82)},
                            new Point[]{new Point(50, 28), new Point(53, 30), new Point(55, 32)},
                            new Point[]{new Point(-7, 15), new Point(-3, 17), new Point(-5, 12)},
                            new Point[]{new Point(70, 38), new Point(73, 35), new Point(75, 32)},
                            new Point[]{new Point(0, 38), new Point(3, 40), new Point(5, 42)}
                    },
                    new Point[][]{
                            new Point[]{new Point(5, 87), new Point(7, 90), new Point(9, 82)},
                            new Point[]{new Point(50, 28), new Point(53, 30), new Point(55, 32)},
                            new Point[]{new Point(-7, 15), new Point(-3, 17), new Point(-5, 12)},
                            new Point[]{new Point(70, 38), new Point(73, 35), new Point(75, 32)},
                            new Point[]{new Point(0, 38), new Point(3, 40), new Point(5, 42)}
                    }
            },

            new Point[][][]{
                    new Point[][]{
                            new Point[]{new Point(45, 31), new Point(43, 33), new Point(41, 35)},
                            new Point[]{new Point(-5, 60), new Point(-3, 63), new Point(-1, 65)},
                            new Point[]{new Point(50, 80), new Point(53, 83), new Point(51, 85)},
                            new Point[]{new Point(25, 20), new Point(23, 23), new Point(27, 25)},
                            new Point[]{new Point(60, 10), new Point(63, 13), new Point(57, 15)}
                    },
                    new Point[][]{
                            new Point[]{new Point(90, 35), new Point(92, 37), new Point(88, 36)},
                            new Point[]{new Point(40, 45), new Point(42, 47), new Point(38, 46)},
                            new Point[]{new Point(-10, 45), new Point(-12, 47), new Point(-8, 46)},
                            new Point[]{new Point(25, 20), new Point(22, 17), new Point(28, 22)},
                            new Point[]{new Point(50, 75), new Point(52, 77), new Point(48, 76)}
                    },
                    new Point[][]{
                            new Point[]{new Point(20, 55), new Point(22, 57), new Point(24, 53)},
                            new Point[]{new Point(15, 37), new Point(17, 35), new Point(13, 39)},
                            new Point[]{new Point(55, 37), new Point(57, 35), new Point(53, 39)},
                            new Point[]{new Point(20, 0), new Point(17, 5), new Point(23, -3)},
                            new Point[]{new Point(40, 20), new Point(37, 22), new Point(43, 24)}
                    },
                    new Point[][]{
                            new Point[]{new Point(20, 40), new Point(22, 42), new Point(24, 44)},
                            new Point[]{new Point(50, 15), new Point(52, 17), new Point(54, 13)},
                            new Point[]{new Point(90, 20), new Point(92, 22), new Point(94, 18)},
                            new Point[]{new Point(30, 65), new Point(32, 62), new Point(34, 67)},
                            new Point[]{new Point(70, 65), new Point(72, 62), new Point(74, 67)}
                    },
                    new Point[][]{
                            new Point[]{new Point(90, 36), new Point(92, 37), new Point(88, 36)},
                            new Point[]{new Point(40, 45), new Point(42, 47), new Point(38, 46)},
                            new Point[]{new Point(-10, 45), new Point(-12, 47), new Point(-8, 46)},
                            new Point[]{new Point(25, 20), new Point(22, 17), new Point(28, 22)},
                            new Point[]{new Point(50, 75), new Point(52, 77), new Point(48, 76)}
                    }
            },

            new Point[][][]{
                    new Point[][]{
                            new Point[]{new Point(25, 62), new Point(28, 66)},
                            new Point[]{new Point(45, 25), new Point(40, 29)},
                            new Point[]{new Point(49, 90), new Point(47, 88), new Point(52, 92)},
                            new Point[]{new Point(0, 14), new Point(4, 16), new Point(2, 20)},
                            new Point[]{new Point(18, 95), new Point(16, 100), new Point(20, 97)}
                    },
                    new Point[][]{
                            new Point[]{new Point(20, 55), new Point(23, 52), new Point(26, 56)},
                            new Point[]{new Point(60, 27), new Point(63, 25), new Point(60, 25)},
                            new Point[]{new Point(0, 80), new Point(3, 82), new Point(6, 76)},
                            new Point[]{new Point(70, 60), new Point(73, 62), new Point(70, 62)},
                            new Point[]{new Point(0, 40), new Point(3, 43), new Point(3, 40)}
                    },
                    new Point[][]{
                            new Point[]{new Point(40, 60), new Point(42, 62), new Point(44, 64)},
                            new Point[]{new Point(70, 30), new Point(72, 32), new Point(74, 34)},
                            new Point[]{new Point(25, 10), new Point(22, 12), new Point(28, 14)},
                            new Point[]{new Point(15, 55), new Point(12, 52), new Point(18, 58)},
                            new Point[]{new Point(30, 85), new Point(32, 92), new Point(28, 88)}
                    },
                    new Point[][]{
                            new Point[]{new Point(80, 63), new Point(83, 65), new Point(77, 68)},
                            new Point[]{new Point(40, 103), new Point(43, 98), new Point(37, 100)},
                            new Point[]{new Point(30, 43), new Point(33, 45), new Point(27, 48)},
                            new Point[]{new Point(38, 32), new Point(40, 28), new Point(42, 30)},
                            new Point[]{new Point(80, 43), new Point(83, 45), new Point(77, 48)}
                    },
                    new Point[][]{
                            new Point[]{new Point(78, 55), new Point(73, 50), new Point(69, 60)},
                            new Point[]{new Point(55, 25), new Point(60, 30), new Point(65, 27)},
                            new Point[]{new Point(40, 85), new Point(45, 80), new Point(50, 82)},
                            new Point[]{new Point(25, 45), new Point(18, 50), new Point(12, 55)},
                            new Point[]{new Point(20, 15), new Point(25, 10), new Point(30, 20)}
                    }
            }
    };

    /**
     * Five empty rows used for status 8. The caller gets a list of five empty lists, not an empty
     * list, so the result keeps the same length as the non-empty tables even though it carries no
     * points.
     */
    private static final Point[][] layoutsIndex8 = new Point[][]{
            new Point[0], new Point[0], new Point[0], new Point[0], new Point[0]
    };

    /**
     * Five empty rows used for status 9. Its content is the same as the status 8 table, but it is
     * a separate array, so the two statuses do not share row objects.
     */
    private static final Point[][] layoutsIndex9 = new Point[][]{
            new Point[0], new Point[0], new Point[0], new Point[0], new Point[0]
    };


    /**
     * Private so that INSTANCE remains the only instance this class builds. There is nothing to
     * set up, because the tables are built by the static initialisers.
     */
    private ShipTables() {

    }

    /**
     * Returns one list per row of the chosen table, each holding that row's points in table order.
     * The result has five entries for every table this method can pick here and zero for the fresh
     * empty tables. Rows in shipLayouts do not all have the same length: some hold two points,
     * others three. For DESTROYER, CRUISER, BATTLESHIP and DREADNOUGHT at status 0..6, soundSet
     * must be a valid column of the Ship layout-index table, or the lookup throws
     * ArrayIndexOutOfBoundsException. A null shipType is rejected before anything else.
     */
    public final List getSpawnLayouts(int status, ShipType shipType, int soundSet) {
        // Runs before the status test. Even statuses 8 and 9, whose tables do not depend on
        // shipType, therefore still need a non-null shipType.
        Intrinsics.checkNotNullParameter(shipType, "shipType");

        // Set on every path through the if/else and the switch below, so the copy loop always
        // reads an assigned table.
        Point[][] layout;

        // The range 0..6 matches the seven status groups in shipLayouts, which is why the switch
        // can index shipLayouts[status] without a separate bounds check. Any other status,
        // including 7, negative values and values above 9, skips the ship-type switch completely.
        if (status < 0 || status >= 7) {
            // Status 8 ignores both shipType and soundSet and picks the five-empty-row table.
            if (status == 8) {
                // Shares the static outer array, but the loop only reads it, and each row it
                // copies is empty.
                layout = layoutsIndex8;
            } else if (status == 9) {
                // Status 9 behaves the same as status 8 but uses its own five-row table.
                layout = layoutsIndex9;
            } else {
                // Any other status outside 0..6, such as 7 or -1, gets a new zero-row array, so
                // the method returns an empty list instead of throwing.
                layout = new Point[0][];
            }
        } else {
            // Reached only when status is in 0..6. Each case either picks a whole table or drills
            // into shipLayouts.
            switch (shipType) {
                // Turret layouts do not vary by status, so the same five rows come back for
                // statuses 0 through 6.
                case TORPEDO_TURRET:
                    // The row arrays are copied by the loop below, so callers never receive this
                    // static array or its rows directly.
                    layout = torpedoTurretLayouts;
                    break;
                // Star bases follow the same rule as turrets: one fixed table for every status in
                // 0..6.
                case STAR_BASE:
                    // The rows are copied in the loop like every other table. The points
                    // themselves are shared, as the loop comment notes.
                    layout = starBaseLayouts;
                    break;
                // These four types share one lookup path, which depends on the type id, the status
                // and soundSet together.
                case DESTROYER:
                case CRUISER:
                case BATTLESHIP:
                case DREADNOUGHT:
                    // Converts the type id into a row number of the Ship layout-index table by
                    // subtracting 4. If getId() returned a value below 4, or one past the table's
                    // last row, the next line would throw ArrayIndexOutOfBoundsException.
                    int shipIndex = shipType.getId() - 4;
                    shipIndex = Ship.Companion.getLayoutIndexes()[shipIndex][soundSet];
                    // Indexes by status first and then by the looked-up value. Each status group
                    // holds five tables, so the value from the index table must be between 0 and
                    // 4, or this line throws.
                    layout = shipLayouts[status][shipIndex];
                    break;
                // Any ship type not listed above reaches this branch whatever the status and
                // soundSet are.
                default:
                    // A new zero-row array, so those types get an empty list rather than an
                    // exception.
                    layout = new Point[0][];
                    break;
            }
        }

        // A raw list built fresh on every call, so a caller that changes it does not affect later
        // results. Each element is the list made from one row.
        List list = new ArrayList<>();

        // Arrays.copyOf gives each row a new array, so the static row arrays themselves are not
        // handed out. The copy is shallow: the Point elements are the same objects held in the
        // tables. One entry is added per row, in table order, so positions in the result match row
        // positions in the table.
        for (Point[] el : layout) list.add(CollectionsKt.listOf(Arrays.copyOf(el, el.length)));

        // The size equals the number of rows in the chosen table: five for every table declared in
        // this class and zero for the empty fallbacks. Position i in the result always corresponds
        // to row i of that table.
        return list;
    }

}
