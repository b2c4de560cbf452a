package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

/** The ads SDK's shared executor: DEFAULT runs tasks off the calling thread. */
public final class AdExecutors {
    public static final Executor DEFAULT = ForkJoinPool.commonPool();
}
