/*
 * Parcelable creator that rebuilds LocationSettingsStates from a SafeParcel-format Parcel. It
 * reads the object header to find where the object ends, then loops over field headers and routes
 * each by field id. Field ids 1 to 6 each supply one boolean, and any other id is skipped. A field
 * missing from the parcel stays false, so older or partial parcels still produce an object.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationSettingsStates;

public final class LocationSettingsStatesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Checks the object header and returns the parcel position where this object's data ends;
        // the loop below stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean gpsUsable = false;
        boolean networkLocationUsable = false;
        boolean bleUsable = false;
        boolean gpsPresent = false;
        boolean networkLocationPresent = false;
        boolean blePresent = false;
        while (parcel.dataPosition() < end) {
            // Each field starts with a header carrying its id and size, which both readBoolean and
            // skipUnknownField use to advance.
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    gpsUsable = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    networkLocationUsable = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    bleUsable = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    gpsPresent = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    networkLocationPresent = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    blePresent = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their declared size, so a parcel with extra
                    // fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped anywhere but the end position, which catches a mismatched size
        // in the parcel.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows the field ids 1 to 6, so swapping two here would silently swap
        // values.
        return new LocationSettingsStates(gpsUsable, networkLocationUsable, bleUsable, gpsPresent, networkLocationPresent, blePresent);
    }

    @Override
    public final Object[] newArray(int i) {
        // Required by Parcelable.Creator so the platform can build typed arrays of this class.
        return new LocationSettingsStates[i];
    }
}
