/*
 * Turns a cold flow into a hot SharedFlow or StateFlow that is fed by a launched collector.
 * resolveSharingConfig first strips fusible buffer or flowOn operators and turns their capacity,
 * overflow policy and context into buffer settings for the hot flow. shareIn and stateIn create
 * that flow, run launchSharing in the given scope, and return it wrapped with the job as a
 * read-only view. first(scope) instead waits for the upstream's first value and builds a StateFlow
 * from it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.NO_VALUE
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator

public fun<T> toReadOnlyFlow(sharedFlow: MutableSharedFlow<T>): SharedFlow<T> =
    ReadOnlySharedFlow(sharedFlow, null)

public fun<T> toReadOnlyStateFlow(stateFlow: MutableStateFlow<T>): StateFlow<T> {
    return ReadOnlyStateFlow(stateFlow, null)
}

public fun<T> Flow<T>.resolveSharingConfig(replay: Int): SharingConfig<T> {
    // Tops the buffer up so that replay plus extra equals the default channel capacity, or adds
    // nothing if replay already reaches it. With the usual default of 64, replay 1 gives 63.
    val defaultExtraCapacity = replay.coerceAtLeast(Channel.CHANNEL_DEFAULT_CAPACITY) - replay
    if (this is ChannelFlowOperator<*, T>) {
        val upstream = dropChannelOperators()
        if (upstream != null) {
            val onBufferOverflow = this.onBufferOverflow
            val capacity = this.capacity
            // An explicit capacity such as buffer(10) is used as is. A suspending default buffer
            // gets the default extra capacity and a suspending rendezvous gets none. A dropping
            // policy with replay 0 gets one slot, because MutableSharedFlow rejects a non-suspend
            // policy when the total buffer is zero.
            val extraBufferCapacity = when {
                // -3, -2 and 0 are the optional, buffered and rendezvous capacities
                capacity != -3 && capacity != -2 && capacity != 0 -> capacity
                onBufferOverflow == BufferOverflow.SUSPEND -> if (capacity == 0) 0 else defaultExtraCapacity
                replay == 0 -> 1
                else -> 0
            }
            return SharingConfig(
                upstream, extraBufferCapacity, onBufferOverflow, context
            )
        }
    }
    // A non-fusible flow is collected as is, in the scope's own context, and emitters suspend when
    // the buffer is full.
    return SharingConfig(
        this, defaultExtraCapacity, BufferOverflow.SUSPEND, EmptyCoroutineContext
    )
}

public fun<T> Flow<T>.shareIn(
    scope: CoroutineScope,
    started: SharingStarted,
    replay: Int
): SharedFlow<T> {
    val configSet = resolveSharingConfig(replay)
    val shared = MutableSharedFlow<T>(replay, configSet.extraBufferCapacity, configSet.onBufferOverflow)
    val job = scope.launchSharing(
        configSet.context, configSet.flow, shared, started, initialValue = NO_VALUE
    )
    return ReadOnlySharedFlow(shared, job)
}

public fun <T> Flow<T>.stateIn(
    scope: CoroutineScope,
    started: SharingStarted,
    initialValue: T
): StateFlow<T> {
    // Replay 1 matches a StateFlow, which always holds one current value.
    val configSet = resolveSharingConfig(1)
    val state = StateFlowFactory.create(initialValue)
    val job = scope.launchSharing(
        configSet.context, configSet.flow, state, started, initialValue = initialValue
    )
    return ReadOnlyStateFlow(state, job)
}

suspend fun <T> Flow<T>.first(scope: CoroutineScope): StateFlow<T> {
    val configSet = resolveSharingConfig(1)
    val result = CompletableDeferred<StateFlow<T>>()
    scope.launchResultCollection(configSet.context, configSet.flow, result)
    // Suspends until the upstream's first emission; after that, later values keep updating the
    // returned StateFlow from the launched coroutine.
    return result.await()
}

/**
 * Eagerly is dispatched normally. Every other policy starts undispatched, so the coroutine runs in
 * the caller until it first suspends on the subscription count or on the command flow.
 */
public fun <T> CoroutineScope.launchSharing(
    context: CoroutineContext,
    upstream: Flow<T>,
    shared: MutableSharedFlow<T>,
    started: SharingStarted,
    initialValue: Any?
): Job = launch(
    context = context,
    start = if (started == SharingStarted.Eagerly) CoroutineStart.DEFAULT else CoroutineStart.UNDISPATCHED
) {
    when {
        started === SharingStarted.Eagerly -> {
            // start collecting right away
            upstream.collect(shared)
        }

        started === SharingStarted.Lazily -> {
            // wait for the first subscriber, then start collecting
            shared.subscriptionCount.first { it > 0 }
            upstream.collect(shared)
        }

        else -> {
            @Suppress("EXPERIMENTAL_API_USAGE")
            started.command(shared.subscriptionCount)
                .distinctUntilChanged() // only changes in command have effect
                .collectLatest { // cancels block on new emission
                    when (it) {
                        SharingCommand.START -> upstream.collect(shared) // can be cancelled
                        SharingCommand.STOP -> { /* just cancel and do nothing else */ }
                        SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                            // Without an initial value the replay cache is cleared; with one, as
                            // stateIn passes, the flow is set back to that value.
                            if (initialValue === NO_VALUE) shared.resetReplayCache() else {
                                @Suppress("UNCHECKED_CAST")
                                shared.tryEmit(initialValue as T)
                            }
                        }
                    }
                }
        }
    }
}


public fun<T> CoroutineScope.launchResultCollection(
    context: CoroutineContext,
    upstream: Flow<T>,
    result: CompletableDeferred<StateFlow<T>>
) {
    launch(context = context) {
        try {
            var element: MutableStateFlow<T>? = null
            upstream.collect { value ->
                val current = element
                // The first value creates the state and completes the deferred with it and this
                // collecting job; each later value only overwrites it.
                if (current != null) current.value = value
                else {
                    val state = StateFlowFactory.create(value)
                    result.complete(ReadOnlyStateFlow(state, coroutineContext.job))
                    element = state
                }
            }
        } catch (e: Throwable) {
            // A failure before the first value reaches whoever awaits the result, and rethrowing
            // also fails the collecting coroutine in its scope.
            result.completeExceptionally(e)
            throw e
        }
    }


}

/**
 * Wraps this shared flow together with action in a TransformFlow.
 */
public fun <T> SharedFlow<T>.transformFlow(action: suspend FlowCollector<T>.() -> Unit): SharedFlow<T> =
  TransformFlow(this, action)
