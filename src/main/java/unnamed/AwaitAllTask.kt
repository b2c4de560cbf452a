package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

/**
 * Awaits every one of [deferreds] (kotlinx's `awaitAll`): their values in order, or the first
 * failure as soon as one fails.
 */
class AwaitAllTask<T>(private val deferreds: Array<out Deferred<T>>) {
    suspend fun await(): List<T> = deferreds.asList().awaitAll()
}
