// Stand-in for the base of Open Measurement's state publish tasks (OMID's AbstractPublishTask; the
// SDK is not served by any registry): an AsyncTask holding the ids of the sessions to publish to,
// the state and its time; when it is done (onProgress), its callback hears of it.
package unnamed;

import android.os.AsyncTask;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class SessionStateTask extends AsyncTask<Object, Void, Object> {
    protected final StateTaskCallback callback;
    protected final HashSet sessionIds;
    protected final JSONObject state;
    protected final long timestamp;

    public SessionStateTask(StateTaskCallback callback, HashSet sessionIds, JSONObject state, long timestamp) {
        this.callback = callback;
        this.sessionIds = sessionIds;
        this.state = state;
        this.timestamp = timestamp;
    }

    public void onProgress(String result) {
        if (callback != null) {
            callback.onTaskCompleted(this);
        }
    }
}
