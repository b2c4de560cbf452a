package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzab;

public final class LongWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        long value = 0L;
        int end = ParcelReader.readHeader(parcel);
        while(parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            if(ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipField(parcel, header);
            }
            else {
                value = ParcelReader.readLong(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzab(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzab[size];
    }
}
