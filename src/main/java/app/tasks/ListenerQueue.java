/*
 * Holds pending completion listeners in a lazily created FIFO queue; the dispatching flag lets one
 * caller drain at a time while enqueue may run concurrently.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

final class ListenerQueue {
    private Queue listeners;

    private boolean dispatching;

    private final Object lock = new Object();

    public final void drain(final Task task) {
        synchronized (lock) {
            if (listeners == null || dispatching) {
                return;
            }
            dispatching = true;
        }

        while (true) {
            OnCompleteListener listener;
            synchronized (lock) {
                if ((listener = (OnCompleteListener) listeners.poll()) == null) {
                    dispatching = false;
                    return;
                }
            }
            // Called outside the lock so a listener can enqueue more listeners, and this same loop
            // then polls those too.
            listener.onComplete(task);
        }
    }

    public final void enqueue(final OnCompleteListener listener) {
        synchronized (lock) {
            if (listeners == null) {
                listeners = new ArrayDeque();
            }
            listeners.add(listener);
        }
    }
}
