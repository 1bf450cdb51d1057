package app.tasks;

import java.util.concurrent.Executor;

/**
 * Result of asynchronous work. Listeners added with addListener run on their executor once the
 * task completes, including when it has already completed.
 */
public abstract class Task {

    public abstract Task addListener(final Executor executor, final TaskCallback listener);

    /**
     * Returns the exception the task failed with, or null if there is none.
     */
    public abstract Exception getException();

    /**
     * Whether the task has completed without being cancelled and without an exception.
     */
    public abstract boolean isSuccessful();
}
