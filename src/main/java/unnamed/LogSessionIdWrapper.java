package unnamed;

import android.media.metrics.LogSessionId;

/** Holds a platform LogSessionId (API 31 and above) for SessionIdHolder; media3 keeps its own private. */
public final class LogSessionIdWrapper {
    public final LogSessionId logSessionId;

    public LogSessionIdWrapper(LogSessionId logSessionId) {
        this.logSessionId = logSessionId;
    }
}
