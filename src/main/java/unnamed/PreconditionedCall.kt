/*
 * Guards a stream call with a suspending precondition: only a Success lets the wrapped call run,
 * otherwise that result is returned instead. Work runs in a private supervisor scope under the
 * caller's job, and cancel tears that scope down.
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
import unnamed.ChannelEvent as Response
import unnamed.StreamCall as Call

/**
 * Composition for a [Call], accompanied with a [precondition] function for making sure
 * that the call should be dispatched at a certain state.
 *
 * @see precondition.
 * */
class PreconditionedCall(
    private val originalCall: Call,
    scope: CoroutineScope,
    private val precondition: suspend () -> Response
) : Call {

    // Own supervisor job, parented to the given scope's job
    private val scope = scope + SupervisorJob(scope.coroutineContext.job)

    override fun enqueue(callback: Call.Callback) {
        scope.launch {
            // On Failure the wrapped call is never enqueued; the callback gets a new Failure
            // carrying the same value.
            when (val failed = precondition()) {
                is Response.Success -> originalCall.enqueue(object : Call.Callback {
                    override fun onResult(result: Response) {
                        // Relaunched in the private scope so delivery reaches Main and is skipped
                        // if cancel has already run.
                        scope.launch { dispatchResult(result, callback) }
                    }
                })
                is Response.Failure -> dispatchResult(Response.Failure(failed.value), callback)
            }
        }
    }

    override suspend fun await(): Response = Call.runCatching {
        // Uses the private scope's context so cancel() also aborts an await in progress.
        withContext(scope.coroutineContext) {
            val preconditionResult = precondition()
            if (preconditionResult is Response.Success) {
                originalCall.await()
            } else {
                preconditionResult
            }
        }
    }

    override fun cancel() {
        originalCall.cancel()
        scope.coroutineContext.cancel()
    }

    private suspend fun dispatchResult(result: Response, callback: Call.Callback) {
        // Callbacks from both enqueue branches run on Main.
        withContext(Dispatchers.Main) {
            callback.onResult(result)
        }
    }
}
