/*
 * Immutable pair of a JSON object and its ResultMetadata, set once in the constructor.
 */
package unnamed;

import org.json.JSONObject;

public final class ConfigResult {
    public final ResultMetadata metadata;
    public final JSONObject json;

    public ConfigResult(JSONObject jSONObject, ResultMetadata resultMetadata) {
        this.json = jSONObject;
        this.metadata = resultMetadata;
    }

    public final ResultMetadata getMetadata() {
        return this.metadata;
    }

    public final JSONObject getJson() {
        return this.json;
    }
}
