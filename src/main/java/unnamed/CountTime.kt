package unnamed

import android.os.SystemClock

// A time value paired with a token that defaults to the uptime at creation.

data class CountTime(
    val time: Long,
    val token: Long = SystemClock.uptimeMillis(),
)
