// Stand-in for a parcel of the Play services ads SDK's internals (not served by any registry):
// only its name, which unnamed.ServicePair, AdSignalListener and InputStreamFetcher hold; no ad loads.
package com.google.android.gms.internal.ads;

public final class zzbvx {
}
