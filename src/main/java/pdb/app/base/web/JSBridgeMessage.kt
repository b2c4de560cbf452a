/*
 * Typed message carrying a type, an optional payload map, an error and a callback.
 */
package pdb.app.base.web

import androidx.annotation.Keep

@Keep
data class JSBridgeMessage(
  val type: String,
  val payload: Map<String, Any?>?,
  val error: JSError? = null,
  val callback: JSCallback? = null,
) {

  @Suppress("UNCHECKED_CAST")
  fun <T> getPayload(key: String): T? {
    // A null payload or an absent key yields null.
    return if (payload == null) null else (payload.getOrDefault(key, null)) as? T
  }
}
