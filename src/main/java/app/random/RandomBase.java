/*
 * Defines a random source built on two primitives, nextBits and nextInt2, from which floats,
 * doubles and bounded ints are derived, and subclasses may override those derived draws. The
 * nested Companion, exposed as the static companion field, is itself a RandomBase that forwards
 * every call to one backend. PlatformSupport creates that backend once, when the class loads.
 */
package app.random;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.random.RandomKt;
import platform.PlatformSupport;

/**
 * Base class for random number generators.
 */
public abstract class RandomBase {

    public static final Companion companion = new Companion(null);
    /**
     * Created during class initialization; getInstance returns this same object on each call, and
     * Companion reads it at call time rather than at its own construction.
     */
    private static final RandomBase defaultInstance = PlatformSupport.instance.createBackend();

    /**
     * Companion class for random generators.
     */
    public static final class Companion extends RandomBase implements Serializable {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Override // app.random.RandomBase
        public int nextBits(int bitCount) {
            return RandomBase.getInstance().nextBits(bitCount);
        }

        @Override // app.random.RandomBase
        public int nextInt2() {
            return RandomBase.getInstance().nextInt2();
        }

        @Override // app.random.RandomBase
        public int nextIntBelow(int until) {
            return RandomBase.getInstance().nextIntBelow(until);
        }

        @Override // app.random.RandomBase
        public float nextFloat2() {
            return RandomBase.getInstance().nextFloat2();
        }

        @Override // app.random.RandomBase
        public double nextDouble2() {
            return RandomBase.getInstance().nextDouble2();
        }

        @Override // app.random.RandomBase
        public int nextIntRange(int from, int until) {
            return RandomBase.getInstance().nextIntRange(from, until);
        }
    }

    public abstract int nextBits(int bitCount);

    public abstract int nextInt2();

    public static RandomBase getInstance() {
        return defaultInstance;
    }

    public int nextIntBelow(int until) {
        return nextIntRange(0, until);
    }

    /**
     * Keeps 24 random bits and divides by 1 << 24, so results lie in [0, 1); for example, 8388608
     * gives 0.5.
     */
    public float nextFloat2() {
        return ((float) nextBits(24)) / (1 << 24);
    }

    /**
     * Draws 26 bits and then 27 bits, and RandomBits merges them into a double.
     */
    public double nextDouble2() {
        return RandomBits.combineToDouble(nextBits(26), nextBits(27));
    }

    public int nextIntRange(int from, int until) {
        int nextBits;
        RandomKt.checkRangeBounds(from, until);
        int range = until - from;
        if (range > 0 || range == Integer.MIN_VALUE) {
            // This is true only when range is a power of two, Integer.MIN_VALUE included, and
            // taking exactly log2(range) bits then covers the range evenly. For example, from 3
            // and until 11 give range 8, so three bits yield 0..7 and the result is 3..10.
            if (((-range) & range) == range) {
                nextBits = nextBits(RandomKt.fastLog2(range));
            } else {
                int bits;
                // Otherwise a non-negative 31-bit value and its remainder are taken. The sum bits
                // - remainder + range - 1 overflows to a negative number only when bits lies in
                // the last partial block of range, so those draws are retried and every remainder
                // stays equally likely, for example with range 10.
                do {
                    bits = nextInt2() >>> 1;
                    nextBits = bits % range;
                } while ((bits - nextBits) + (range - 1) < 0);
            }
            return from + nextBits;
        }
        // The range overflowed an int: draw until the value falls inside it.
        int value;
        do {
            value = nextInt2();
        } while (from > value || value >= until);
        return value;
    }
}
