// Stand-in for a util of the Play services ads SDK's internals (not served by any registry): only its
// name, which unnamed.AdsUtilServiceFactory, AdsUtilHelper and AdRequestFactory hold; no ad loads.
package com.google.android.gms.ads.internal.util;

public interface zzg {
}
