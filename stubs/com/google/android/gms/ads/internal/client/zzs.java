// Stand-in for the ads SDK's ad size parcel (com.google.android.gms.ads.internal.client.zzs; no
// registry serves it), by name only: the ad component builders keep it and make no call on it.
package com.google.android.gms.ads.internal.client;

public final class zzs {
}
