/*
 * Retry predicate that waits longer on each attempt, then retries only if the error is retryable.
 */
package pdb.app.chat

import kotlinx.coroutines.delay
import unnamed.NetworkUtils

class RetryDelay {
    suspend operator fun invoke(cause: Throwable, attempt: Long): Boolean {
        // wait 2 s per attempt
        delay(attempt * 2000L)
        return NetworkUtils.isRetryable(cause)
    }
}
