/*
 * Builds a one-line cache-load message; cost is the milliseconds from startTime until the message
 * is built.
 */
package pdb.app.user

import android.os.SystemClock
import pdb.app.base.common.Cache

internal class ActivitiesCacheLog(
    private val cacheType: Cache.Type,
    private val cacheKey: String,
    private val startTime: Long,
    private val cachedValue: Any?
) : () -> Any? {
    override fun invoke(): String {
        val cost = SystemClock.uptimeMillis() - startTime
        return "loadFromCache $cacheType [$cacheKey] cost = $cost, obj = $cachedValue"
    }
}
