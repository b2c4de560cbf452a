/*
 * Appender that writes the pvid and pvid_s values into the "pii" sub-bundle of the given bundle.
 * It only does so when the pvid is non-empty and pvid_s is not -1.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class PvidBundleAppender implements BundleAppender {

    public final String pvid;
    public final int pvidS;

    public PvidBundleAppender(String pvid, int pvidS) {
        this.pvid = pvid;
        this.pvidS = pvidS;
    }

    @Override
    public final void append(Object obj) {
        String pvid = this.pvid;
        Bundle bundle = (Bundle) obj;
        // If either condition fails, the bundle is left untouched and no "pii" entry is added.
        if (!TextUtils.isEmpty(pvid) && this.pvidS != -1) {
            Bundle orCreateBundle = BundleUtils.getOrCreateBundle(bundle, "pii");
            // Storing the sub-bundle under "pii" ensures the parent holds the same object the two
            // values are written into.
            bundle.putBundle("pii", orCreateBundle);
            orCreateBundle.putString("pvid", this.pvid);
            orCreateBundle.putInt("pvid_s", this.pvidS);
        }
    }
}
