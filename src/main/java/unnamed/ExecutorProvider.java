/*
 * Supplies executor services through a replaceable factory that defaults to
 * DefaultExecutorFactory, which builds fixed-size thread pools whose idle threads time out.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorProvider {
    public static class DefaultExecutorFactory implements ExecutorFactory {
        public DefaultExecutorFactory() {}

        @Override
        public ExecutorService createSingleThreadExecutor(ThreadFactory threadFactory, ThreadPriority priority) {
            return this.createExecutor(1, threadFactory, priority);
        }

        /**
         * Core and maximum size are both maxConcurrency, so the pool never grows beyond it, and
         * extra tasks wait in an unbounded queue. A value of 0 or below makes ThreadPoolExecutor
         * throw IllegalArgumentException.
         */
        public ExecutorService createExecutor(int maxConcurrency, ThreadFactory threadFactory, ThreadPriority priority) {
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(maxConcurrency, maxConcurrency, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
            // Lets even core threads exit after 60 idle seconds, so an unused pool shrinks to zero
            // threads.
            threadPoolExecutor.allowCoreThreadTimeOut(true);
            return Executors.unconfigurableExecutorService(threadPoolExecutor);
        }
    }

    public static final ExecutorFactory DEFAULT_FACTORY = new DefaultExecutorFactory();
    /**
     * Volatile, so a factory assigned on one thread is seen by getFactory on every other thread.
     */
    public static volatile ExecutorFactory factory = ExecutorProvider.DEFAULT_FACTORY;

    public static ExecutorFactory getFactory() {
        return ExecutorProvider.factory;
    }
}
