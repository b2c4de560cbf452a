// Stand-in for a parcel of the Play services ads SDK (com.google.android.gms.internal.ads.zzagw),
// which no registry serves and whose fields no source gives: it holds the bytes that it is read
// from (AdParcelCreator2) and writes them back.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzagw implements Parcelable {
    private final byte[] data;

    public zzagw(Parcel parcel) {
        this.data = parcel.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }
}
