/*
 * Rebuilds a zzbux from a SafeParcel-encoded Parcel. It reads field headers up to the object's end
 * offset, keeping field 2 as a boolean and field 3 as a string list and skipping any other field,
 * then passes both values to the zzbux constructor.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzbux;

import java.util.ArrayList;

public final class AdsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 3 is absent, so zzbux can receive a null list; z likewise defaults
        // to false.
        ArrayList list = null;
        boolean z = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int w = SafeParcelReader.getFieldId(header);
            if (w != 2) {
                if (w != 3) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    list = SafeParcelReader.createStringList(parcel, header);
                }
            } else {
                z = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzbux(z, list);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzbux[i];
    }
}
