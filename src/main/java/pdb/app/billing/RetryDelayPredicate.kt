package pdb.app.billing

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiException

// Retries API failures up to 10 times with a capped delay, except for codes starting with "E4".
internal class RetryDelayPredicate : suspend (FlowCollector<Any?>, Throwable, Long) -> Boolean {
    override suspend fun invoke(collector: FlowCollector<Any?>, e: Throwable, retry: Long): Boolean {
        // The delay grows 1000ms per retry, capped at 5000ms: retry 2 waits 2000ms, and retry 7
        // waits 5000ms.
        val duration = (1000 * retry).coerceAtMost(5000L)
        // The delay runs even when the answer is not to retry.
        delay(duration)
        if (retry < 10 && e is ApiException) {
            if (e.error.code.startsWith("E4")) {
                return false
            }
            return true
        }
        return false
    }
}
