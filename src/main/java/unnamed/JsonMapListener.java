/*
 * Callback that receives a keyed value, either as a Map or as a JSONObject.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public interface JsonMapListener {
  void onMap(String key, Map jsonMap);

  void onJson(String key, JSONObject json);
}
