package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzbux;

import java.util.ArrayList;

/**
 * Field 2 is a boolean that defaults to false. Field 3 is a string list that stays null if absent.
 */
public final class AdsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        ArrayList list = null;
        boolean z = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int w = ParcelReader.getFieldId(header);
            if (w != 2) {
                if (w != 3) {
                    // Other field IDs are skipped so that added fields can be read past.
                    ParcelReader.skipUnknownField(parcel, header);
                } else {
                    list = ParcelReader.createStringList(parcel, header);
                }
            } else {
                z = ParcelReader.readBoolean(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzbux(z, list);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzbux[i];
    }
}
