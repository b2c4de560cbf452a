/*
 * Callbacks for a task's start with its input, metrics and changes, for its finish, and for
 * failures with a code.
 */
package unnamed;

public interface TaskCallbacks {

    void onStart(
            TaskInput taskFragmentInfo,
            TaskMetrics windowMetricsOfActivities,
            TaskChangeSet applyChanges);

    void onFinish();

    void onError(
            TaskFailure cause,
            int code)
            throws TaskCallbackException;
}
