/*
 * Service task that, when executed, wraps the stored callback together with this task and hands it
 * to the service's batch uploader.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class UploadBatchesTask extends MeasurementService.Task {
  /** Callback handed on to the batch upload. */
  public final Runnable callback;

  public final MeasurementService owner;

  public UploadBatchesTask(MeasurementService instance, Runnable callback) {
    // The qualified super call binds this inner task to the given service instance.
    instance.super();
    this.callback = callback;
    this.owner = instance;
  }

  @Override
  public final void execute() {
    BatchUploader batchFetcherBridge =
        (BatchUploader) Preconditions.checkNotNull(MeasurementService.getBatchUploader(owner));
    UploadCallback msCallback = new UploadCallback(this, callback);
    batchFetcherBridge.retrieveAndUploadBatches(msCallback);
  }
}
