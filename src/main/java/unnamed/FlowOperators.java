/*
 * Kotlin flow operators. buffer and conflate add a channel stage with a chosen capacity and
 * overflow policy. flowOn moves upstream work to another context. A FusibleFlow is fused so
 * settings merge into its existing channel; any other flow is wrapped in ChannelFlowOperatorImpl.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl;
import kotlinx.coroutines.flow.internal.FusibleFlow;

public abstract class FlowOperators {
    // Capacity -2 means BUFFERED, -1 means CONFLATED.
    public static final Flow buffer(Flow flow, int capacity, BufferOverflow overflow) {
        BufferOverflow overflow2;
        int capacity2 = 0;
        // Any negative capacity other than the two special constants is rejected before a stage is
        // built.
        if (capacity < 0 && capacity != Channel.BUFFERED && capacity != Channel.CONFLATED) {
            throw new IllegalArgumentException(("Buffer size should be non-negative, BUFFERED, or CONFLATED, but was " + capacity).toString());
        }
        if (capacity == Channel.CONFLATED) {
            // CONFLATED accepts only the SUSPEND policy; any other policy throws.
            if (overflow != BufferOverflow.SUSPEND) {
                throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
            }
            // Conflation becomes capacity 0 with DROP_OLDEST, so only the newest value is kept
            // when the collector is slow.
            overflow2 = BufferOverflow.DROP_OLDEST;
        } else {
            capacity2 = capacity;
            overflow2 = overflow;
        }
        // Both paths use the empty context, so buffer changes only capacity and overflow, never
        // the dispatcher.
        return flow instanceof FusibleFlow ? ((FusibleFlow) flow).fuse(EmptyCoroutineContext.INSTANCE, capacity2, overflow2) : new ChannelFlowOperatorImpl(flow, EmptyCoroutineContext.INSTANCE, capacity2, overflow2);
    }

    /**
     * Throws IllegalArgumentException when the context holds a Job, because a flow's own
     * collection controls its lifetime.
     */
    public static final void checkNoJob(CoroutineContext coroutineContext) {
        if (coroutineContext.get(Job.Key) == null) {
            return;
        }
        throw new IllegalArgumentException(("Flow context cannot contain job in it. Had " + coroutineContext).toString());
    }

    public static Flow bufferWithDefaults(Flow flow, int capacity, BufferOverflow overflow, int mask, Object obj) {
        // Bit 0 of mask replaces capacity with BUFFERED, and bit 1 replaces overflow with SUSPEND.
        // Other arguments pass through unchanged.
        if ((mask & 1) != 0) {
            capacity = Channel.BUFFERED;
        }
        if ((mask & 2) != 0) {
            overflow = BufferOverflow.SUSPEND;
        }
        return buffer(flow, capacity, overflow);
    }

    public static final Flow conflate(Flow flow) {
        // Mask 2 swaps the null overflow for SUSPEND, so the CONFLATED check in buffer passes.
        return bufferWithDefaults(flow, Channel.CONFLATED, null, 2, null);
    }

    public static final Flow flowOn(Flow flow, CoroutineContext coroutineContext) {
        checkNoJob(coroutineContext);
        // A context equal to EmptyCoroutineContext.INSTANCE returns the flow as is, with no new stage.
        if (!Intrinsics.areEqual(coroutineContext, EmptyCoroutineContext.INSTANCE)) {
            // OPTIONAL_CHANNEL adds a channel only if the context switch requires one, with
            // SUSPEND as the overflow policy.
            return flow instanceof FusibleFlow ? ((FusibleFlow) flow).fuse(coroutineContext, Channel.OPTIONAL_CHANNEL, BufferOverflow.SUSPEND) : new ChannelFlowOperatorImpl(flow, coroutineContext, Channel.OPTIONAL_CHANNEL, BufferOverflow.SUSPEND);
        }
        return flow;
    }
}
