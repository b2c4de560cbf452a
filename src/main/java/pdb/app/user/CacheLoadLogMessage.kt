/*
 * Builds a cache-load log line lazily, so the elapsed time is measured only when the logger
 * invokes it.
 */
package pdb.app.user

import android.os.SystemClock
import pdb.app.base.common.Cache

internal class CacheLoadLogMessage(
	private val type: Cache.Type,
	private val filename: String,
	private val startTime: Long,
	private val data: Any?,
) : () -> String {
	override fun invoke(): String {
		val cost = SystemClock.uptimeMillis() - startTime
		return "loadFromCache $type [$filename] cost = $cost, obj = $data"
	}
}
