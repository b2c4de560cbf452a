package unnamed;

import android.os.Bundle;

public final class BundleEntry {
    public final String key;
    public final Bundle extras;

    public BundleEntry(String str, String str2, Bundle bundle) {
        this.key = str;
        this.extras = bundle;
    }
}
