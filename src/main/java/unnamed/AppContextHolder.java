/*
 * Wraps one Context in a public final field that the constructor sets once.
 */
package unnamed;

import android.content.Context;

/** Holds the application context. */
public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
