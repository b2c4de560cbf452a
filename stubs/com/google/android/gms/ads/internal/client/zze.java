// Stand-in for an ad-error parcel of the Play services ads SDK's internals (not served by any
// registry): only its name, which unnamed.AdsServiceCallback and ClientCallbacks take; no ad loads.
package com.google.android.gms.ads.internal.client;

public final class zze {
}
