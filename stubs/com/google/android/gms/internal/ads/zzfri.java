// Stand-in for a parcel of the Play services ads SDK's internals (not served by any registry):
// the response that unnamed.GassServiceClient reads back from the GASS service.
// Its fields are the SDK's own; this one carries none.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzfri implements Parcelable {
    public static final Parcelable.Creator<zzfri> CREATOR = new Parcelable.Creator<zzfri>() {
        @Override
        public zzfri createFromParcel(Parcel parcel) {
            return new zzfri();
        }

        @Override
        public zzfri[] newArray(int size) {
            return new zzfri[size];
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
