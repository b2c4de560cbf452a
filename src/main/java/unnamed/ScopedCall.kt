/*
 * Decorates a stream call so that each of its results also reaches a suspending consumer, with its
 * work running under a child scope that can be cancelled. Both enqueue and await hand every result
 * to the consumer, and enqueue first passes it to the callback on the main dispatcher. Cancelling
 * stops the wrapped call, then every coroutine launched in that scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import unnamed.StreamCall.Callback

internal class ScopedCall(
    private val originalCall: StreamCall,
    parentScope: CoroutineScope,
    private val consumer: suspend (ChannelEvent) -> Unit
) : StreamCall {

    // Supervisor child of the parent's job, so this call can be cancelled on its own
    private val scope = parentScope + SupervisorJob(parentScope.coroutineContext.job)

    override fun enqueue(callback: Callback) {
        scope.launch {
            originalCall.enqueue {
                scope.launch {
                    // The callback finishes on Main before the consumer sees the same result.
                    withContext(Dispatchers.Main) {
                        callback.onResult(it)
                    }
                    consumer(it)
                }
            }
        }
    }

    override suspend fun await(): ChannelEvent {
        return StreamCall.runCatching {
            withContext(scope.coroutineContext) {
                originalCall.await().also {
                    consumer(it)
                }
            }
        }
    }

    override fun cancel() {
        originalCall.cancel()
        scope.coroutineContext.cancel()
    }
}
