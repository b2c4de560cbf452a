package unnamed;

import org.json.JSONObject;

/** A JSON object as a result. */
public final class JsonResult {
    public final JSONObject json;

    public JsonResult(JSONObject json) {
        this.json = json;
    }
}
