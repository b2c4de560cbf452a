package unnamed;

import android.util.Log;

/** Logs a Play service client's connection steps and failed calls under its tag. */
public final class PlayCoreLogger {
    private final String tag;

    public PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    public void d(String message) {
        Log.d(tag, message);
    }

    public void logWarning(Throwable error, String call) {
        Log.w(tag, call + " failed", error);
    }
}
