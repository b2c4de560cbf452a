/*
 * Each get builds a TimedTask from a SuppliedTask, an executor and a timeout. The timeout is read
 * from flag SUPPLIED_TASK_TIMEOUT as an Integer and widened to long. first must be a
 * SuppliedTaskFactory, or the cast throws.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzbe;

import java.util.concurrent.ScheduledExecutorService;

public final class TaskSupplier implements Provider7 {
    public final Provider6 first;
    public final Provider6 executorSource;

    public TaskSupplier(Provider6 first, Provider6 executorSource) {
        this.first = first;
        this.executorSource = executorSource;
    }

    @Override
    public final Object get() {
        SuppliedTask task = ((SuppliedTaskFactory) this.first).get();
        ScheduledExecutorService executor = (ScheduledExecutorService) this.executorSource.get();
        return new TimedTask(task, (long) ((Integer) zzbe.zzc().get(Flags.SUPPLIED_TASK_TIMEOUT)).intValue(), executor);
    }
}
