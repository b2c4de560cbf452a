/*
 * Each get builds a TimedTask from a fresh ScheduledTask, an executor and a timeout. The timeout
 * is read as an Integer from flag SCHEDULED_TASK_TIMEOUT and widened to long. first must be a
 * ScheduledTaskFactory, or the cast throws.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzbe;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledTaskProvider implements Provider7 {
    public final Provider6 first;
    public final Provider6 executorSource;

    public ScheduledTaskProvider(Provider6 first, Provider6 executorSource) {
        this.first = first;
        this.executorSource = executorSource;
    }

    @Override
    public final Object get() {
        ScheduledTask task = ((ScheduledTaskFactory) this.first).get();
        ScheduledExecutorService executor = (ScheduledExecutorService) this.executorSource.get();
        return new TimedTask(task, (long) ((Integer) zzbe.zzc().get(Flags.SCHEDULED_TASK_TIMEOUT)).intValue(), executor);
    }
}
