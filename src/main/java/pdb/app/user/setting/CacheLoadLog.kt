/*
 * Logs how long a cache load took and what it produced. Elapsed time is measured when the message
 * is built, not when the object is created.
 */
package pdb.app.user.setting

import android.os.SystemClock
import pdb.app.base.common.Cache

class CacheLoadLog(
    private val type: Cache.Type,
    private val filename: String,
    private val startMillis: Long,
    private val obj: Any?
) : Function0<String> {

    override fun invoke(): String {
        // Uptime since the load started, read at call time. For example, startMillis 1000 and now
        // 1045 gives cost = 45.
        val uptimeMillis = SystemClock.uptimeMillis() - startMillis
        return "loadFromCache $type [$filename] cost = $uptimeMillis, obj = $obj"
    }
}
