/*
 * Runs one lazily built StreamCall and lets all concurrent awaits share it. The first await
 * creates a lazy async job and stores it, and every later caller awaits that same Deferred until
 * it is cleared. When the run completes or is canceled, the stored job is cleared and onFinished
 * is called. enqueue wraps await and delivers results on the main dispatcher, except the canceled
 * error.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference

/**
 * Wraps one lazily built StreamCall so that concurrent awaits share a single run, and calls onFinished
 * once that run completes or is canceled.
 */
class AsyncCall(
    scope: CoroutineScope,
    private val callBuilder: () -> StreamCall,
    private val onFinished: () -> Unit,
) : StreamCall {

    /**
     * The SupervisorJob is a child of the caller's job, so canceling the caller's scope also
     * cancels this one, and a failed child does not cancel its siblings.
     */
    private val scope: CoroutineScope = scope + SupervisorJob(scope.coroutineContext.job)
    private val sharedDeferred = AtomicReference<Deferred<ChannelEvent>?>()
    private val activeCall = MutableStateFlow<StreamCall?>(null)

    override fun enqueue(callback: StreamCall.Callback) {
        scope.launch {
            val result = await().takeUnless { isCanceledError(it) }
            if (result != null) {
                withContext(Dispatchers.Main) {
                    callback.onResult(result)
                }
            }
        }
    }

    override suspend fun await(): ChannelEvent = StreamCall.runCatching {
        // When two awaits race, updateAndGet keeps whichever Deferred was stored first. The other
        // caller cancels its own job, which was never started, so callBuilder runs only once.
        val response = sharedDeferred.get() ?: scope.async(start = CoroutineStart.LAZY) {
                val call = callBuilder()
                activeCall.value = call
                // Clearing sharedDeferred after the result arrives lets the next await build a
                // fresh call.
                call.await().also { notifyFinishedIfIdle() }
            }.let { created ->
                sharedDeferred.updateAndGet { it ?: created }!!.also { if (it !== created) created.cancel() }
            }
        response.await()
    }

    override fun cancel() {
        activeCall.value?.cancel()
        scope.coroutineContext.cancel()
        notifyFinishedIfIdle()
    }

    fun newCall(): StreamCall {
        return callBuilder()
    }

    private fun notifyFinishedIfIdle() {
        // getAndSet(null) lets only the caller that clears a stored job fire onFinished. A cancel
        // after completion therefore does not fire it a second time.
        if (sharedDeferred.getAndSet(null) != null) {
            onFinished()
        }
    }

    private fun isCanceledError(result: ChannelEvent): Boolean {
        return result == StreamCall.callCanceledError()
    }
}
