package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

/**
 * Wraps one lazily built Call2 so that concurrent awaits share a single run, and calls onFinished
 * once that run completes or is canceled.
 */
class AsyncCall(
    scope: CoroutineScope,
    private val callBuilder: () -> Call2,
    private val onFinished: () -> Unit,
) : Call2 {

    /**
     * The supervisor is a child of the caller's job: one failing child does not cancel the others,
     * and cancel() stops only this call, not the caller's scope.
     */
    private val scope: CoroutineScope = scope + SupervisorJob(scope.coroutineContext.job)
    /**
     * Holds the in-flight request while it runs and is cleared when it finishes, so a later await
     * starts a new call.
     */
    private val sharedDeferred: SharedValue<Deferred<Response2>> = SharedValue()
    private val activeCall: MutableValue<Call2?> = mutableValueOf(null)

    override fun enqueue(callback: Call2.Callback) {
        scope.launch {
            // A canceled call never reaches the callback.
            val result = await().takeUnless { isCanceledError(it) }
            if (result != null) {
                withContext(DispatcherProvider.main) {
                    callback.onResult(result)
                }
            }
        }
    }

    override suspend fun await(): Response2 = Call2.runCancellable {
        val response = sharedDeferred.getOrCreate {
            scope.async {
                val call = callBuilder()
                activeCall.value = call
                call.await().also { notifyFinishedIfIdle() }
            }
        }
        response.await()
    }

    override fun cancel() {
        activeCall.value?.cancel()
        scope.coroutineContext.cancel()
        notifyFinishedIfIdle()
    }

    /**
     * Builds a separate call that shares none of this instance's state.
     */
    fun newCall(): Call2 {
        return callBuilder()
    }

    private fun notifyFinishedIfIdle() {
        // onFinished fires only when clear() reports true.
        if (sharedDeferred.clear()) {
            onFinished()
        }
    }

    private fun isCanceledError(result: Response2): Boolean {
        return result == Call2.callCanceledError()
    }
}
