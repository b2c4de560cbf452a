package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Requests to bring the connect tab's feed back to its top (e.g. the IRL tab tapped again). */
object EventHub {
    private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 8)

    fun events(): Flow<Unit> = events

    fun post() {
        events.tryEmit(Unit)
    }
}
