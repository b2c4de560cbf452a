package pdb.app.user.irl

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Retry predicate for a flow: waits 20 ms per attempt (capped at 20 attempts) and retries only the first failure. */
internal class HomeFeedsViewModelSuspendingDelayCoroutine {
    suspend operator fun invoke(
        flow: FlowCollector<*>,
        cause: Throwable,
        attempt: Long
    ): Boolean {
        // Attempt 0 waits 0 ms and retries; attempt 1 waits 20 ms and then stops. The cap keeps
        // any wait at or under 400 ms.
        delay(20 * attempt.coerceAtMost(20L))
        return attempt < 1
    }
}
