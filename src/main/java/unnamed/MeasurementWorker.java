package unnamed;

/** The measurement service's worker thread, which its manager's calls must run on. */
public final class MeasurementWorker {
    private final Thread thread;

    public MeasurementWorker(Thread thread) {
        this.thread = thread;
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
