package unnamed;

import android.content.SharedPreferences;

/**
 * The measurement service's stored state, as far as RetryScheduler reads it: whether a trigger URI
 * registration retry is pending, kept in the service's preferences.
 */
public final class MeasurementStore {
    public final Flag retryPending;

    public MeasurementStore(SharedPreferences preferences) {
        this.retryPending = new Flag(preferences, "trigger_uri_retry_pending", false);
    }

    /** A boolean kept in preferences under its key, its default while it was never set. */
    public static final class Flag {
        private final SharedPreferences preferences;
        private final String key;
        private final boolean defaultValue;

        public Flag(SharedPreferences preferences, String key, boolean defaultValue) {
            this.preferences = preferences;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public boolean get() {
            return preferences.getBoolean(key, defaultValue);
        }

        public void set(boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
