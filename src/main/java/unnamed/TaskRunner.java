package unnamed;

/** Runs a task for a {@link TaskFuture}; once that future is cancelled, the runner counts as cancelled. */
public class TaskRunner {
    public volatile boolean cancelled;

    public static void onFutureCancelled(TaskRunner runner) {
        runner.cancelled = true;
    }
}
