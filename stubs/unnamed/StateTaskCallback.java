// Stand-in for the listener of Open Measurement's publish tasks (the SDK is not served by any
// registry): hears that a task is done.
package unnamed;

public interface StateTaskCallback {
    void onTaskCompleted(SessionStateTask task);
}
