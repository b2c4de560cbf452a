package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/** A source awaited for at most timeoutMs on a scheduler (SchedulerFactory2's other choice). */
public class ScheduledSource {
    public final Object source;
    public final long timeoutMs;
    public final ScheduledExecutorService executor;

    public ScheduledSource(Object source, long timeoutMs, ScheduledExecutorService executor) {
        this.source = source;
        this.timeoutMs = timeoutMs;
        this.executor = executor;
    }
}
