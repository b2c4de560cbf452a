/*
 * Builds a debug message for a board cache read. The elapsed time is measured when invoke runs,
 * not when the object is created.
 */
package pdb.app.profilebase.board.explore

import android.os.SystemClock
import pdb.app.base.common.Cache

class CacheBoardsLogMessage(
    private val type: Cache.Type,
    private val filename: String,
    private val startTime: Long,
    private val obj: Any?,
) : () -> String {
    override fun invoke(): String {
        val cost = SystemClock.uptimeMillis() - startTime
        return "loadFromCache $type [$filename] cost = $cost, obj = $obj"
    }
}
