package unnamed;

import io.grpc.internal.LongCounter;
import java.util.concurrent.atomic.LongAdder;

/** Makes the counters that RequestMetrics ticks (gRPC keeps its own LongCounterFactory package-private). */
public final class LongCounters {
    private LongCounters() {
    }

    public static LongCounter create() {
        LongAdder adder = new LongAdder();
        return new LongCounter() {
            @Override
            public void add(long delta) {
                adder.add(delta);
            }

            @Override
            public long value() {
                return adder.sum();
            }
        };
    }
}
