package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/** An ad response source awaited for at most timeoutMs on a scheduler (ExecutorTimeoutFactory). */
public final class ExecutorTimeout extends ScheduledSource {
    public ExecutorTimeout(AdResponseSource source, long timeoutMs, ScheduledExecutorService executor) {
        super(source, timeoutMs, executor);
    }
}
