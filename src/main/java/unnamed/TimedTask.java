package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/** A task awaited for at most timeoutMs on a scheduler (ScheduledTaskProvider, TaskSupplier). */
public final class TimedTask extends ScheduledSource {
    public TimedTask(Object task, long timeoutMs, ScheduledExecutorService executor) {
        super(task, timeoutMs, executor);
    }
}
