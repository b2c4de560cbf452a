package unnamed;

/**
 * The measurement SDK's service, as far as its tasks call it (the SDK keeps its own obfuscated):
 * the batch uploader, and the base of the tasks it runs.
 */
public class MeasurementService {
    private final BatchUploader batchUploader;

    public MeasurementService(BatchUploader batchUploader) {
        this.batchUploader = batchUploader;
    }

    public static BatchUploader getBatchUploader(MeasurementService service) {
        return service.batchUploader;
    }

    /** A unit of the service's work. */
    public abstract class Task {
        public abstract void execute();
    }
}
