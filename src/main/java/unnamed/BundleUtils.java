package unnamed;

import android.os.Bundle;

/** Bundle helpers. */
public abstract class BundleUtils {
    /** The bundle stored under key, or a new empty one when there is none. */
    public static Bundle getOrCreateBundle(Bundle bundle, String key) {
        Bundle nested = bundle.getBundle(key);
        return nested == null ? new Bundle() : nested;
    }
}
