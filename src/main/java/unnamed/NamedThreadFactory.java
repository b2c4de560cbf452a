/*
 * Creates threads from the default factory, all carrying the given name, and wraps each task in
 * ThreadPriorityRunnable before the thread is made.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String name;

    public NamedThreadFactory(String name) {
        // A null name is rejected at construction rather than when the first thread is created.
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        ThreadPriorityRunnable wrapped = new ThreadPriorityRunnable(runnable, 0);
        Thread newThread = this.defaultFactory.newThread(wrapped);
        newThread.setName(this.name);
        return newThread;
    }
}
