package unnamed;

/**
 * A running task's start time and submission trace, for {@link TaskDispatcher}'s slow-task log; a
 * task marked slow is timed afresh, so it is logged again only after another long stretch.
 */
public final class TaskStats {
    private long startTime = System.currentTimeMillis();
    private final String trace;

    public TaskStats(String trace) {
        this.trace = trace;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTrace() {
        return trace;
    }

    public void markSlow() {
        startTime = System.currentTimeMillis();
    }
}
