// Stand-in for the client-side logger of the Play services ads SDK's internals (not served by any
// registry): zzg logs an error line under the SDK's "Ads" tag.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzm {
    public static void zzg(String message) {
        Log.e("Ads", message);
    }
}
