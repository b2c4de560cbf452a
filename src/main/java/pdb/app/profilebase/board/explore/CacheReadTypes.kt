/*
 * Reads a cached JSON list of board types, either from the LRU cache or from a file in the type's
 * cache directory, and parses it with Gson. A missing entry yields null. Any failure while reading
 * or parsing is logged and also yields null. A successful parse is logged with the time since the
 * start.
 */
package pdb.app.profilebase.board.explore

import android.os.SystemClock
import java.io.File
import pdb.app.base.common.Cache
import pdb.app.repo.board.BoardType
import unnamed.GsonProvider
import unnamed.Logger

fun cacheReadTypes(
    withLRU: Boolean,
    type: Cache.Type,
    filename: String
): List<BoardType>? {
    val startTime = SystemClock.uptimeMillis()
    val json = try {
        if (withLRU) {
            val lru = Cache.lruCache(type)
            lru.getString(filename)
        } else {
            // getCacheDir2 is an extension on Cache.Type declared inside Cache, so it can only be
            // called within the Cache scope.
            val dir = with(Cache) { type.getCacheDir2(false) }
            val file = File(dir, filename)
            if (file.exists()) {
                file.inputStream().use {
                    it.readBytes().toString(charset = Charsets.UTF_8)
                }
            } else {
                null
            }
        }
    } catch (t: Throwable) {
        Logger.error("Cache", t)
        return null
    }

    return try {
        val gson = GsonProvider.gson()
        // A missing entry returns null from inside the try, so neither parsing nor the debug log
        // runs.
        if (json == null) {
            return null
        }
        gson.fromJson<List<BoardType>>(json, BoardTypeListToken().type)
            .also {
                Logger.debug("Cache", CacheTypesLogMessage(type, filename, startTime, it))
            }
    } catch (t: Throwable) {
        Logger.error("Cache", t)
        null
    }
}
