/*
 * Wraps a websocket message whose untyped data map parseData turns into a requested type on
 * Dispatchers.Default, caching the result in targetData.
 */
package pdb.app.network.ws

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.GsonProvider

@Keep
data class WSMessage(
    val action: String,
    val app: String,
    val deviceID: String,
    val handleToken: String,
    val id: String,
    val notAfter: Long,
    val notBefore: Long,
    val userID: String,
    val data: Map<String, Any>?
) {
    // Cached result of the last successful parseData call
    var targetData: Any? = null

    suspend inline fun <reified T> parseData(): T? {
        (targetData as? T)?.let {
            return it
        }
        return withContext(Dispatchers.Default) {
            if (data.isNullOrEmpty()) {
                return@withContext null
            }
            runCatching {
                val gson = GsonProvider.gson()
                // Round-trips the map through JSON so Gson builds T; any failure returns null
                // without caching.
                gson.fromJson<T>(
                    GsonProvider.gson().toJson(data),
                    object : TypeToken<T>() {}.type
                ).also {
                    targetData = it
                }
            }.getOrElse {
                return@withContext null
            }
        }
    }
}
