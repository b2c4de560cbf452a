package unnamed;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads of binder call arguments: a typed parcelable (a 0 marks null), and the check that all were read. */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    public static Parcelable readTypedParcelable(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel);
    }

    public static void enforceNoDataAvail(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }

    public static java.util.ArrayList readList(Parcel parcel) {
        return parcel.readArrayList(ParcelHelper.class.getClassLoader());
    }

    /** Writes the interface's binder (null for none). */
    public static void writeInterface(Parcel parcel, android.os.IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
