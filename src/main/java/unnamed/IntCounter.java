/*
 * Integer state flow built on a shared flow that replays one value and drops the oldest on
 * overflow, so it always holds the latest count, which starts at the seed.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

public final class IntCounter extends SharedFlowImpl implements StateFlow {
    public IntCounter(int seedValue) {
        // A replay of 1 with DROP_OLDEST keeps only the newest value, which getValue then reads
        // back.
        super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        this.tryEmit(seedValue);
    }

    @Override
    public Integer getValue() {
        Integer value;
        synchronized(this) {
            value = ((Number)this.getLastReplayedLocked()).intValue();
        }
        return value;
    }

    /**
     * The read and the emit happen under the same lock that getValue uses, so two concurrent
     * increments cannot both start from the same value. For example, a seed of 5 followed by
     * increaseBy(3) emits 8.
     */
    public final boolean increaseBy(int count) {
        synchronized(this) {
            return this.tryEmit(((Number)this.getLastReplayedLocked()).intValue() + count);
        }
    }
}
