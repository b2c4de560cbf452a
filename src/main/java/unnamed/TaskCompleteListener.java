/*
 * A Play services completion listener that passes each finished task, whether it succeeded, failed
 * or was cancelled, to its session's complete method.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Completes a {@link TaskSession} when its task completes. */
public final class TaskCompleteListener implements OnCompleteListener {
    public final TaskSession session;

    public TaskCompleteListener(TaskSession session) {
        this.session = session;
    }

    @Override
    public void onComplete(Task task) {
        session.complete(task);
    }
}
