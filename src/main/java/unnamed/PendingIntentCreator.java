/*
 * Parcelable.Creator that reads a zzem from a SafeParcel-encoded Parcel. It reads a string list, a
 * PendingIntent and a string, and passes them to LibraryConstructors.newInstance in that order.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.location.zzem;

import java.util.ArrayList;

public final class PendingIntentCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zzem[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        ArrayList arrayList = null;
        int next = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for absent fields: a null list, a null PendingIntent and an empty string.
        String str = "";
        PendingIntent pendingIntent = null;
        // Reads headers until the object's end position. Field ids 1, 2 and 3 pick the value, and
        // any other id is skipped, so unknown fields do not stop parsing.
        while (parcel.dataPosition() < next) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    arrayList = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 2:
                    pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, next);
        // The Class array must list the types in the same order as the three values after it.
        return LibraryConstructors.newInstance(zzem.class, new Class<?>[] {java.util.List.class, PendingIntent.class, String.class}, arrayList, pendingIntent, str);
    }
}
