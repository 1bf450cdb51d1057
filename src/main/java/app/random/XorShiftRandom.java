/*
 * Generates ints from five state words and a counter. Each nextInt2 mixes the oldest and newest
 * words into a new word, shifts the words down one place, and returns the new word plus a counter
 * that grows by 362437 per call. nextBits keeps the upper bits of that output, and the other draws
 * come from RandomBase.
 */
package app.random;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.random.RandomKt;

public final class XorShiftRandom extends RandomBase implements Serializable {
    private int counter;
    private int stateA;
    private int stateB;
    private int stateC;
    private int stateD;
    private int stateE;

    private final static Companion companion = new Companion(null);

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public XorShiftRandom(int stateA, int stateB, int stateC, int stateD, int stateE, int counter) {
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.counter = counter;
        // A set of state words that are all zero would stay zero forever under these shifts and
        // xors, so it is refused; the counter is not part of this check.
        if (!((stateA | stateB | stateC | stateD | stateE) != 0)) {
            throw new IllegalArgumentException("Initial state must have at least one non-zero element.");
        }
        // Discards the first 64 outputs so that the seed words are mixed before any value is
        // returned.
        for (int i = 0; i < 64; i++) {
            nextInt2();
        }
    }

    public XorShiftRandom(int seed1, int seed2) {
        // Cannot trigger the zero-state error: if seed1 is 0 then stateE is ~0, which is -1, and
        // otherwise stateA is non-zero.
        this(seed1, seed2, 0, 0, ~seed1, (seed1 << 10) ^ (seed2 >>> 4));
    }

    @Override // app.random.RandomBase
    public int nextBits(int bitCount) {
        return RandomKt.takeUpperBits(nextInt2(), bitCount);
    }

    @Override // app.random.RandomBase
    public int nextInt2() {
        // stateA through stateE act as a queue: the oldest word is mixed with the newest, every
        // word moves one place towards stateA, and the result becomes the new stateE.
        int oldest = this.stateA;
        int mixed = oldest ^ (oldest >>> 2);
        this.stateA = this.stateB;
        this.stateB = this.stateC;
        this.stateC = this.stateD;
        int newest = this.stateE;
        this.stateD = newest;
        int next = (mixed ^ (mixed << 1)) ^ newest ^ (newest << 4);
        this.stateE = next;
        int count = this.counter + 362437;
        this.counter = count;
        return next + count;
    }
}
