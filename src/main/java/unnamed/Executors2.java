/*
 * Executor helpers: a same-thread executor and a wrapper that hands work to OrderedExecutor.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class Executors2 {
    public enum SameThreadExecutor implements Executor {
        INSTANCE;

        /**
         * Runs the task synchronously on the caller's thread, so its exceptions reach the caller.
         */
        @Override // java.util.concurrent.Executor
        public void execute(Runnable runnable) {
            runnable.run();
        }
    }

    public static Executor directExecutor() {
        return SameThreadExecutor.INSTANCE;
    }

    /**
     * Each call makes a new wrapper, so two calls give two independent wrappers.
     */
    public static Executor serialExecutor(Executor executor) {
        return new OrderedExecutor(executor);
    }
}
