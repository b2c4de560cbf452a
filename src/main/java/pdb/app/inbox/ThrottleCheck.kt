package pdb.app.inbox

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Retry predicate: waits count seconds, then allows a retry while fewer than ten attempts were made.
internal class ThrottleCheck {
    suspend operator fun invoke(
        collector: FlowCollector<*>,
        cause: Throwable,
        count: Long
    ): Boolean {
        // Backoff grows linearly with the attempt count: attempt 0 retries at once, attempt 3
        // waits 3000 ms.
        delay(1000L * count)
        return count < 10L
    }
}
