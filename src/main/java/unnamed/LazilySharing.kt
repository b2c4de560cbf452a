/*
 * A sharing policy that emits START once, when the subscriber count first goes above zero, and
 * never emits STOP.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

class LazilySharing : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> =
        flow {
            // Later counts, including drops to zero, emit nothing, so the shared upstream keeps
            // running.
            var started = false
            subscriptionCount.collect { count ->
                if (count > 0 && !started) {
                    started = true
                    emit(SharingCommand.START)
                }
            }
        }

    override fun toString(): String = "SharingStarted.Lazily"
}
