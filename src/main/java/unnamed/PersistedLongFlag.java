/*
 * A long setting stored in SharedPreferences under a non-empty key, read lazily once and then
 * cached in memory.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.content.SharedPreferences;

public final class PersistedLongFlag {

    public final PrefsOwner storage;

    public final String key;

    public final long defaultValue;

    public long cachedValue;

    public boolean loaded;

    public PersistedLongFlag(PrefsOwner storage, String key, long defaultValue) {
        this.storage = storage;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue() {
        // Only the first call reads preferences, returning defaultValue if the key is absent;
        // later calls return the cache.
        if (!loaded) {
            loaded = true;
            cachedValue = storage.getPreferences().getLong(key, defaultValue);
        }
        return cachedValue;
    }

    public final void setValue(long newValue) {
        SharedPreferences.Editor editor = storage.getPreferences().edit();
        editor.putLong(key, newValue);
        // apply persists in the background; updating cachedValue keeps reads through this object
        // current.
        editor.apply();
        cachedValue = newValue;
    }
}
