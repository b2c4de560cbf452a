package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/** What SchedulerFactory2 builds: the chosen source with its delay and scheduler. */
public final class DelayedResult implements ScheduledResult {
    public final Object source;
    public final long delayMs;
    public final ScheduledExecutorService executor;

    public DelayedResult(Object source, long delayMs, ScheduledExecutorService executor) {
        this.source = source;
        this.delayMs = delayMs;
        this.executor = executor;
    }
}
