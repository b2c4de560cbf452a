/*
 * Guard for world-readable shared preferences that always throws IllegalStateException, whatever
 * its arguments.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SharedPrefsGuard {
    public static void checkWorldReadableAllowed(Context context, SharedPreferences.Editor editor, String str) {
        throw new IllegalStateException("world-readable shared preferences should only be used by apk");
    }
}
