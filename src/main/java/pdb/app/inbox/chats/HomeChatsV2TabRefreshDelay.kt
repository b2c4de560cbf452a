package pdb.app.inbox.chats

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.min

// Waits the given number of seconds, capped at ten seconds, and always asks for a retry.
private suspend fun homeChatsV2TabRefreshDelay(
    collector: FlowCollector<*>,
    cause: Throwable,
    seconds: Long
): Boolean {
    // Seconds become milliseconds before the cap, so 3 waits 3000 ms and 30 waits 10000 ms.
    delay(min(seconds * 1000, 10000L))
    return true
}
