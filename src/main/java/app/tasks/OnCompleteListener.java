package app.tasks;

/**
 * A listener that runs when a {@link Task} completes.
 */
interface OnCompleteListener {
  /**
   * Called when the Task is completed.
   *
   * @param task the completed Task; call {@link Task#isSuccessful()} to determine success or
   * failure.
   */
  void onComplete(Task task);
}
