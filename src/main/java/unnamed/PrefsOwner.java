package unnamed;

import android.content.SharedPreferences;

/** Owns the SharedPreferences a persisted flag is kept in. */
public interface PrefsOwner {
    SharedPreferences getPreferences();
}
