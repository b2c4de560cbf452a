// Stand-in for an internal of the Play services ads SDK (not served by any registry): only its
// name, which unnamed.AdsInitCallable holds; no ad loads.
package com.google.android.gms.ads.internal;

public final class zza {
}
