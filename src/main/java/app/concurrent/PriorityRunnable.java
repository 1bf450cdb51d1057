/*
 * Sets the running thread's process priority and then runs the wrapped task on that same thread;
 * the priority stays set on the thread after the task returns.
 */
package app.concurrent;

final class PriorityRunnable implements Runnable {
    private final Runnable delegate;
    private final int priority;

    public PriorityRunnable(Runnable runnable, int priority) {
        this.delegate = runnable;
        this.priority = priority;
    }

    @Override // java.lang.Runnable
    public final void run() {
        android.os.Process.setThreadPriority(this.priority);
        this.delegate.run();
    }
}
