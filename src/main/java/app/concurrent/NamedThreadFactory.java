/*
 * Creates threads through the platform default factory. Each task is wrapped in PriorityRunnable,
 * and each thread gets a numbered name built from a counter shared by all threads from this
 * factory.
 */
package app.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.android.gms.common.internal.Preconditions;

public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory;
    private final String name;
    private final int priority;
    private final AtomicInteger threadCount;

    public NamedThreadFactory(String str) {
        this(str, 0);
    }

    private NamedThreadFactory(String str, int i) {
        this.threadCount = new AtomicInteger();
        this.defaultFactory = Executors.defaultThreadFactory();
        // A null name throws here with this message, so every name built in newThread has a
        // non-null prefix.
        this.name = (String) Preconditions.checkNotNull(str, "Name must not be null");
        this.priority = 0;
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable r) {
        final Thread result = this.defaultFactory.newThread(new PriorityRunnable(r, this.priority));
        final String str = this.name;
        // getAndIncrement makes the first index 0 and gives concurrent callers distinct numbers:
        // with the name "io", threads are named io[0], io[1], and so on.
        final int incrementAndGet = this.threadCount.getAndIncrement();
        // The extra 13 characters are only a capacity hint for the brackets and digits; a longer
        // name just grows the builder.
        result.setName(new StringBuilder(str.length() + 13).append(str).append("[").append(incrementAndGet).append("]").toString());
        return result;
    }
}
