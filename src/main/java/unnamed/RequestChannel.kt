package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Requests from a screen to its view model: send never suspends; with a full buffer the
 * overflow policy decides which request is dropped, and the last replay ones reach a late
 * collector.
 */
class RequestChannel<T>(capacity: Int, replay: Int, overflow: BufferOverflow) {
    private val requests = MutableSharedFlow<T>(replay, capacity, overflow)

    fun send(request: T) {
        requests.tryEmit(request)
    }

    fun flow(): Flow<T> = requests
}

/** The requests sent from now on (and the replayed ones). */
fun <T> RequestChannel<T>.asFlow(): Flow<T> = flow()
