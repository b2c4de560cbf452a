// Stand-in for a parcel of the Play services ads SDK (com.google.android.gms.internal.ads.zzbux),
// which no registry serves: it holds the flag and the string list that its creator reads.
package com.google.android.gms.internal.ads;

import java.util.List;

public final class zzbux {
    private final boolean flag;
    private final List strings;

    public zzbux(boolean flag, List strings) {
        this.flag = flag;
        this.strings = strings;
    }
}
