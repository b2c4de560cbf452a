package unnamed

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

/**
 * Counts [remainingSeconds] down to the [target] time (ms) once a second, from the clock each time
 * so a late tick doesn't drift, and stops at zero.
 */
suspend fun CountDownTicker(target: Long, remainingSeconds: MutableLongState) {
    while (remainingSeconds.longValue > 0) {
        delay(1000)
        remainingSeconds.longValue = ((target - System.currentTimeMillis()) / 1000).coerceAtLeast(0)
    }
}

/** The same count down, for a day still to come. */
suspend fun CountDownLoop(target: Long, remainingSeconds: MutableLongState) = CountDownTicker(target, remainingSeconds)
