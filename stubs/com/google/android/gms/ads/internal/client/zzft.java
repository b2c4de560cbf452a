// Stand-in for the ads SDK's preload configuration parcel (com.google.android.gms.ads.internal.client.zzft;
// no registry serves it): it holds the number of ads a pool keeps loaded (zzd).
package com.google.android.gms.ads.internal.client;

public final class zzft {
    public final int zzd;

    public zzft(int zzd) {
        this.zzd = zzd;
    }
}
