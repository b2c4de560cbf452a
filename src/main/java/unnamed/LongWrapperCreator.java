/*
 * Parcelable creator that reads a SafeParcel object holding one long field and wraps that value in
 * a zzab.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzab;

public final class LongWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        long value = 0L;
        // Reads the object header and returns the data position where this object's fields end;
        // the loop below must not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Only field id 1 is read, as a long, and every other field is skipped. If field 1 is
            // absent the value stays 0; if it appears twice, the last one wins.
            if(SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
            else {
                value = SafeParcelReader.readLong(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzab(value);
    }

    /**
     * Returns an array of size nulls typed as zzab, as the creator contract requires.
     */
    @Override
    public final Object[] newArray(int size) {
        return new zzab[size];
    }
}
