/*
 * Provides a cancellable delay that runs on the context's own dispatcher timer when that
 * dispatcher implements Delay, and on a shared fallback timer otherwise. delay asks dispatcherOf
 * for a timer and passes it the continuation, and the timer resumes that continuation once the
 * time is up. The opt-in is needed because Delay is an internal kotlinx.coroutines interface.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

// Suspends until the coroutine is cancelled; never returns normally.
suspend fun awaitResume(): Nothing {
    suspendCancellableCoroutine<Nothing> { }
}

suspend fun delay(millis: Long) {
    // Zero or negative durations return at once, without suspending.
    if (millis <= 0) return
    suspendCancellableCoroutine<Unit> { continuation ->
        if (millis < Long.MAX_VALUE) {
            continuation.context.dispatcherOf()
                .scheduleResumeAfterDelay(millis, continuation)
        }
    }
}

fun CoroutineContext.dispatcherOf(): Delay {
    // The interceptor is usually the dispatcher, and only one that also implements Delay is used
    // as the timer.
    return this[ContinuationInterceptor] as? Delay ?: DefaultDelay
}

/** The timer of contexts whose dispatcher keeps no time: one daemon thread that resumes the waiters. */
private object DefaultDelay : Delay {
    private val timer = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "unnamed-delay").apply { isDaemon = true } }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val task = timer.schedule({ continuation.resume(Unit) }, timeMillis, TimeUnit.MILLISECONDS)
        // Cancelling the coroutine removes the pending task, and false means a resume that is
        // already running is not interrupted.
        continuation.invokeOnCancellation { task.cancel(false) }
    }
}
