/*
 * Unpacks a zzu from a SafeParcel Parcel. It scans fields up to the end offset returned by
 * validateObjectHeader, reads field 1 as a boolean and skips all others, then checks that reading
 * stopped exactly at that offset.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzu;

public final class FidoParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults to false when field 1 is missing.
        boolean z = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                z = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzu(z);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzu[i];
    }
}
