// Stand-in for kotlin-stdlib's kotlin.random.jdk8.PlatformThreadLocalRandom (java.util.concurrent.ThreadLocalRandom backend).
package backend;

import app.random.AbstractRandom;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Delegates every draw to the current thread's ThreadLocalRandom.
 */
public final class NativePlatform extends AbstractRandom {
    @Override
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }

    @Override
    public int nextIntRange(int from, int until) {
        return ThreadLocalRandom.current().nextInt(from, until);
    }
}
