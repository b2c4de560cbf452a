/*
 * Bundle consumer that stores a fixed list of ad type strings in a Bundle under the key ad_types.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class AdTypesBundleSetter implements BundleConsumer {
    public final ArrayList adTypes;

    public AdTypesBundleSetter(ArrayList adTypes) {
        this.adTypes = adTypes;
    }

    /**
     * Casts the argument to Bundle, so any other type throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        ((Bundle) obj).putStringArrayList("ad_types", this.adTypes);
    }
}
