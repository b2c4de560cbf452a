/*
 * Reads a cached JSON string list from the LRU cache or a file in the type's cache directory, then
 * parses it with Gson. Read or parse failures are logged and yield null, as does a missing file.
 */
package pdb.app.chat

import android.os.SystemClock
import java.io.File
import pdb.app.base.common.Cache
import unnamed.GsonProvider
import unnamed.Logger

class ReadCacheFile(
    private val withLru: Boolean,
    private val type: Cache.Type,
    private val filename: String,
) {
    fun read(): List<String>? {
        // Captured before reading, so the logged cost covers both read and parse.
        val startTime = SystemClock.uptimeMillis()
        val str = runCatching {
            if (withLru) {
                Cache.lruCache(type).getString(filename)
            } else {
                val file = File(Cache.cacheDir(type), filename)
                if (file.exists()) {
                    // use closes the stream even if reading throws.
                    file.inputStream().use { String(it.readBytes(), Charsets.UTF_8) }
                } else {
                    null
                }
            }
        }.onFailure {
            Logger.error("Cache", it)
        }.getOrNull() ?: return null

        val result = runCatching {
            GsonProvider.gson().fromJson<List<String>>(str, CachedStringListType().type)
        }.onSuccess {
            Logger.log("Cache", CacheLoadLog(type, filename, startTime, it))
        }.onFailure {
            Logger.error("Cache", it)
        }
        return result.getOrNull()
    }
}
