// Stand-in for a client-side holder of the Play services ads SDK's internals (not served by any
// registry): only the static zza that unnamed.BundleStateWriter reads (and drops).
package com.google.android.gms.ads.internal.client;

public final class zzbc {
    public static int zza;
}
