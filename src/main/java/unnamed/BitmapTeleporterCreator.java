/*
 * Rebuilds a BitmapTeleporter from a Parcel in SafeParcelable layout. It first reads the object
 * header to learn where the object's data ends, then reads field headers until that position.
 * Known fields are kept and unknown ones skipped, and the collected values are passed to the
 * BitmapTeleporter constructor through LibraryConstructors.newInstance.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;

public final class BitmapTeleporterCreator implements Parcelable.Creator<BitmapTeleporter> {
    @Override
    public final BitmapTeleporter createFromParcel(Parcel parcel) {
        // The returned value is the parcel position where this object's fields end.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ParcelFileDescriptor parcelFileDescriptor = null;
        int type = 0;
        int versionCode = 0;
        // Field ids: 1 is the version code, 2 the file descriptor, 3 the type. Fields may arrive
        // in any order, and any field that is absent keeps its default of 0 or null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                versionCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                if (fieldId != 3) {
                    // Skipping unknown ids lets parcels that carry extra fields still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    type = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                parcelFileDescriptor = (ParcelFileDescriptor) SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
            }
        }
        // Verifies that reading stopped exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor signature (int, ParcelFileDescriptor, int) receives the version code,
        // the descriptor and the type, in that order.
        return LibraryConstructors.newInstance(BitmapTeleporter.class, new Class<?>[] {int.class, ParcelFileDescriptor.class, int.class}, versionCode, parcelFileDescriptor, type);
    }

    @Override
    public final BitmapTeleporter[] newArray(int i) {
        // Returns an array of i empty slots, all null.
        return new BitmapTeleporter[i];
    }
}
