// Stand-in for the Play services ads SDK's version-info parcel (not served by any registry): only its
// name, which unnamed.VersionInfoProvider gives and unnamed.ContextService holds, and forPackage(),
// the parcel of this package's SDK version, which unnamed.AdDictionaryProvider hands on; no ad loads.
package com.google.android.gms.ads.internal.util.client;

public final class VersionInfoParcel {

    public static VersionInfoParcel forPackage() {
        return new VersionInfoParcel();
    }
}
