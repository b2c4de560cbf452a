/*
 * Builds a cache-load log message only when invoked, measuring elapsed uptime milliseconds since
 * startTime at that moment.
 */
package unnamed

import android.os.SystemClock
import pdb.app.base.common.Cache

class CacheLoadLogger(
  private val type: Cache.Type,
  private val filename: String,
  private val startTime: Long,
  private val obj: Any?
) : () -> String {
  override fun invoke(): String {
    val cost = SystemClock.uptimeMillis() - startTime
    return "loadFromCache $type [$filename] cost = $cost, obj = $obj"
  }
}
