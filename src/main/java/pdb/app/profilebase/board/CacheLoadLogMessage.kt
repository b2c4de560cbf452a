/*
 * Builds a cache-load log line lazily, measuring elapsed uptime only when the logger invokes it.
 */
package pdb.app.profilebase.board

import android.os.SystemClock
import pdb.app.base.common.Cache

internal class CacheLoadLogMessage(
    private val type: Cache.Type,
    private val filename: String,
    private val startMillis: Long,
    private val obj: Any?
) : () -> String {
    override fun invoke(): String {
        val costTime = SystemClock.uptimeMillis() - startMillis
        return "loadFromCache $type [$filename] cost = $costTime, obj = $obj"
    }
}
