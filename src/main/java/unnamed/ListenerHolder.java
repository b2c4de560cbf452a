package unnamed;

/** Holds the listener that a remote callback hands its calls to. */
public final class ListenerHolder {
    public final Object listener;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }

    /** Tasks of calls still running (for each, whether its result is delivered at once), until they complete. */
    public final java.util.Map<com.google.android.gms.tasks.TaskCompletionSource, Boolean> pendingTasks =
            java.util.Collections.synchronizedMap(new java.util.HashMap<>());

    public final void notifyListener(com.google.android.gms.tasks.TaskCompletionSource taskSource, boolean deliverResultImmediately) {
        pendingTasks.put(taskSource, deliverResultImmediately);
        taskSource.getTask().addOnCompleteListener(task -> pendingTasks.remove(taskSource));
    }
}
