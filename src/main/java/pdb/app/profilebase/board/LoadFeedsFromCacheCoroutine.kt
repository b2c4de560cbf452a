/*
 * Reads cached feed text from the LRU cache or from a file in the cache directory and parses it
 * with Gson. A missing entry gives null, and so does any thrown error, which is logged.
 */
package pdb.app.profilebase.board

import android.os.SystemClock
import java.io.File
import pdb.app.base.common.Cache
import pdb.app.repo.community.SortedFeedsData
import unnamed.GsonProvider
import unnamed.Logger

internal suspend fun loadFeedsFromCache(
    withLRU: Boolean,
    type: Cache.Type,
    filename: String
): SortedFeedsData? = try {
    val startTime = SystemClock.uptimeMillis()
    val text = if (withLRU) {
        Cache.lru(type).getString(filename)
    } else {
        File(Cache.dir(type), filename)
            .takeIf(File::exists)
            ?.inputStream()
            ?.use {
                String(it.readBytes())
            }
    }
    val gson = GsonProvider.get()
    if (text == null) {
        null
    } else {
        gson.fromJson<SortedFeedsData?>(
            text,
            SortedFeedsTypeToken().type
        ).also {
            // The message object is passed instead of a string, so elapsed time is computed only
            // when logged.
            Logger.log("Cache", CacheLoadLogMessage(type, filename, startTime, it))
        }
    }
} catch (e: Throwable) {
    Logger.error("Cache", e)
    null
}
