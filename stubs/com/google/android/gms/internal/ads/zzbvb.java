// Stand-in for the Play services ads SDK's signal request parcel (zzbvb; the SDK is not served by any
// registry): what an ad's signals are asked for with. No ad loads here, so nothing reads it.
package com.google.android.gms.internal.ads;

public final class zzbvb {
}
