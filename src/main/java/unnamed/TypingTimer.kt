package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One user's typing-start event, kept while the user types: after [timeoutMillis] without a newer
 * start, [onExpire] gets the user's id. [cancel] stops the wait.
 */
class TypingTimer(
    scope: CoroutineScope,
    val typingStart: TypingStartEvent,
    val userId: String,
    timeoutMillis: Long,
    onExpire: (String) -> Unit,
) {
    private val job = scope.launch {
        delay(timeoutMillis)
        onExpire(userId)
    }

    fun cancel() {
        job.cancel()
    }
}
