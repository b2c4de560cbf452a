/*
 * Loads a cached list of today-personality entries. It reads JSON either from the LRU cache or
 * from a file in the cache directory, then parses it with Gson. A failure while reading or parsing
 * is logged and yields null, and so does a missing entry.
 */
package pdb.app.search.home

import android.os.SystemClock
import pdb.app.base.common.Cache
import pdb.app.repo.typology.TodayPersonalityData
import java.io.File
import unnamed.GsonProvider
import unnamed.Logger

internal class ReadCacheCoroutine(
    private val withLRU: Boolean,
    private val type: Cache.Type,
    private val filename: String
) {
    suspend fun read(): List<TodayPersonalityData>? {
        // The start time is taken before reading, so the logged cost covers both reading and
        // parsing.
        val now = SystemClock.uptimeMillis()
        val json = try {
            if (withLRU) {
                val lru = Cache.lruCache(type)
                lru.getString(filename)
            } else {
                val file = File(Cache.cacheDir(type), filename)
                // A missing file gives null here instead of throwing.
                if (!file.exists()) null else {
                    file.inputStream().use { it.readBytes().toString(charset = Charsets.UTF_8) }
                }
            }
        } catch (t: Throwable) {
            Logger.error("Cache", t)
            return null
        }
        return try {
            val gson = GsonProvider.get()
            if (json == null) null
            else {
                val data = gson.fromJson<List<TodayPersonalityData>>(json, TodayPersonalityListType().type)
                Logger.log("Cache", TodayCacheLogMessage(type, filename, now, data))
                data
            }
        } catch (t: Throwable) {
            Logger.error("Cache", t)
            null
        }
    }
}
