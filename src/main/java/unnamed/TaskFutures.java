package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/**
 * A Play services Task as a ListenableFuture: it completes with the task's result or failure;
 * cancelling it cancels the token source's token, where one is given.
 */
public final class TaskFutures {
    public static <T> ListenableFuture<T> a(Task<T> task, CancellationTokenSource cancellation) {
        SettableFuture<T> future = SettableFuture.create();
        task.addOnCompleteListener(Runnable::run, done -> {
            if (done.isCanceled()) {
                future.cancel(false);
            } else if (done.isSuccessful()) {
                future.set(done.getResult());
            } else {
                future.setException(done.getException());
            }
        });
        if (cancellation != null) {
            future.addListener(() -> {
                if (future.isCancelled()) {
                    cancellation.cancel();
                }
            }, Runnable::run);
        }
        return future;
    }
}
