/*
 * Builds coroutines that produce into a channel with a chosen buffer size, overflow policy, start
 * mode and completion callback. It also offers a suspend helper that parks a producer until its
 * channel closes and then runs cleanup. produceWithConfig creates the channel, wraps it in a
 * ProducerCoroutine and starts the block. produceSuspending is a shorthand that fixes the overflow
 * policy to suspend. The file-wide suppression lets the code reach internal kotlinx members such
 * as ProducerCoroutine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel

public suspend inline fun <E> ProducerScope<E>.awaitMapClose(crossinline block: () -> Unit) {
    // Comparing the caller's Job with the receiver lets this run only inside the producer
    // coroutine itself.
    check(kotlin.coroutines.coroutineContext[Job] === this) {
        "awaitClose() can only be invoked from the producer context"
    }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose {
                cont.resume(Unit)
            }
        }
    } finally {
        // Running block in finally means cleanup happens both after a normal close and after
        // cancellation of the wait.
        block()
    }
}

fun <E> CoroutineScope.produceWithConfig(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((ex: Throwable?) -> Unit)? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = Channel<E>(capacity, onBufferOverflow)
    val newContext = newCoroutineContext(context)
    val coroutine = ProducerCoroutine(newContext, channel)
    // The handler gets the throwable that ended the producer, or null on normal completion.
    onCompletion?.let { coroutine.invokeOnCompletion(handler = it) }
    coroutine.start(start, coroutine, block)
    // The producer coroutine is returned as the ReceiveChannel, so consumers read from it
    // directly.
    return coroutine
}

public fun <E> CoroutineScope.produceSuspending(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> = produceWithConfig(
    context, capacity, BufferOverflow.SUSPEND, CoroutineStart.DEFAULT, null, block = block
)
