package app.tasks;

/**
 * Producer side of a Task. The task completes at most once, with either a result or an exception,
 * and consumers only see getTask.
 */
public class TaskCompletionSource {
    private final TaskImpl task = new TaskImpl();

    public Task getTask() {
        return task;
    }

    /**
     * Make this Task fail with the given exception. Listeners already registered are notified,
     * and listeners registered later are notified once they are added.
     *
     * @param exception set the Task's exceptional result
     */
    public void setException(Exception exception) {
        // Throws if the task is already complete, and rejects a null exception.
        task.setException(exception);
    }

    /**
     * Set this Task's result. Listeners already registered are notified, and listeners
     * registered later are notified once they are added.
     *
     * @param result set the Task's successful result; it can be null
     */
    public void setResult(Object result) {
        task.setResult(result);
    }

    /**
     * Make this Task fail with the given exception unless it has already completed.
     *
     * @param exception set the Task's exceptional result
     * @return true if and only if this call set the task state to complete
     */
    public boolean trySetException(Exception exception) {
        // Suited to several producers racing to complete the task: only the first call has any
        // effect.
        return task.trySetException(exception);
    }

    /**
     * Set this Task's result unless it has already completed.
     *
     * @param result set the Task's successful result; it can be null
     * @return true if and only if this call set the task state to complete
     */
    public boolean trySetResult(Object result) {
        return task.trySetResult(result);
    }
}
