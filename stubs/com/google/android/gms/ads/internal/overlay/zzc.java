// Stand-in for an overlay parcel of the Play services ads SDK's internals (not served by any
// registry): only its name, which unnamed.OverlayListener's onOverlayInfo takes; no ad shows.
package com.google.android.gms.ads.internal.overlay;

public final class zzc {
}
