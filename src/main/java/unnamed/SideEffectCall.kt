package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

/**
 * Wraps [originalCall] so that [sideEffect] runs before the call is enqueued or awaited.
 */
internal class SideEffectCall(
    private val originalCall: StreamCall,
    scope: CoroutineScope,
    private val sideEffect: suspend () -> Unit,
) : StreamCall {

    // Child scope under a supervisor job so that cancelling this call leaves the parent scope alive.
    private val scope = scope + SupervisorJob(scope.coroutineContext.job)

    /**
     * The side effect runs inside a coroutine, so enqueue returns immediately; the callback fires
     * only after sideEffect completes.
     */
    override fun enqueue(callback: StreamCall.Callback) {
        scope.launch {
            sideEffect()
            originalCall.enqueue {
                // Responses are re-dispatched to the main dispatcher, so callers may touch UI
                // state in onResponse.
                scope.launch(Dispatchers.Main) {
                    callback.onResult(it)
                }
            }
        }
    }

    override suspend fun await(): ChannelEvent {
        return StreamCall.runCatching {
            // Running in this scope makes cancel() also cancel an in-flight sideEffect or await.
            withContext(scope.coroutineContext) {
                sideEffect()
                originalCall.await()
            }
        }
    }

    override fun cancel() {
        originalCall.cancel()

        // Cancels only this child scope; the parent scope stays active.
        scope.coroutineContext.cancel()
    }
}
