/*
 * Describes a load at a list position, stamped with uptime.
 */
package unnamed

import android.os.SystemClock

data class LoadRequest(
    val position: Int,
    val timestamp: Long = SystemClock.uptimeMillis(),
    val reset: Boolean = false,
) {
    val isReset: Boolean get() = reset
}
