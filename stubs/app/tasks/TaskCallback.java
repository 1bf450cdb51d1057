// Stand-in for play-services-tasks' OnCompleteListener, which is not among the served libraries.
package app.tasks;

public interface TaskCallback {
    void onComplete(Task task);
}
