package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

/**
 * A Play services {@link Task} as a kotlinx {@link CompletableDeferred}: completed with the task's
 * result, failed with its exception, cancelled when the task is; the token source, if any, is
 * cancelled once the deferred completes.
 */
public final class TaskSession implements Session {
    public final Task task;
    public final CompletableDeferred<Object> deferred = CompletableDeferredKt.CompletableDeferred(null);

    public TaskSession(Task task, CancellationTokenSource cancellationTokenSource) {
        this.task = task;
        if (cancellationTokenSource != null) {
            deferred.invokeOnCompletion(cause -> {
                cancellationTokenSource.cancel();
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    public final void complete(Task completed) {
        if (completed.isCanceled()) {
            deferred.cancel(null);
        } else if (completed.getException() != null) {
            deferred.completeExceptionally(completed.getException());
        } else {
            deferred.complete(completed.getResult());
        }
    }
}
