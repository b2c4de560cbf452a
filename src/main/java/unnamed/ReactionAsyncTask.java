/*
 * Session state task that forwards progress strings and the final state text to matching tracked
 * sessions. doInBackground renders the inherited state as a string, and both progress updates and
 * completion pass that text to notifyListeners before the superclass progress handling.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

public final class ReactionAsyncTask extends SessionStateTask {
    public ReactionAsyncTask(StateTaskCallback callback, HashSet hashSet, JSONObject jSONObject, long j) {
        super(callback, hashSet, jSONObject, j);
    }

    @Override
    public final void onProgress(String str) {
        // Listeners are notified before the superclass handles the same string.
        notifyListeners(str);
        super.onProgress(str);
    }

    /**
     * Does nothing when the registry returns null.
     */
    public final void notifyListeners(String str) {
        SessionRegistry registry = SessionRegistry.getInstance();
        if (registry != null) {
            for (TrackedSession session : (Collection<TrackedSession>) registry.getSessions()) {
                // Only sessions whose id is in this task's sessionIds receive the string, along
                // with the task's timestamp.
                if (sessionIds.contains(session.getId())) {
                    session.getPublisher().publish(str, timestamp);
                }
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        return state.toString();
    }

    @Override
    public final void onPostExecute(Object obj) {
        String str = (String) obj;
        notifyListeners(str);
        super.onProgress(str);
    }
}
