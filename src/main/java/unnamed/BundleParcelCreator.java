package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzap;

public final class BundleParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end bounds the fields; reading stops there.
        int end = ParcelReader.validateHeader(parcel);
        Bundle bundle = null;

        // Reads fields until the end is reached; field 1 holds the bundle and all other fields are
        // skipped.
        while (true) {
            int current = parcel.dataPosition();
            if (current >= end) {
                ParcelReader.ensureAtEnd(parcel, end);
                // The bundle stays null if field 1 is absent; a repeated field 1 overwrites the
                // earlier one.
                return new zzap(bundle);
            }

            current = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(current) != 1) {
                ParcelReader.skipField(parcel, current);
            } else {
                bundle = ParcelReader.createBundle(parcel, current);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzap[size];
    }
}
