/*
 * Loads a cached JSON entry and parses it into T, with Gson, for the category profile list. A
 * missing entry, a read failure or a parse failure each return null, and failures are logged under
 * the "Cache" tag.
 */
package unnamed

import android.os.SystemClock
import java.io.File
import pdb.app.base.common.Cache

suspend inline fun <reified T> loadProfilesFromCache(
    withLRU: Boolean,
    type: Cache.Type = Cache.Type.RESPONSE,
    filename: String
): T? {
    val uptime = SystemClock.uptimeMillis()
    val text = try {
        if (withLRU) {
            // With withLRU true the text comes from the LRU store, not the plain file.
            Cache.lruCache(type).getString(filename)
        } else {
            File(with(Cache) { type.getCacheDir2() }, filename).let {
                if (it.exists()) it.inputStream().use { input ->
                    input.readBytes().decodeToString()
                } else null
            }
        }
    } catch (e: Throwable) {
        Logger.e("Cache", throwable = e)
        return null
    }
    return try {
        val gson = GsonProvider.get()
        if (text == null) return null
        // The reified token keeps type arguments such as List<Profile> for Gson.
        val obj = gson.fromJson<T>(text, ProfileListTypeToken<T>().type)
        Logger.d("Cache") {
            "loadFromCache $type [$filename] cost = ${SystemClock.uptimeMillis() - uptime}, obj = $obj"
        }
        obj
    } catch (e: Throwable) {
        Logger.e("Cache", throwable = e)
        null
    }
}
