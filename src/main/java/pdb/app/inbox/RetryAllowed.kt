package pdb.app.inbox

import kotlinx.coroutines.delay

// Waits one second per attempt and allows retrying until the tenth attempt.
internal suspend fun isRetryAllowed(retryCount: Long): Boolean {
    delay(1000 * retryCount)
    return retryCount < 10
}
