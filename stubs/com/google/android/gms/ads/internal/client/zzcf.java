// Stand-in for the ads SDK's preload listener (com.google.android.gms.ads.internal.client.zzcf; no
// registry serves it): told that a pool's ads are available (zze) or exhausted (zzf).
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public interface zzcf {
    void zze(zzft config) throws RemoteException;

    void zzf(zzft config) throws RemoteException;
}
