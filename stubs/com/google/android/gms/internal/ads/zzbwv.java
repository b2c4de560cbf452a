// Stand-in for the Play services ads SDK's reward item parcel (zzbwv; the SDK is not served by any
// registry): the reward's type and amount, written and read as the SDK's listener calls carry it.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzbwv implements Parcelable {
    public final String type;
    public final int amount;

    public zzbwv(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(type);
        parcel.writeInt(amount);
    }

    public static final Creator<zzbwv> CREATOR = new Creator<zzbwv>() {
        @Override
        public zzbwv createFromParcel(Parcel parcel) {
            return new zzbwv(parcel.readString(), parcel.readInt());
        }

        @Override
        public zzbwv[] newArray(int size) {
            return new zzbwv[size];
        }
    };
}
