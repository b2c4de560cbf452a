package unnamed

import android.os.SystemClock
import pdb.app.network.bean.Error

/**
 * A Event indicating some Error with Auth state.
 */
data class AuthInvalidEvent(
    val error: Error?,
    val timestamp: Long = SystemClock.uptimeMillis()
) : BoardEvent()
