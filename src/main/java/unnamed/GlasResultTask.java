/*
 * Runnable that, when run, completes the held TaskCompletionSource with the result of
 * ContextQueries.query(context, "GLAS", null).
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class GlasResultTask implements Runnable {
    public final Context context;
    public final TaskCompletionSource taskCompletionSource;

    public GlasResultTask(Context context, TaskCompletionSource taskCompletionSource) {
        this.context = context;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final void run() {
        Context context = this.context;
        // A TaskCompletionSource can be completed only once, so running this task a second time
        // throws IllegalStateException.
        this.taskCompletionSource.setResult(ContextQueries.query(context, "GLAS", null));
    }
}
