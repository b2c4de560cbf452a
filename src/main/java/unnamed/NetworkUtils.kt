package unnamed

import java.io.IOException

object NetworkUtils {
    /** Whether a failed request is worth trying again: a network failure (timeouts included). */
    fun isRetryable(cause: Throwable): Boolean =
        generateSequence(cause) { it.cause }.take(8).any { it is IOException }
}
