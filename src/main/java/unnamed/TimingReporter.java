package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Collects the timings that TaskTimingListener records, by name. */
public final class TimingReporter {
    private final Map timings = new ConcurrentHashMap();

    public final Map getTimings() {
        return timings;
    }
}
