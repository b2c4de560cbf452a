// Stand-in for the Google Mobile Ads SDK's video controller stub (IVideoController.Stub; the SDK's
// internals are not served by any registry): makes a binder into a zzeb.
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zzea {
    public static zzeb zzb(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
        return local instanceof zzeb ? (zzeb) local : () -> binder;
    }
}
