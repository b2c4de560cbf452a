/*
 * Writes the whole seconds left until expiredAt once per second, stopping when cancelled or when
 * the value goes negative.
 */
package unnamed

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.countDownLoop(
    expiredAt: Long,
    value: MutableLongState,
) {
    while (isActive && value.longValue >= 0L) {
        value.longValue = (expiredAt - System.currentTimeMillis()) / 1000L
        delay(1000L)
    }
}
