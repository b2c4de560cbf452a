package unnamed;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ConditionVariable;

/** media3's ConditionVariable, whose block() waits uninterruptibly (GuardedVideoSink waits for its player). */
public final class StartupLatch extends ConditionVariable {
    public StartupLatch(Clock clock) {
        super(clock);
    }

    @Override
    public synchronized void block() {
        blockUninterruptible();
    }
}
