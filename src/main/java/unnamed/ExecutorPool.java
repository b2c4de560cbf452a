package unnamed;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ForkJoinPool;

/** The ads SDK's executor pool: b() is its background executor, the common pool as Guava's ListeningExecutorService. */
public final class ExecutorPool {
    private static final ListeningExecutorService BACKGROUND = MoreExecutors.listeningDecorator(ForkJoinPool.commonPool());

    public static ListeningExecutorService b() {
        return BACKGROUND;
    }
}
