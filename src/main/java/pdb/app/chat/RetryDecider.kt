/*
 * Sleeps one second per attempt (attempt 3 waits 3000 ms), then returns true only below 5.
 */
package pdb.app.chat

import kotlinx.coroutines.delay

class RetryDecider {
    suspend fun decide(cause: Throwable?, attempt: Long): Boolean {
        delay(1000L * attempt)
        return attempt < 5
    }
}
