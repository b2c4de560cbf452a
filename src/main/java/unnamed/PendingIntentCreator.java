package unnamed;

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
        int next = ParcelReader.validateObjectHeader(parcel);
        String str = "";
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < next) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    arrayList = ParcelReader.createStringList(parcel, header);
                    break;
                case 2:
                    pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 3:
                    str = ParcelReader.createString(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, next);
        return new zzem(arrayList, pendingIntent, str);
    }
}
