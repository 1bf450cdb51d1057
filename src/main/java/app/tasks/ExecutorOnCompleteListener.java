/*
 * Adapts a TaskCallback to OnCompleteListener, running each completion on the given executor
 * through a NotifyRunnable that shares this object's lock and listener.
 */
package app.tasks;

import java.util.concurrent.Executor;

/** Dispatches the callback on the given executor when the task completes. */
final class ExecutorOnCompleteListener implements OnCompleteListener {

    private final Executor executor;

    final Object lock = new Object();

    TaskCallback listener;

    public ExecutorOnCompleteListener(final Executor executor, final TaskCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(final Task task) {
        // No runnable is scheduled once the listener field is null.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new NotifyRunnable(this, task));
    }
}
