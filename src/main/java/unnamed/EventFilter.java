package unnamed;

import android.os.Bundle;

/** Sees each measurement event before it is logged (added to and removed from a MeasurementSink). */
public interface EventFilter {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
