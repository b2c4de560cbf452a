package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The shared pool that {@link TaskDispatcher} feeds, and the core sizes it sets by backlog: small
 * (at most the cores less one, 2 to 4), medium (twice the cores) and large (four times the cores).
 */
public final class ThreadPools {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(smallCorePoolSize(),
            largeCorePoolSize(), 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private ThreadPools() {
    }

    public static ThreadPoolExecutor executor() {
        return EXECUTOR;
    }

    public static int smallCorePoolSize() {
        return Math.max(2, Math.min(CPU_COUNT - 1, 4));
    }

    public static int mediumCorePoolSize() {
        return Math.max(smallCorePoolSize(), CPU_COUNT * 2);
    }

    public static int largeCorePoolSize() {
        return Math.max(mediumCorePoolSize(), CPU_COUNT * 4);
    }

    /** The call site that submits: the first frame outside the thread and the dispatcher classes. */
    public static String stackKey(StackTraceElement[] stackTrace) {
        for (StackTraceElement element : stackTrace) {
            String name = element.getClassName();
            if (!name.equals(Thread.class.getName()) && !name.startsWith(TaskDispatcher.class.getName())
                    && !name.equals(ThreadPools.class.getName())) {
                return element.toString();
            }
        }
        return "";
    }
}
