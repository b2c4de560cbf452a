/*
 * Retries a flow up to four times, but not on cancellation or on HTTP codes of 400 and above; any
 * other error is retried.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retry
import retrofit2.HttpException
import java.util.concurrent.CancellationException

fun <T> Flow<T>.retryTransient(): Flow<T> = retry(retries = 4) { cause ->
    if (cause is CancellationException) {
        false
    } else (cause as? HttpException)?.code()?.let {
        it < 400
    } ?: true
}
