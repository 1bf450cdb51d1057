/*
 * Merges a 26-bit draw and a 27-bit draw into one 53-bit integer and divides by 2^53, giving a
 * double in [0, 1).
 */
package app.random;

public abstract class RandomBits {
    public static final double combineToDouble(int high, int low) {
        return (low + ((long) high << 27)) / 9.007199254740992E15d;
    }
}
