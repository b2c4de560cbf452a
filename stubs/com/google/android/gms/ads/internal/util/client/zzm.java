// Stand-in for the client-side logger of the Play services ads SDK's internals (not served by any
// registry): zzg logs an error line under the SDK's "Ads" tag, zzh one with its throwable, zzi an info line, zzj a warning.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzm {
    public static void zzg(String message) {
        Log.e("Ads", message);
    }

    public static void zzh(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void zzi(String message) {
        Log.i("Ads", message);
    }

    public static void zzj(String message) {
        Log.w("Ads", message);
    }
}
