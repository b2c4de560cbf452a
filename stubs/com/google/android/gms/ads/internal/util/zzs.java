// Stand-in for the ads SDK's utilities holder (com.google.android.gms.ads.internal.util.zzs; no
// registry serves it): zza is the SDK's main-thread handler, which its pools post listener calls to.
package com.google.android.gms.ads.internal.util;

import android.os.Handler;
import android.os.Looper;

public final class zzs {
    public static final Handler zza = new Handler(Looper.getMainLooper());
}
