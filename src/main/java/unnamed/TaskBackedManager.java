package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.Set;

/**
 * Task-based session operations with listener registration.
 */
public interface TaskBackedManager {
    
    /**
     * Submits a session request.
     * 
     * @param source The session source providing the request data
     * @return A Task that can be used to track the submission operation
     */
    public abstract Task submitRequest(SessionSource source);

    /**
     * @param source The identifier of the task
     * @return A Task that can be used to track the operation
     */
    public abstract Task fetchTask(int source);

    /**
     * Launches a session flow.
     * 
     * @param parent The parent session
     * @param flags The flow starter
     * @param type The flow type identifier
     * @return True if the session flow was launched, false otherwise
     */
    public abstract boolean launchFlow(ParentSession parent, FlowStarter flags, int type);

    /**
     * Adds a listener.
     * 
     * @param listener The listener to add
     */
    public abstract void addListener(SessionStateListener listener);

    /**
     * Removes a listener.
     * 
     * @param listener The listener to remove
     */
    public abstract void removeListener(SessionStateListener listener);

    /**
     * Returns a raw Set of the registered listeners; whether it is a live view or a copy is up to
     * the implementation.
     */
    public abstract Set getListeners();
}
