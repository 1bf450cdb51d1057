package util;

import kotlin.jvm.internal.Intrinsics;

public abstract class ArrayUtils {
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final long[] EMPTY_LONG_ARRAY = new long[0];

    /**
     * The int count goes to bytes and back, so 3 ints (12 bytes) give 20 / 4 = 5; x * 4 overflows
     * once x exceeds 536870911.
     */
    public static final int roundUpToBlockSizeInts(int x) {
        return roundUpToBlockSize(x * 4) / 4;
    }

    // Smallest size of the form 2^n - 12 (n from 4 to 31) that holds x, else x itself.
    public static final int roundUpToBlockSize(int x) {
        int blockSize;
        int shift = 4;
        do {
            if (shift >= 32) {
                return x;
            }
            // For x = 5 the first size, 4, is too small, so 32 - 12 = 20 is returned; x = 0 gives
            // 4.
            blockSize = (1 << shift) - 12;
            shift++;
        } while (x > blockSize);
        return blockSize;
    }

    // Returns the index of value, or the bitwise complement of its insertion point.
    public static final int binarySearch(int[] array, int size, int value) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // Only the first size entries are searched, and they must be sorted ascending.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }

    public static final boolean areEqual(Object obj1, Object obj2) {
        return Intrinsics.areEqual(obj1, obj2);
    }
}
