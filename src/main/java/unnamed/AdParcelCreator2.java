/*
 * Parcelable creator that rebuilds a zzagw from a Parcel and allocates zzagw arrays of a requested
 * length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzagw;

public final class AdParcelCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        zzagw result = new zzagw(parcel);
        return result;
    }

    @Override
    public final Object[] newArray(int i) {
        // Every slot of the returned array starts out null.
        return new zzagw[i];
    }
}
