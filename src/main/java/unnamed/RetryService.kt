/*
 * Repeats a suspending call until it returns Success, a failure isPermanent accepts, or a failure
 * the policy won't retry. The attempt number starts at 1 and goes with the error to both policy
 * methods.
 */
package unnamed

import kotlinx.coroutines.delay

public class RetryService internal constructor(
    private val retryPolicy: RetryPolicy2,
    private val isPermanent: (ApiError) -> Boolean = { false },
) {

    private val logger by lazyPluginLogger("CallRetryService")

    /**
     * Executes the given call with retry logic.
     */
    public suspend fun executeWithRetry(
        call: suspend () -> ChannelEvent,
    ): ChannelEvent {
        var attempt = 1
        while (true) {
            val result = call()
            when (result) {
                is ChannelEvent.Success -> return result
                is ChannelEvent.Failure -> {
                    val error = result.value

                    if (isPermanent(error)) {
                        return result
                    }

                    val shouldRetry = retryPolicy.shouldRetry(attempt, error)
                    // The delay is read even when no retry follows.
                    val timeout = retryPolicy.retryDelaySeconds(attempt, error)

                    if (shouldRetry) {
                        logger.i { "API call failed (attempt $attempt), retrying in $timeout seconds. Error was $error" }

                        // Seconds become milliseconds, so a delay of 3 waits 3000 ms before
                        // attempt becomes 2 for the next call.
                        delay(timeout.toLong() * 1000L)
                        attempt++
                    } else {
                        logger.i { "API call failed (attempt $attempt). Giving up for now, will retry when connection recovers. Error was $error" }

                        return result
                    }
                }
            }
        }
    }
}
