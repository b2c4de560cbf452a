package unnamed

/**
 * How a failed chat call is retried (the Stream client's retry policy): whether to try again after
 * the given attempt, and how long to wait first ([RetryService] hands that to `delay`, so it counts
 * milliseconds, as the client's policy does).
 */
interface RetryPolicy2 {
    fun shouldRetry(attempt: Int, error: ApiError): Boolean

    fun retryDelaySeconds(attempt: Int, error: ApiError): Int
}
