// Stand-in for the Open Measurement SDK's state-publishing async task base (not served by any
// registry): it holds the state cache, the ids of the sessions to publish to, the state payload and
// its time; a finished task hands its result to handleResult, which queues nothing further here.
package unnamed;

import android.os.AsyncTask;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class PayloadTask extends AsyncTask {
    public final PayloadCache cache;
    public final HashSet targetIds;
    public final JSONObject payload;
    public final long timestamp;

    public PayloadTask(PayloadCache cache, HashSet targetIds, JSONObject payload, long timestamp) {
        this.cache = cache;
        this.targetIds = targetIds;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    public void handleResult(String result) {
    }
}
