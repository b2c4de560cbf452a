// Stand-in for the Play services ads SDK's version-info parcel (not served by any registry): only its
// name, which unnamed.VersionInfoProvider gives and unnamed.ContextService holds; no ad loads.
package com.google.android.gms.ads.internal.util.client;

public final class VersionInfoParcel {
}
