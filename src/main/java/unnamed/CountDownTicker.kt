/*
 * Counts down whole seconds to expiredAt each second until cancelled or negative.
 */
package unnamed

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.countDownTicker(
    expiredAt: Long,
    countDown: MutableLongState,
) {
    while (isActive && countDown.longValue >= 0) {
        // Division truncates, so 500 ms past expiry still shows 0.
        countDown.longValue = (expiredAt - System.currentTimeMillis()) / 1000
        delay(1000)
    }
}
