/*
 * Creates worker threads whose names end in a sequence number taken from one shared counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdWorkerThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        AtomicInteger integer = threadCounter;
        StringBuilder stringBuilder = new StringBuilder("AdWorker(NG) #");
        // getAndIncrement is atomic, so concurrent callers get distinct numbers in sequence: 1, 2,
        // 3 and so on.
        stringBuilder.append(integer.getAndIncrement());
        return new Thread(runnable, stringBuilder.toString());
    }
}
