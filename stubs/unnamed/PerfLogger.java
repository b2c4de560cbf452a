// Stand-in for Firebase Performance's logger (AndroidLogger; the SDK is not served by the
// registry): writes to the FirebasePerformance log tag.
package unnamed;

import android.util.Log;

public final class PerfLogger {
    private static final PerfLogger INSTANCE = new PerfLogger();

    private PerfLogger() {
    }

    public static PerfLogger getInstance() {
        return INSTANCE;
    }

    public void warn(String message) {
        Log.w("FirebasePerformance", message);
    }
}
