// Stand-in for Firebase Performance's AndroidLogger (not served by the registry), as
// MemoryMetricCollector calls it: warnings under its tag.
package unnamed;

import android.util.Log;

public final class PerfLogger {
    private static final PerfLogger INSTANCE = new PerfLogger();

    public static PerfLogger getInstance() {
        return INSTANCE;
    }

    public void warn(String message) {
        Log.w("FirebasePerformance", message);
    }
}
