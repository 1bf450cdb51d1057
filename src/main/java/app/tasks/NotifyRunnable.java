/*
 * Delivers one completion on the executor, calling the wrapper's listener only if it is still
 * non-null, with the wrapper's lock held throughout.
 */
package app.tasks;

final class NotifyRunnable implements Runnable {
    final private ExecutorOnCompleteListener wrapper;

    final private Task task;

    NotifyRunnable(final ExecutorOnCompleteListener wrapper, final Task task) {
        this.wrapper = wrapper;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (wrapper.lock) {
            if (wrapper.listener != null) {
                wrapper.listener.onComplete(task);
            }
        }
    }
}
