package unnamed;

/** Reads the stored measurement batches and uploads them, then tells the callback. */
public interface BatchUploader {
    void retrieveAndUploadBatches(UploadCallback callback);
}
