// Stand-in for the Stream chat client's Call (io.getstream.result.call), which no registry serves:
// a deferred piece of work on the in-memory client, run when awaited, executed or enqueued.
package io.getstream.result.call

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.ApiError
import unnamed.ChannelEvent

class Call<T : Any>(private val work: () -> T) {

    /** Runs the work here; a thrown error comes back as a failure. */
    fun execute(): ChannelEvent =
        try {
            ChannelEvent.Success(work())
        } catch (e: Exception) {
            ChannelEvent.Failure(ApiError(e.message ?: e.toString(), e))
        }

    suspend fun await(): ChannelEvent = execute()

    /** Runs the work on the main thread's queue and hands the result to [callback]. */
    fun enqueue(callback: (ChannelEvent) -> Unit = {}) {
        scope.launch { callback(execute()) }
    }

    private companion object {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }
}
