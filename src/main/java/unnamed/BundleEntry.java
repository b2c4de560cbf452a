/*
 * Holds a string key together with a Bundle of extras, both fixed at construction.
 */
package unnamed;

import android.os.Bundle;

public final class BundleEntry {
    public final String key;
    public final Bundle extras;

    public BundleEntry(String key, String str2, Bundle bundle) {
        this.key = key;
        this.extras = bundle;
    }
}
