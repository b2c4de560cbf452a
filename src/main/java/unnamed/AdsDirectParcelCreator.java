/*
 * Rebuilds zzfb objects from a Parcel for Android's Parcelable machinery: createFromParcel hands
 * the parcel to zzfb's constructor, and newArray makes a zzfb array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzfb;

public final class AdsDirectParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new zzfb(parcel, null);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzfb[size];
    }
}
