// Stand-in for a parcel of the Play services ads SDK's internals (not served by any registry):
// the signals answer that unnamed.GassServiceClient reads back from the GASS service.
// Its fields are the SDK's own; this one carries none.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzfqz implements Parcelable {
    public static final Parcelable.Creator<zzfqz> CREATOR = new Parcelable.Creator<zzfqz>() {
        @Override
        public zzfqz createFromParcel(Parcel parcel) {
            return new zzfqz();
        }

        @Override
        public zzfqz[] newArray(int size) {
            return new zzfqz[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
