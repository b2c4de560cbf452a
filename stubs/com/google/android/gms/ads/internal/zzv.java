// Stand-in for the service locator of the Play services ads SDK's internals (not served by any
// registry): zzf() gives its signal collector, whose b() collects no signals (no ad loads), and zzk()
// its service initializer, whose zzg() has no ads service to start.
package com.google.android.gms.ads.internal;

import android.content.Context;

public final class zzv {
    private static final zzv INSTANCE = new zzv();

    public static zzv zzf() {
        return INSTANCE;
    }

    public void b(Context context, Object target) {
    }

    public static zzv zzk() {
        return INSTANCE;
    }

    public void zzg() {
    }

    public static zzv zzp() {
        return INSTANCE;
    }

    public void reportException(Throwable error, String where) {
        android.util.Log.e("Ads", where, error);
    }

    // zzu() gives the holder of the SDK's looper, whose zzb() is the looper its service clients run on.
    public static zzv zzu() {
        return INSTANCE;
    }

    public android.os.Looper zzb() {
        return android.os.Looper.getMainLooper();
    }
}
