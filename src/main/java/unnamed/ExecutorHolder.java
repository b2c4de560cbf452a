package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The background executor that {@link PostingRunnable} hands its tasks to. */
public abstract class ExecutorHolder {
    public static final Executor executor = Executors.newCachedThreadPool();
}
