// Stand-in for a parcel of the Play services ads SDK's internals (not served by any registry):
// the event that unnamed.GassServiceClient reports to the GASS service.
// Its fields are the SDK's own; this one carries none.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzfqu implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
