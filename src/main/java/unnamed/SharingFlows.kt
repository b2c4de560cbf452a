@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SubscribedFlowCollector

/** How a shared flow collects its upstream: the upstream with its buffer operators fused in. */
class SharingConfig<T>(
    val flow: Flow<T>,
    val extraBufferCapacity: Int,
    val onBufferOverflow: BufferOverflow,
    val context: CoroutineContext,
)

/** A shared flow seen read-only, with the [job] that fills it (null when nothing does). */
class ReadOnlySharedFlow<T>(flow: SharedFlow<T>, val job: Job?) : SharedFlow<T> by flow

/** A state flow seen read-only, with the [job] that fills it (null when nothing does). */
class ReadOnlyStateFlow<T>(flow: StateFlow<T>, val job: Job?) : StateFlow<T> by flow

/** A shared flow that runs [action] on each collector as it subscribes, before any value. */
class TransformFlow<T>(
    private val sharedFlow: SharedFlow<T>,
    private val action: suspend FlowCollector<T>.() -> Unit,
) : SharedFlow<T> by sharedFlow {
    override suspend fun collect(collector: FlowCollector<T>): Nothing =
        sharedFlow.collect(SubscribedFlowCollector(collector, action))
}
