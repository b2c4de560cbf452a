// Stand-in for the CSI ping's default parameters of the Play services ads SDK's internals (not served
// by any registry), which unnamed.CsiParamsCopier seeds its parameters with: as no ads SDK is served,
// there are no SDK defaults to set, and set leaves the map as it is.
package com.google.android.gms.ads.nonagon.util.logging.csi;

import java.util.Map;

public final class CsiParamDefaults {
    public void set(Map params) {
    }
}
