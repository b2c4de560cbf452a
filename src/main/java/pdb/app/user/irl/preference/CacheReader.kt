/*
 * Reads a cached filters response, either through the LRU cache or directly from a file in the
 * cache directory, and parses the JSON into IRLFiltersData. It returns null on a cache miss or on
 * any failure.
 */
package pdb.app.user.irl.preference

import android.os.SystemClock
import java.io.File
import pdb.app.base.common.Cache
import pdb.app.repo.irl.IRLFiltersData
import unnamed.GsonProvider
import unnamed.Logger

internal fun cacheReader(withLRU: Boolean, type: Cache.Type, filename: String): IRLFiltersData? {
    val start = SystemClock.uptimeMillis()
    return try {
        val json = if (withLRU) {
            Cache.lruCache(type).read(filename)
        } else {
            val file = File(Cache.directory(type), filename)
            if (!file.exists()) {
                null
            } else {
                file.inputStream().use { inputStream ->
                    String(inputStream.readBytes(), Charsets.UTF_8)
                }
            }
        }
        // A null JSON string skips both parsing and logging. The debug message gets the start
        // timestamp taken above.
        json?.let { GsonProvider.gson().fromJson(it, IRLFiltersData::class.java) }?.also { ret ->
            Logger.debug("Cache", CacheLoadLogMessage(type, filename, start, ret))
        }
    } catch (error: Throwable) {
        // Any read or parse exception is logged and becomes null, so callers treat a broken entry
        // like a miss.
        Logger.error("Cache", error)
        null
    }
}
