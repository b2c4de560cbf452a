package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A call run on a service connection's handler: run() runs execute(), and an exception it throws
 * fails the call's task, if the call has one.
 */
public abstract class UnbindCallbackBase implements Runnable {
    private final TaskCompletionSource taskSource;

    public UnbindCallbackBase() {
        this(null);
    }

    public UnbindCallbackBase(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            if (taskSource != null) {
                taskSource.trySetException(e);
            }
        }
    }

    public void execute() {
    }
}
