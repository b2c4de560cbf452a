/*
 * Compares two JSON objects key by key, recursing into nested objects and matching other values by
 * their string forms.
 */
package unnamed;

import org.json.JSONObject;

import java.util.Iterator;

/** Whether two JSON objects hold the same keys with equal values (nested objects compared alike). */
public final class JsonComparison {
    private JsonComparison() {
    }

    public static boolean isSame(JSONObject first, JSONObject second) {
        if (first == null || second == null) {
            return first == second;
        }
        // With equal sizes, finding every key of the first in the second proves the two key sets
        // equal.
        if (first.length() != second.length()) {
            return false;
        }
        for (Iterator<String> keys = first.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = first.opt(key);
            Object other = second.opt(key);
            if (value instanceof JSONObject && other instanceof JSONObject) {
                if (!isSame((JSONObject) value, (JSONObject) other)) {
                    return false;
                }
            } else if (other == null || !String.valueOf(value).equals(String.valueOf(other))) {
                return false;
            }
        }
        return true;
    }
}
