/*
 * Function that returns the "flags" array from a JSONObject, or null when that key is absent or
 * not an array.
 */
package unnamed;

import java.util.function.Function;

import org.json.JSONObject;

public final class FlagsExtractor implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((JSONObject) obj).optJSONArray("flags");
    }
}
