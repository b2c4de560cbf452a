/*
 * Reads a cached award summary from the LRU store or from a file in the cache type's directory,
 * and parses it with Gson into an AwardSummaryUserList. Each read or parse failure is logged and
 * becomes null, the same result as a cache miss.
 */
package unnamed

import android.os.SystemClock
import pdb.app.base.common.Cache
import pdb.app.repo.award.AwardSummaryUserList
import java.io.File
import java.io.FileInputStream

class AwardSummaryCacheLoader(
    private val withLRU: Boolean,
    private val type: Cache.Type,
    private val filename: String
) {
    fun load(): AwardSummaryUserList? {
        var jsonStr: String?
        val startTime: Long
        try {
            startTime = SystemClock.uptimeMillis()
            jsonStr = if (withLRU) {
                Cache.getLru(type).get(filename)
            } else {
                val file = File(Cache.getDir(type), filename)
                // A missing file counts as a miss, not an error, so nothing is logged.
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
            // The null check sits inside the try, so a miss returns before any debug log is
            // written.
            if (jsonStr == null) return null
            val awardSummaryUserList = gson
                .fromJson(jsonStr, AwardSummaryUserListTypeToken().type) as AwardSummaryUserList?

            Logger.debug(
                "Cache",
                AwardSummaryCacheLogMessage(type, filename, startTime, awardSummaryUserList)
            )
            return awardSummaryUserList
        } catch (t: Throwable) {
            Logger.error("Cache", t)
        }

        return null
    }
}
