/*
 * Runs tasks one at a time on a wrapped executor. execute queues each task and submits a drain
 * only when none is already under way. drain takes tasks under the queue lock, runs them outside
 * it, and clears running once the queue is empty.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks on the given executor one at a time, in the order they were given. */
public final class OrderedExecutor implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean running;

    public OrderedExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            // A drain that is already running will reach this task, so no second drain is started.
            if (running) {
                return;
            }
            running = true;
        }
        executor.execute(this::drain);
    }

    private void drain() {
        while (true) {
            Runnable next;
            synchronized (queue) {
                next = queue.poll();
                if (next == null) {
                    running = false;
                    return;
                }
            }
            boolean completed = false;
            try {
                next.run();
                completed = true;
            } finally {
                // If a task throws, a fresh drain is submitted with running still set, so the
                // tasks still queued go on running.
                if (!completed) {
                    executor.execute(this::drain);
                }
            }
        }
    }
}
