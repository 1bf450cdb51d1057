/*
 * Mutable integer point built from Integer, Float or Double coordinates, with fractions truncated
 * toward zero. copy, offset and the copying constructor all pass through that numeric constructor.
 * distance and offset also truncate their results. equals and hashCode depend on the mutable x and
 * y.
 */
package geometry;

import kotlin.jvm.internal.Intrinsics;

public final class Point {
    private int x;
    private int y;

    public Point() {
        this(0, 0);
    }

    public Point(Point point) {
        // checkPoint runs inside the delegation, so the null check happens before point.x is read.
        this(checkPoint(point).x, point.y);
    }

    // Checks the argument before it is used to delegate to the main constructor.
    private static Point checkPoint(Point point) {
        Intrinsics.checkNotNullParameter(point, "point");
        return point;
    }

    public Point(Object x, Object y) {
        Intrinsics.checkNotNullParameter(x, "x");
        Intrinsics.checkNotNullParameter(y, "y");

        int value;
        // Float and Double values are cast to int, which truncates toward zero: 2.9 becomes 2 and
        // -2.9 becomes -2; other Number types such as Long are rejected.
        if (x instanceof Integer) {
            value = ((Number) x).intValue();
        } else if (x instanceof Float) {
            value = (int) ((Number) x).floatValue();
        } else {
            if (!(x instanceof Double)) {
                throw new IllegalArgumentException("Invalid type for x");
            }
            value = (int) ((Number) x).doubleValue();
        }
        this.x = value;

        int value2;
        if (y instanceof Integer) {
            value2 = ((Number) y).intValue();
        } else if (y instanceof Float) {
            value2 = (int) ((Number) y).floatValue();
        } else {
            if (!(y instanceof Double)) {
                throw new IllegalArgumentException("Invalid type for y");
            }
            value2 = (int) ((Number) y).doubleValue();
        }
        this.y = value2;
    }

    public final Point copy() {
        // The ints are boxed to Integer, so the copy takes the Integer branch of the constructor.
        return new Point(x, y);
    }

    public final int distance(Point point) {
        Intrinsics.checkNotNullParameter(point, "point");
        // Euclidean distance truncated to int: from (0,0), the point (3,4) gives 5 and the point
        // (1,1) gives 1.
        return (int) Math.hypot((x - point.x), (y - point.y));
    }

    public final Point offset(float angle, int distance) {
        // angle is in degrees, and each component is truncated on its own, so 45 degrees with
        // distance 10 moves the point by (7, 7).
        int cosVal = (int) (Math.cos(Math.toRadians(angle)) * distance);
        int sinVal = (int) (Math.sin(Math.toRadians(angle)) * distance);
        return new Point(x + cosVal, y + sinVal);
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Point && this.x == ((Point) other).x && this.y == ((Point) other).y;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    @Override
    public int hashCode() {
        // Changing x or y through the setters changes this hash, so a Point mutated while inside a
        // hash-based collection will no longer be found there.
        return (x * 31) + y;
    }

    @Override
    public String toString() {
        return "(x: " + x + ", y: " + y + ")";
    }
}
