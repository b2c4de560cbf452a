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
        ParamKey constant;
        // A non-String value throws ClassCastException; null is stored as a null appId.
        String appId = (String) obj;
        // The value is unused; the read only loads ParamKeys.
        constant = ParamKeys.DEFAULT;
        // Replaces any earlier appId in the bundle.
        bundle.putString("appId", appId);
    }
}
