/*
 * Log message for a today-personality cache load that is built only when invoked;
 * ReadCacheCoroutine passes it to Logger.log.
 */
package pdb.app.search.home

import android.os.SystemClock
import pdb.app.base.common.Cache

internal class TodayCacheLogMessage(
    private val type: Cache.Type,
    private val filename: String,
    private val startTime: Long,
    private val obj: Any?
) : () -> String {
    override fun invoke(): String {
        // Cost counts from startTime to this call, on the uptime clock.
        val cost = SystemClock.uptimeMillis() - startTime
        return "loadFromCache $type [$filename] cost = $cost, obj = $obj"
    }
}
