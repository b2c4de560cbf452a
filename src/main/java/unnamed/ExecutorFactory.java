/*
 * Contract for making a single-thread executor from a thread factory and a priority.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/** Makes executors. */
public interface ExecutorFactory {
    ExecutorService createSingleThreadExecutor(ThreadFactory threadFactory, ThreadPriority priority);
}
