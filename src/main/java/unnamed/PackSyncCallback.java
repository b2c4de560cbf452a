package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Takes the asset pack service's answer to a sync and completes the caller's task with it. */
public final class PackSyncCallback {
    public final PackSyncService client;
    public final TaskCompletionSource taskSource;

    public PackSyncCallback(PackSyncService client, TaskCompletionSource taskSource) {
        this.client = client;
        this.taskSource = taskSource;
    }

    public void onResult(Object result) {
        taskSource.trySetResult(result);
    }

    public void onError(Exception error) {
        taskSource.trySetException(error);
    }
}
