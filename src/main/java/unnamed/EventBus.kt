package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * App-wide events: post() hands an event to every collector running at that moment (events are
 * not kept for later collectors).
 */
object EventBus {
    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    val flow: SharedFlow<Any>
        get() = events

    @JvmStatic
    fun post(event: Any) {
        events.tryEmit(event)
    }

    /** Runs [block] for each event posted from now on; suspends until cancelled. */
    suspend fun subscribe(block: suspend (Any) -> Unit) {
        events.collect { block(it) }
    }

    suspend fun observe(block: suspend (Any) -> Unit) = subscribe(block)

    suspend fun collect(block: suspend (Any) -> Unit) = subscribe(block)
}
