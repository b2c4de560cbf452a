package unnamed;

/**
 * RetryScheduler's posted retry: when the handler runs it, it queues the scheduler's trigger URI
 * registration retry on the measurement service's worker thread. It keeps when it was scheduled
 * and how far ahead.
 */
public final class RetryTask implements Runnable {
    public final RetryScheduler scheduler;
    public final long scheduledAt;
    public final long timeFromNow;

    public RetryTask(RetryScheduler scheduler, long scheduledAt, long timeFromNow) {
        this.scheduler = scheduler;
        this.scheduledAt = scheduledAt;
        this.timeFromNow = timeFromNow;
    }

    @Override
    public final void run() {
        scheduler.host.runOnWorkerThread(scheduler::retryRegistration);
    }
}
