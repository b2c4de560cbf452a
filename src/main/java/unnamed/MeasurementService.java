package unnamed;

/**
 * The measurement SDK's service, as far as its tasks call it (the SDK keeps its own obfuscated):
 * the batch uploader, and the base of the tasks it runs.
 */
public abstract class MeasurementService {
    private final BatchUploader batchUploader;

    public MeasurementService(BatchUploader batchUploader) {
        this.batchUploader = batchUploader;
    }

    public static BatchUploader getBatchUploader(MeasurementService service) {
        return service.batchUploader;
    }

    /** The handler that a trigger URI retry (RetryScheduler's RetryTask) is posted on. */
    public static android.os.Handler getHandler(MeasurementService service) {
        return service.handler();
    }

    // What RetryScheduler calls of the service, given by the service that retries trigger URI
    // registration: its worker thread (checkThread fails off it; runOnWorkerThread queues work on
    // it), the handler a retry is posted on, its stored state, whether a retry is under way, its
    // config, trigger URI registrar, logger and clock.
    public abstract void checkThread();

    public abstract void runOnWorkerThread(Runnable work);

    protected abstract android.os.Handler handler();

    public abstract MeasurementStore getStore();

    public abstract void setRetrying(boolean retrying);

    public abstract MeasurementConfig getConfig();

    public abstract TriggerUriRegistrar getTriggerRegistrar();

    public abstract MeasurementLogger getLogger();

    public abstract com.google.android.gms.common.util.Clock getClock();

    /** A unit of the service's work. */
    public abstract class Task {
        public abstract void execute();
    }
}
