/*
 * Builds a cache-load log message lazily, so the elapsed time is measured only when the message is
 * invoked; startTime must be a SystemClock.uptimeMillis reading for the cost to make sense.
 */
package pdb.app.user.irl.preference

import android.os.SystemClock
import pdb.app.base.common.Cache

internal class CacheLoadLogMessage(
    private val type: Cache.Type,
    private val key: String,
    private val startTime: Long,
    private val obj: Any?,
) : () -> String {
    override fun invoke(): String {
        val endTime = SystemClock.uptimeMillis()
        val cost = endTime - startTime
        return "loadFromCache $type [$key] cost = $cost, obj = $obj"
    }
}
