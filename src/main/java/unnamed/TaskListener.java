package unnamed;

/** Told as each task of a request, named by its LogKey, is queued, starts, succeeds or fails. */
public interface TaskListener {
    void onTaskQueued(LogKey logKey, String taskName);

    void onTaskStarted(LogKey logKey, String taskName);

    void onTaskSucceeded(LogKey logKey, String taskName);

    void onTaskFailed(LogKey logKey, String taskName, Throwable exception);
}
