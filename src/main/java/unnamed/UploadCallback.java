package unnamed;

/** Told when a batch upload started by a task has finished: it runs the task's callback. */
public final class UploadCallback {
    public final MeasurementService.Task task;
    public final Runnable callback;

    public UploadCallback(MeasurementService.Task task, Runnable callback) {
        this.task = task;
        this.callback = callback;
    }

    public void onUploadFinished() {
        if (callback != null) {
            callback.run();
        }
    }
}
