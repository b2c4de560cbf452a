/*
 * Consumer that stores each string it receives under the "appId" key of the bundle given at
 * construction, replacing any earlier value.
 */
package unnamed;

import android.os.Bundle;

import java.util.function.Consumer;

public final class AppIdBundleSetter implements Consumer {
    public final Bundle bundle;

    public AppIdBundleSetter(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void accept(Object obj) {
        // Any non-String argument fails here with a ClassCastException.
        String appId = (String) obj;
        bundle.putString("appId", appId);
    }
}
