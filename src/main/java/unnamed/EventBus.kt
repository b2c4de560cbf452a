package unnamed

import android.os.Handler
import android.os.Looper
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

    /** Posts the event after [delayMillis], on the main thread. */
    @JvmStatic
    fun post(event: Any, delayMillis: Long) {
        Handler(Looper.getMainLooper()).postDelayed({ post(event) }, delayMillis)
    }

    /** Runs [block] for each event posted from now on; suspends until cancelled. */
    suspend fun subscribe(block: suspend (Any) -> Unit) {
        events.collect { block(it) }
    }

    suspend fun observe(block: suspend (Any) -> Unit) = subscribe(block)

    suspend fun collect(block: suspend (Any) -> Unit) = subscribe(block)
}
