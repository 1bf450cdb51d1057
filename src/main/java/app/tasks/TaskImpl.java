/*
 * Holds a task's single completion, either a result or an exception, guarded by lock, and notifies
 * listeners through a ListenerQueue. Each completion method records state under the lock and then
 * drains the queue outside it, so callbacks run without the task lock held. addListener drains at
 * once when the task is already complete, so a listener is notified whether it arrives before or
 * after completion.
 */
package app.tasks;

import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Preconditions;

final class TaskImpl extends Task {
    private final Object lock = new Object();
    private final ListenerQueue listenerQueue = new ListenerQueue();
    private volatile boolean cancelled;
    private boolean complete;
    private Object result;
    private Exception exception;

    /**
     * Only reads complete, so callers must hold lock; it makes a second setResult or setException
     * fail instead of overwriting the first outcome.
     */
    private final void checkNotComplete() {
        Preconditions.checkState(!complete, "Task is already complete");
    }

    private final void notifyIfComplete() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        listenerQueue.drain(this);
    }

    @Override
    public final Task addListener(Executor executor, final TaskCallback listener) {
        listenerQueue.enqueue(new ExecutorOnCompleteListener(executor, listener));
        // Enqueue comes before the completion check, so a completion that lands in between
        // delivers the new listener through its own drain.
        notifyIfComplete();
        return this;
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A null result from setResult still counts as success; only an exception or
            // cancellation makes this false.
            return complete && !cancelled && exception == null;
        }
    }

    public final void setException(final Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (lock) {
            checkNotComplete();
            complete = true;
            this.exception = exception;
        }

        listenerQueue.drain(this);
    }

    public final void setResult(final Object result) {
        synchronized (lock) {
            checkNotComplete();
            complete = true;
            this.result = result;
        }

        listenerQueue.drain(this);
    }

    public final boolean trySetException(final Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.exception = exception;
        }

        listenerQueue.drain(this);
        return true;
    }

    public final boolean trySetResult(final Object result) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
        }

        listenerQueue.drain(this);
        return true;
    }
}
