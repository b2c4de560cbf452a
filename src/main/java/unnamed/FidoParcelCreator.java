package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzu;

/**
 * Reads the boolean in field 1, which defaults to false if absent. Other fields are skipped.
 */
public final class FidoParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        boolean z = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                z = ParcelReader.readBoolean(parcel, header);
            }
        }
        // Checks that the read position matches the object's end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzu(z);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzu[i];
    }
}
