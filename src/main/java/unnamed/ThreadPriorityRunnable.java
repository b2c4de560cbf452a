package unnamed;

import android.os.Process;

/** Runs a task at the given thread priority (GMS keeps its own, zza, package-private). */
public final class ThreadPriorityRunnable implements Runnable {
    private final Runnable task;
    private final int priority;

    public ThreadPriorityRunnable(Runnable task, int priority) {
        this.task = task;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        task.run();
    }
}
