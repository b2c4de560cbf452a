/*
 * Declares a continuation: a coroutine context plus a resume callback taking a Result.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface CoroutineContinuation<T> {
    public val context: CoroutineContext
    public fun resumeWith(result: Result<T>)
}
