/*
 * Gives each thread its own java.util.Random, created on that thread's first draw, so threads
 * never share one generator's state.
 */
package app.random;

import java.util.Random;

public final class ThreadLocalRandomSource extends AbstractRandom {
    private final ThreadLocal<Random> threadLocal = ThreadLocal.withInitial(Random::new);

    public ThreadLocalRandomSource() {
    }

    @Override // app.random.AbstractRandom
    public Random getRandom() {
        return this.threadLocal.get();
    }
}
