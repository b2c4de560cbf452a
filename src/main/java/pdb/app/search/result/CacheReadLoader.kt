/*
 * Reads a cached JSON list of strings, either through the LRU cache for the given type or from a
 * file in that type's cache directory, and parses it with Gson. A missing file gives null, and any
 * exception while reading or parsing is logged and also becomes null.
 */
package pdb.app.search.result

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import pdb.app.base.common.Cache
import unnamed.GsonProvider
import unnamed.LogSink
import com.google.gson.reflect.TypeToken
import java.io.File

class CacheReadLoader(
    private val withLRU: Boolean,
    private val type: Cache.Type,
    private val filename: String
) {
    suspend operator fun invoke(scope: CoroutineScope): List<String>? {
        // Start time, so the debug log can report how long the read and parse took together.
        val cost = SystemClock.uptimeMillis()
        // runCatching covers both the read and the Gson parse, so malformed JSON also returns null
        // instead of throwing.
        return runCatching {
            if (withLRU) {
                Cache.lruCache(type).read(filename)
            } else {
                val file = File(
                    with(Cache) { type.cacheDir() },
                    filename
                )
                // The file exists check lets a missing file skip the parse step entirely.
                if (file.exists()) {
                    file.inputStream().use {
                        String(it.readBytes())
                    }
                } else {
                    null
                }
            }?.let { json ->
                GsonProvider.gson().fromJson<List<String>>(
                    json,
                    object : TypeToken<List<String>>() {}.type
                ).also {
                    LogSink.debug("Cache") {
                        "loadFromCache $type [$filename] " +
                                "cost = ${SystemClock.uptimeMillis() - cost}, obj = $it"
                    }
                }
            }
        }.onFailure {
            LogSink.error("Cache", it)
        }.getOrNull()
    }
}
