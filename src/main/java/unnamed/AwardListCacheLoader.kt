/*
 * Reads a cached award list, either from the LRU store for the cache type or from a file in that
 * type's directory, then parses it with Gson into a List<Award>. Read and parse errors are logged
 * and turned into null, so callers get null both for a cache miss and for a failure.
 */
package unnamed

import android.os.SystemClock
import pdb.app.base.common.Cache
import pdb.app.repo.award.Award
import java.io.File
import java.io.FileInputStream

class AwardListCacheLoader(
    private val withLRU: Boolean,
    private val type: Cache.Type,
    private val filename: String
) {
    fun load(): List<Award>? {
        var jsonStr: String?
        val startTime: Long
        try {
            startTime = SystemClock.uptimeMillis()
            // startTime is taken before the read starts, so the logged cost covers both reading
            // and parsing.
            jsonStr = if (withLRU) {
                Cache.getLru(type).get(filename)
            } else {
                val file = File(Cache.getDir(type), filename)
                if (!file.exists()) null
                else FileInputStream(file).use {
                    val byteArray = it.readBytes()
                    String(byteArray, Charsets.UTF_8)
                }
            }
        } catch (t: Throwable) {
            Logger.error("Cache", t)
            return null
        }

        try {
            val gson = GsonProvider.get()
            if (jsonStr == null) return null
            val awardList = gson
                .fromJson(jsonStr, AwardListTypeToken().type) as List<Award>?

            Logger.debug(
                "Cache",
                AwardListCacheLogMessage(type, filename, startTime, awardList)
            )
            return awardList
        } catch (t: Throwable) {
            Logger.error("Cache", t)
        }

        return null
    }
}
