package unnamed

/**
 * How a failed chat call is retried (the Stream client's retry policy): whether to try again after
 * the given attempt, and how many seconds to wait first ([RetryService] waits that long).
 */
interface RetryPolicy2 {
    fun shouldRetry(attempt: Int, error: ApiError): Boolean

    fun retryDelaySeconds(attempt: Int, error: ApiError): Int
}
