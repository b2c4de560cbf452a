/*
 * create builds a DelayedResult over directSource when i is 0 and over scheduledSource for any
 * other i, passing 0L and the given executor.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public abstract class SchedulerFactory2 implements LazySupplier {
    public static ScheduledResult create(ScheduledSource scheduledSource, DirectSource directSource, ScheduledExecutorService scheduledExecutorService, int i) {
        return new DelayedResult(i == 0 ? directSource : scheduledSource, 0L, scheduledExecutorService);
    }
}
