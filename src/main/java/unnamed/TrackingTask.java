/*
 * Background task that sends a JSON payload to tracked sessions only when it differs from the last
 * payload stored in the shared cache. doInBackground returns the payload text, or null for a
 * repeat, and onPostExecute passes that to handleResult, which publishes to sessions whose id is
 * in targetIds.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

public final class TrackingTask extends PayloadTask {
    public TrackingTask(PayloadCache cache, HashSet targetIds, JSONObject payload, long timestamp) {
        super(cache, targetIds, payload, timestamp);
    }

    @Override
    public final void handleResult(String str) {
        if (!TextUtils.isEmpty(str)) {
            SessionRegistry registry = SessionRegistry.getInstance();
            if (registry != null) {
                for (TrackedSession session : (Collection<TrackedSession>) registry.getSessions()) {
                    if (this.targetIds.contains(session.getId())) {
                        session.getPublisher().publish(str, this.timestamp);
                    }
                }
            }
        }
        super.handleResult(str);
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        if (JsonComparison.isSame(this.payload, this.cache.getLastPayload())) {
            return null;
        }
        // The cache is updated before publishing, so an identical payload queued next is skipped.
        this.cache.setLastPayload(this.payload);
        return this.payload.toString();
    }

    @Override
    public final void onPostExecute(Object obj) {
        handleResult((String) obj);
    }
}
