/*
 * Log message for a profile cache load that is built only when invoked.
 */
package pdb.app.search.home

import android.os.SystemClock
import pdb.app.base.common.Cache

internal class ProfileCacheLogMessage(
    private val type: Cache.Type,
    private val filename: String,
    private val startTime: Long,
    private val obj: Any?
) : () -> String {
    override fun invoke(): String {
        // Cost runs from startTime to the moment invoke runs, on the uptime clock, so a late call
        // reports a larger cost.
        val cost = SystemClock.uptimeMillis() - startTime
        return "loadFromCache $type [$filename] cost = $cost, obj = $obj"
    }
}
