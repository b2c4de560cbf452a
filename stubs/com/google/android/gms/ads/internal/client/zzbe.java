// Stand-in for the client-side registry of the Play services ads SDK's internals (not served by any
// registry): zzc() gives its flag store, whose a() answers an ads flag with the flag's default, as no
// flag configuration is served, and whose e() (the store was reset) answers false.
package com.google.android.gms.ads.internal.client;

import unnamed.FeatureFlag;

public final class zzbe {
    private static final zzbe INSTANCE = new zzbe();

    public static zzbe zzc() {
        return INSTANCE;
    }

    public Object a(FeatureFlag flag) {
        return flag.getValue();
    }

    public boolean e() {
        return false;
    }

    public Object get(FeatureFlag flag) {
        return flag.getValue();
    }
}
