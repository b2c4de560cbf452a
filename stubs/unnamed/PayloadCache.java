// Stand-in for the Open Measurement SDK's state cache (not served by any registry): the last state
// payload that was published.
package unnamed;

import org.json.JSONObject;

public final class PayloadCache {
    private JSONObject lastPayload;

    public JSONObject getLastPayload() {
        return lastPayload;
    }

    public void setLastPayload(JSONObject payload) {
        lastPayload = payload;
    }
}
