/*
 * Adapts a java.util.Random, which subclasses supply through getRandom, by forwarding each draw to
 * it. nextBits keeps the upper bitCount bits of a full nextInt, and nextIntBelow uses Random's own
 * bounded nextInt instead of RandomBase's rejection loop.
 */
package app.random;

import java.util.Random;
import kotlin.random.RandomKt;

public abstract class AbstractRandom extends RandomBase {
    public abstract Random getRandom();

    @Override // app.random.RandomBase
    public int nextBits(int bitCount) {
        return RandomKt.takeUpperBits(getRandom().nextInt(), bitCount);
    }

    @Override // app.random.RandomBase
    public double nextDouble2() {
        return getRandom().nextDouble();
    }

    @Override // app.random.RandomBase
    public float nextFloat2() {
        return getRandom().nextFloat();
    }

    @Override // app.random.RandomBase
    public int nextInt2() {
        return getRandom().nextInt();
    }

    @Override // app.random.RandomBase
    public int nextIntBelow(int until) {
        return getRandom().nextInt(until);
    }
}
