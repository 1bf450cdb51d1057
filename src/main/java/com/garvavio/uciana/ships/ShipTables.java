package com.garvavio.uciana.ships;

import I.e_2;
import d2.n_2;
import o2.m_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fixed layout tables, read only through getSpawnLayouts, which hands out copies of their rows
 * chosen by status and ship type.
 */
public final class ShipTables {
    public static final ShipTables INSTANCE = new ShipTables();

    /**
     * Five rows of three entries each. TORPEDO_TURRET gets these rows whatever the status or
     * soundSet, as long as status is in 0..6.
     */
    private static final e_2[][] torpedoTurretLayouts = {
            new e_2[]{new e_2(75, 100), new e_2(76, 101), new e_2(77, 103)},
            new e_2[]{new e_2(75, 40), new e_2(76, 41), new e_2(78, 42)},
            new e_2[]{new e_2(90, 135), new e_2(91, 134), new e_2(92, 133)},
            new e_2[]{new e_2(90, 95), new e_2(91, 94), new e_2(92, 96)},
            new e_2[]{new e_2(70, 80), new e_2(71, 81), new e_2(72, 79)}
    };

    /**
     * Five rows of three entries each. STAR_BASE gets these rows under the same rule: status must
     * be in 0..6, and neither status nor soundSet changes the choice.
     */
    private static final e_2[][] starBaseLayouts = {
            new e_2[]{new e_2(30, 40), new e_2(32, 35), new e_2(34, 42)},
            new e_2[]{new e_2(55, 20), new e_2(48, 25), new e_2(51, 30)},
            new e_2[]{new e_2(80, 40), new e_2(78, 42), new e_2(82, 38)},
            new e_2[]{new e_2(45, 60), new e_2(42, 63), new e_2(48, 66)},
            new e_2[]{new e_2(70, 20), new e_2(73, 23), new e_2(76, 26)}
    };

    // Indexed by status, then by the layout index looked up for the ship type.
    private static final e_2[][][][] shipLayouts = {

            new e_2[][][]{
                    new e_2[][]{
                            new e_2[]{new e_2(20, 55), new e_2(23, 52), new e_2(26, 56)},
                            new e_2[]{new e_2(60, 27), new e_2(63, 25), new e_2(60, 25)},
                            new e_2[]{new e_2(0, 80), new e_2(3, 82), new e_2(6, 76)},
                            new e_2[]{new e_2(70, 60), new e_2(73, 62), new e_2(70, 62)},
                            new e_2[]{new e_2(0, 40), new e_2(3, 43), new e_2(3, 40)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(40, 60), new e_2(42, 62), new e_2(44, 64)},
                            new e_2[]{new e_2(70, 30), new e_2(72, 32), new e_2(74, 34)},
                            new e_2[]{new e_2(25, 10), new e_2(22, 12), new e_2(28, 14)},
                            new e_2[]{new e_2(15, 55), new e_2(12, 52), new e_2(18, 58)},
                            new e_2[]{new e_2(30, 85), new e_2(32, 92), new e_2(28, 88)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(10, 80), new e_2(12, 82), new e_2(14, 78)},
                            new e_2[]{new e_2(30, 50), new e_2(32, 52), new e_2(34, 48)},
                            new e_2[]{new e_2(75, 50), new e_2(72, 52), new e_2(78, 48)},
                            new e_2[]{new e_2(25, 10), new e_2(28, 15), new e_2(23, 12)},
                            new e_2[]{new e_2(0, 0), new e_2(8, 5), new e_2(3, 2)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(60, 25), new e_2(63, 28), new e_2(66, 22)},
                            new e_2[]{new e_2(30, 45), new e_2(33, 48), new e_2(36, 42)},
                            new e_2[]{new e_2(0, 85), new e_2(3, 88), new e_2(6, 82)},
                            new e_2[]{new e_2(10, 46), new e_2(13, 40), new e_2(16, 43)},
                            new e_2[]{new e_2(95, 46), new e_2(93, 49), new e_2(97, 43)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(20, 55), new e_2(23, 52), new e_2(26, 56)},
                            new e_2[]{new e_2(60, 27), new e_2(63, 25), new e_2(60, 25)},
                            new e_2[]{new e_2(20, 80), new e_2(23, 82), new e_2(26, 76)},
                            new e_2[]{new e_2(70, 60), new e_2(73, 62), new e_2(70, 62)},
                            new e_2[]{new e_2(0, 40), new e_2(3, 43), new e_2(3, 40)}
                    }
            },

            new e_2[][][]{
                    new e_2[][]{
                            new e_2[]{new e_2(25, 62), new e_2(28, 66)},
                            new e_2[]{new e_2(45, 25), new e_2(40, 29)},
                            new e_2[]{new e_2(49, 90), new e_2(47, 88), new e_2(52, 92)},
                            new e_2[]{new e_2(0, 14), new e_2(4, 16), new e_2(2, 20)},
                            new e_2[]{new e_2(18, 95), new e_2(16, 100), new e_2(20, 97)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(0, 0), new e_2(5, 5), new e_2(5, 0)},
                            new e_2[]{new e_2(18, 60), new e_2(20, 58), new e_2(16, 55)},
                            new e_2[]{new e_2(52, 30), new e_2(60, 25), new e_2(50, 35)},
                            new e_2[]{new e_2(80, 45), new e_2(75, 40), new e_2(70, 50)},
                            new e_2[]{new e_2(20, 68), new e_2(25, 60), new e_2(20, 55)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(60, 75), new e_2(65, 70), new e_2(62, 80)},
                            new e_2[]{new e_2(60, 15), new e_2(65, 12), new e_2(62, 10)},
                            new e_2[]{new e_2(10, 17), new e_2(15, 19), new e_2(12, 20)},
                            new e_2[]{new e_2(20, 32), new e_2(25, 30), new e_2(22, 35)},
                            new e_2[]{new e_2(40, 52), new e_2(45, 50), new e_2(48, 55)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(25, 0), new e_2(28, 5), new e_2(31, 10)},
                            new e_2[]{new e_2(55, 20), new e_2(58, 25), new e_2(51, 30)},
                            new e_2[]{new e_2(5, 90), new e_2(8, 95), new e_2(11, 90)},
                            new e_2[]{new e_2(65, 80), new e_2(68, 85), new e_2(61, 80)},
                            new e_2[]{new e_2(30, 40), new e_2(35, 45), new e_2(40, 40)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(0, 1), new e_2(5, 5), new e_2(5, 0)},
                            new e_2[]{new e_2(18, 60), new e_2(20, 58), new e_2(16, 55)},
                            new e_2[]{new e_2(52, 30), new e_2(60, 25), new e_2(50, 35)},
                            new e_2[]{new e_2(80, 45), new e_2(75, 40), new e_2(70, 50)},
                            new e_2[]{new e_2(20, 68), new e_2(25, 60), new e_2(20, 55)}
                    }
            },

            new e_2[][][]{
                    new e_2[][]{
                            new e_2[]{new e_2(30, 55), new e_2(34, 52), new e_2(32, 57)},
                            new e_2[]{new e_2(75, 50), new e_2(73, 52), new e_2(77, 48)},
                            new e_2[]{new e_2(30, 77), new e_2(28, 79), new e_2(32, 75)},
                            new e_2[]{new e_2(30, 23), new e_2(28, 19), new e_2(32, 25)},
                            new e_2[]{new e_2(55, 45), new e_2(57, 43), new e_2(53, 47)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(8, 80), new e_2(10, 78), new e_2(6, 82)},
                            new e_2[]{new e_2(75, 45), new e_2(78, 48), new e_2(73, 43)},
                            new e_2[]{new e_2(20, 25), new e_2(18, 28), new e_2(23, 23)},
                            new e_2[]{new e_2(10, 5), new e_2(8, 8), new e_2(13, 3)},
                            new e_2[]{new e_2(30, 70), new e_2(28, 68), new e_2(33, 73)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(45, 55), new e_2(42, 52), new e_2(47, 57)},
                            new e_2[]{new e_2(86, 38), new e_2(84, 40), new e_2(88, 36)},
                            new e_2[]{new e_2(-10, 100), new e_2(-12, 98), new e_2(-8, 96)},
                            new e_2[]{new e_2(20, 25), new e_2(18, 27), new e_2(22, 23)},
                            new e_2[]{new e_2(7, -15), new e_2(5, -15), new e_2(9, -15)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(80, 63), new e_2(83, 65), new e_2(77, 68)},
                            new e_2[]{new e_2(40, 103), new e_2(43, 98), new e_2(37, 100)},
                            new e_2[]{new e_2(30, 43), new e_2(33, 45), new e_2(27, 48)},
                            new e_2[]{new e_2(38, 32), new e_2(40, 28), new e_2(42, 30)},
                            new e_2[]{new e_2(80, 43), new e_2(83, 45), new e_2(77, 48)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(80, 63), new e_2(83, 65), new e_2(77, 68)},
                            new e_2[]{new e_2(25, 98), new e_2(28, 92), new e_2(22, 95)},
                            new e_2[]{new e_2(30, 43), new e_2(33, 45), new e_2(27, 48)},
                            new e_2[]{new e_2(38, 32), new e_2(40, 28), new e_2(42, 30)},
                            new e_2[]{new e_2(80, 43), new e_2(83, 45), new e_2(77, 48)}
                    }
            },

            new e_2[][][]{
                    new e_2[][]{
                            new e_2[]{new e_2(20, 12), new e_2(21, 13), new e_2(21, 13)},
                            new e_2[]{new e_2(42, 55), new e_2(41, 58), new e_2(41, 58)},
                            new e_2[]{new e_2(80, 50), new e_2(79, 52), new e_2(82, 48)},
                            new e_2[]{new e_2(2, 83), new e_2(0, 85), new e_2(4, 80)},
                            new e_2[]{new e_2(50, 95), new e_2(52, 98), new e_2(48, 93)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(48, 68), new e_2(44, 70), new e_2(46, 66)},
                            new e_2[]{new e_2(73, 35), new e_2(76, 34), new e_2(79, 39)},
                            new e_2[]{new e_2(13, 88), new e_2(16, 92), new e_2(10, 95)},
                            new e_2[]{new e_2(0, 30), new e_2(2, 32), new e_2(4, 36)},
                            new e_2[]{new e_2(20, 0), new e_2(23, 2), new e_2(20, 6)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(78, 55), new e_2(73, 50), new e_2(69, 60)},
                            new e_2[]{new e_2(55, 25), new e_2(60, 30), new e_2(65, 27)},
                            new e_2[]{new e_2(40, 85), new e_2(45, 80), new e_2(50, 82)},
                            new e_2[]{new e_2(25, 45), new e_2(18, 50), new e_2(12, 55)},
                            new e_2[]{new e_2(20, 15), new e_2(25, 10), new e_2(30, 20)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(35, 10), new e_2(30, 12), new e_2(45, 8)},
                            new e_2[]{new e_2(12, 38), new e_2(16, 35), new e_2(24, 41)},
                            new e_2[]{new e_2(72, 58), new e_2(76, 55), new e_2(84, 61)},
                            new e_2[]{new e_2(20, 85), new e_2(26, 83), new e_2(23, 81)},
                            new e_2[]{new e_2(86, 45), new e_2(88, 41), new e_2(84, 42)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(78, 54), new e_2(73, 50), new e_2(69, 60)},
                            new e_2[]{new e_2(55, 25), new e_2(60, 30), new e_2(65, 27)},
                            new e_2[]{new e_2(40, 85), new e_2(45, 80), new e_2(50, 82)},
                            new e_2[]{new e_2(25, 45), new e_2(18, 50), new e_2(12, 55)},
                            new e_2[]{new e_2(20, 15), new e_2(25, 10), new e_2(30, 20)}
                    }
            },

            new e_2[][][]{
                    new e_2[][]{
                            new e_2[]{new e_2(17, 10), new e_2(15, 12), new e_2(13, 8)},
                            new e_2[]{new e_2(77, 47), new e_2(75, 43), new e_2(73, 45)},
                            new e_2[]{new e_2(40, 60), new e_2(43, 58), new e_2(38, 62)},
                            new e_2[]{new e_2(10, 85), new e_2(8, 83), new e_2(12, 87)},
                            new e_2[]{new e_2(32, 35), new e_2(30, 33), new e_2(34, 37)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(10, 25), new e_2(8, 22), new e_2(13, 28)},
                            new e_2[]{new e_2(55, 50), new e_2(52, 52), new e_2(50, 55)},
                            new e_2[]{new e_2(20, 65), new e_2(22, 62), new e_2(18, 68)},
                            new e_2[]{new e_2(20, -5), new e_2(22, -2), new e_2(18, 1)},
                            new e_2[]{new e_2(60, 90), new e_2(62, 87), new e_2(58, 85)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(22, 28), new e_2(25, 30), new e_2(19, 32)},
                            new e_2[]{new e_2(2, 28), new e_2(5, 30), new e_2(7, 32)},
                            new e_2[]{new e_2(2, -2), new e_2(5, -4), new e_2(7, 0)},
                            new e_2[]{new e_2(92, 38), new e_2(90, 40), new e_2(88, 42)},
                            new e_2[]{new e_2(62, 92), new e_2(60, 90), new e_2(58, 88)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(5, 88), new e_2(7, 90), new e_2(9, 82)},
                            new e_2[]{new e_2(50, 28), new e_2(53, 30), new e_2(55, 32)},
                            new e_2[]{new e_2(-7, 15), new e_2(-3, 17), new e_2(-5, 12)},
                            new e_2[]{new e_2(70, 38), new e_2(73, 35), new e_2(75, 32)},
                            new e_2[]{new e_2(0, 38), new e_2(3, 40), new e_2(5, 42)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(5, 87), new e_2(7, 90), new e_2(9, 82)},
                            new e_2[]{new e_2(50, 28), new e_2(53, 30), new e_2(55, 32)},
                            new e_2[]{new e_2(-7, 15), new e_2(-3, 17), new e_2(-5, 12)},
                            new e_2[]{new e_2(70, 38), new e_2(73, 35), new e_2(75, 32)},
                            new e_2[]{new e_2(0, 38), new e_2(3, 40), new e_2(5, 42)}
                    }
            },

            new e_2[][][]{
                    new e_2[][]{
                            new e_2[]{new e_2(45, 31), new e_2(43, 33), new e_2(41, 35)},
                            new e_2[]{new e_2(-5, 60), new e_2(-3, 63), new e_2(-1, 65)},
                            new e_2[]{new e_2(50, 80), new e_2(53, 83), new e_2(51, 85)},
                            new e_2[]{new e_2(25, 20), new e_2(23, 23), new e_2(27, 25)},
                            new e_2[]{new e_2(60, 10), new e_2(63, 13), new e_2(57, 15)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(90, 35), new e_2(92, 37), new e_2(88, 36)},
                            new e_2[]{new e_2(40, 45), new e_2(42, 47), new e_2(38, 46)},
                            new e_2[]{new e_2(-10, 45), new e_2(-12, 47), new e_2(-8, 46)},
                            new e_2[]{new e_2(25, 20), new e_2(22, 17), new e_2(28, 22)},
                            new e_2[]{new e_2(50, 75), new e_2(52, 77), new e_2(48, 76)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(20, 55), new e_2(22, 57), new e_2(24, 53)},
                            new e_2[]{new e_2(15, 37), new e_2(17, 35), new e_2(13, 39)},
                            new e_2[]{new e_2(55, 37), new e_2(57, 35), new e_2(53, 39)},
                            new e_2[]{new e_2(20, 0), new e_2(17, 5), new e_2(23, -3)},
                            new e_2[]{new e_2(40, 20), new e_2(37, 22), new e_2(43, 24)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(20, 40), new e_2(22, 42), new e_2(24, 44)},
                            new e_2[]{new e_2(50, 15), new e_2(52, 17), new e_2(54, 13)},
                            new e_2[]{new e_2(90, 20), new e_2(92, 22), new e_2(94, 18)},
                            new e_2[]{new e_2(30, 65), new e_2(32, 62), new e_2(34, 67)},
                            new e_2[]{new e_2(70, 65), new e_2(72, 62), new e_2(74, 67)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(90, 36), new e_2(92, 37), new e_2(88, 36)},
                            new e_2[]{new e_2(40, 45), new e_2(42, 47), new e_2(38, 46)},
                            new e_2[]{new e_2(-10, 45), new e_2(-12, 47), new e_2(-8, 46)},
                            new e_2[]{new e_2(25, 20), new e_2(22, 17), new e_2(28, 22)},
                            new e_2[]{new e_2(50, 75), new e_2(52, 77), new e_2(48, 76)}
                    }
            },

            new e_2[][][]{
                    new e_2[][]{
                            new e_2[]{new e_2(25, 62), new e_2(28, 66)},
                            new e_2[]{new e_2(45, 25), new e_2(40, 29)},
                            new e_2[]{new e_2(49, 90), new e_2(47, 88), new e_2(52, 92)},
                            new e_2[]{new e_2(0, 14), new e_2(4, 16), new e_2(2, 20)},
                            new e_2[]{new e_2(18, 95), new e_2(16, 100), new e_2(20, 97)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(20, 55), new e_2(23, 52), new e_2(26, 56)},
                            new e_2[]{new e_2(60, 27), new e_2(63, 25), new e_2(60, 25)},
                            new e_2[]{new e_2(0, 80), new e_2(3, 82), new e_2(6, 76)},
                            new e_2[]{new e_2(70, 60), new e_2(73, 62), new e_2(70, 62)},
                            new e_2[]{new e_2(0, 40), new e_2(3, 43), new e_2(3, 40)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(40, 60), new e_2(42, 62), new e_2(44, 64)},
                            new e_2[]{new e_2(70, 30), new e_2(72, 32), new e_2(74, 34)},
                            new e_2[]{new e_2(25, 10), new e_2(22, 12), new e_2(28, 14)},
                            new e_2[]{new e_2(15, 55), new e_2(12, 52), new e_2(18, 58)},
                            new e_2[]{new e_2(30, 85), new e_2(32, 92), new e_2(28, 88)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(80, 63), new e_2(83, 65), new e_2(77, 68)},
                            new e_2[]{new e_2(40, 103), new e_2(43, 98), new e_2(37, 100)},
                            new e_2[]{new e_2(30, 43), new e_2(33, 45), new e_2(27, 48)},
                            new e_2[]{new e_2(38, 32), new e_2(40, 28), new e_2(42, 30)},
                            new e_2[]{new e_2(80, 43), new e_2(83, 45), new e_2(77, 48)}
                    },
                    new e_2[][]{
                            new e_2[]{new e_2(78, 55), new e_2(73, 50), new e_2(69, 60)},
                            new e_2[]{new e_2(55, 25), new e_2(60, 30), new e_2(65, 27)},
                            new e_2[]{new e_2(40, 85), new e_2(45, 80), new e_2(50, 82)},
                            new e_2[]{new e_2(25, 45), new e_2(18, 50), new e_2(12, 55)},
                            new e_2[]{new e_2(20, 15), new e_2(25, 10), new e_2(30, 20)}
                    }
            }
    };

    /**
     * Five rows, each of length zero. When this table is selected the result still has five
     * entries, one per empty row. An unknown status gives no entries at all.
     */
    private static final e_2[][] layoutsIndex8 = new e_2[][]{
            new e_2[0], new e_2[0], new e_2[0], new e_2[0], new e_2[0]
    };

    /**
     * Same shape as layoutsIndex8 but a separate array, selected only by status 9.
     */
    private static final e_2[][] layoutsIndex9 = new e_2[][]{
            new e_2[0], new e_2[0], new e_2[0], new e_2[0], new e_2[0]
    };


    /**
     * Private, so INSTANCE stays the only instance. All the tables are static and never
     * reassigned.
     */
    private ShipTables() {

    }

    /**
     * Returns one entry per layout row for the given status and ship type. soundSet matters only
     * for the four hull types that go through shipLayouts, and only when status is in 0..6.
     */
    public final List getSpawnLayouts(int status, ShipType shipType, int soundSet) {
        // This runs before the switch. In Java, a switch on a null enum value throws
        // NullPointerException.
        m_2.e(shipType, "shipType");

        e_2[][] layout;

        // Only status 0..6 reaches the per-type tables, which matches the seven entries of
        // shipLayouts. Status 7 matches neither 8 nor 9, so it lands in the empty fallback, the
        // same as negative values.
        if (status < 0 || status >= 7) {
            // Statuses 8 and 9 ignore shipType and soundSet entirely.
            if (status == 8) {
                layout = layoutsIndex8;
            } else if (status == 9) {
                layout = layoutsIndex9;
            } else {
                // Any other out-of-range status gets zero rows, so the loop adds nothing and an
                // empty list is returned.
                layout = new e_2[0][];
            }
        } else {
            switch (shipType) {
                case TORPEDO_TURRET:
                    layout = torpedoTurretLayouts;
                    break;
                case STAR_BASE:
                    layout = starBaseLayouts;
                    break;
                case DESTROYER:
                case CRUISER:
                case BATTLESHIP:
                case DREADNOUGHT:
                    // The four hull types share one lookup. For example, a type whose getId() is 5
                    // uses row 1. A type whose id is below 4 would give a negative index and
                    // throw.
                    int shipIndex = shipType.getId() - 4;
                    // The adjusted id picks a row of the Ship.Companion table and soundSet picks a
                    // column in it. A soundSet outside that row's bounds throws
                    // ArrayIndexOutOfBoundsException instead of falling back to an empty result.
                    shipIndex = Ship.Companion.getLayoutIndexes()[shipIndex][soundSet];
                    // shipLayouts holds seven status entries, each with five groups of five rows.
                    // This line needs status in 0..6, which the check above guarantees, and a
                    // looked-up index in 0..4. Any other index throws
                    // ArrayIndexOutOfBoundsException. Rows hold two or three entries, so callers
                    // cannot assume a fixed row length.
                    layout = shipLayouts[status][shipIndex];
                    break;
                default:
                    // Ship types outside the listed cases also get zero rows and an empty list,
                    // with no error.
                    layout = new e_2[0][];
                    break;
            }
        }

        List list = new ArrayList<>();

        // Arrays.copyOf gives each row a new array, so the static row arrays themselves are not
        // handed out. The copy is shallow: the e_2 elements are the same objects held in the
        // tables. One entry is added per row, in table order, so positions in the result match row
        // positions in the table.
        for (e_2[] el : layout) list.add(n_2.k(Arrays.copyOf(el, el.length)));

        // A new list is built on every call and is never null. It may be empty.
        return list;
    }

}
