/*
 * Wraps a Play services Task in a TaskSession and registers a completion listener holding that
 * session; the cancellation source is not used.
 */
package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;

public abstract class TaskDeferredUtil {
    public static Session asDeferred(Task task, CancellationTokenSource cancellationTokenSource) {
        TaskSession deferredTask = new TaskSession(task, null);
        TaskCompleteListener listener = new TaskCompleteListener(deferredTask);
        // With the direct executor, the listener runs on whichever thread completes the task,
        // without a hop to another executor.
        task.addOnCompleteListener(com.google.common.util.concurrent.MoreExecutors.directExecutor(), listener);
        return deferredTask;
    }
}
