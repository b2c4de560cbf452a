/*
 * Lazily formats a cache-load log message; elapsed time is measured when invoked, not when
 * constructed.
 */
package pdb.app.chat

import android.os.SystemClock
import pdb.app.base.common.Cache

class CacheLoadLog(
    private val type: Cache.Type,
    private val filename: String,
    private val startTime: Long,
    private val result: List<String>?,
) : Function0<String> {
    override fun invoke(): String {
        val endTime = SystemClock.uptimeMillis()
        // Start 1000, end 1045 gives cost 45 ms.
        val cost = endTime - startTime
        return "loadFromCache $type [$filename] cost = $cost, obj = $result"
    }
}
