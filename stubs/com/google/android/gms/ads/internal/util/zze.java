// Stand-in for the verbose logger of the Play services ads SDK's internals (not served by any
// registry): zza logs a verbose line under the SDK's "Ads" tag.
package com.google.android.gms.ads.internal.util;

import android.util.Log;

public final class zze {
    public static void zza(String message) {
        Log.v("Ads", message);
    }
}
