@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.MODE_CANCELLABLE
import kotlinx.coroutines.MODE_CANCELLABLE_REUSABLE
import kotlinx.coroutines.MODE_UNDISPATCHED
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.runUnconfinedEventLoop

@Suppress("NOTHING_TO_INLINE")
internal inline fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    val delegate = this.delegate
    val undispatched = mode == MODE_UNDISPATCHED
    // Direct dispatch needs a DispatchedContinuation and matching cancellability. Otherwise a
    // cancellable resume could be run through a non-cancellable path, or the reverse.
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isCancellableMode == resumeMode.isCancellableMode) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        // If the dispatcher says no dispatch is needed, the task runs on the current thread
        // through the unconfined event loop, not the dispatcher.
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            resumeUnconfined()
        }
    } else {
        // delegate is not a DispatchedContinuation, the cancellable modes differ,
        // or undispatched mode was requested
        resume(delegate, undispatched)
    }
}

internal fun <T> DispatchedTask<T>.resume(delegate: Continuation<T>, useMode: Boolean) {
    // use delegate
    val state = takeState()
    // A non-null exception means the stored state is a failure, so getSuccessfulResult is only
    // read on success.
    val exception = getExceptionalResult(state)
    val result = if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult<T>(state))
    when {
        // In undispatched mode the delegate must be a DispatchedContinuation, or this cast throws.
        useMode -> (delegate as DispatchedContinuation<T>).resumeUndispatchedWith(result)
        else -> delegate.resumeWith(result)
    }
}

internal val Int.isCancellableMode get() = this == MODE_CANCELLABLE || this == MODE_CANCELLABLE_REUSABLE

internal val Int.isReusableMode get() = this == MODE_CANCELLABLE_REUSABLE

@Suppress("NOTHING_TO_INLINE")
internal inline fun DispatchedTask<*>.resumeUnconfined() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    // Nested unconfined resumes are queued on the active loop rather than run recursively. This
    // bounds stack depth.
    if (eventLoop.isUnconfinedLoopActive) {
        // When unconfined loop is active -- hand the continuation over to it
        eventLoop.dispatchUnconfined(this)
    } else {
        // Otherwise, run the unconfined event loop on this thread
        runUnconfinedEventLoop(eventLoop) {
            resume(delegate, useMode = true)
        }
    }
}
