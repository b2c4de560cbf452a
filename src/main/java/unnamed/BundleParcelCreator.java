/*
 * Rebuilds a zzbc from a SafeParcelable parcel by reading an optional Bundle field and passing it
 * to zzbc's single-Bundle constructor through LibraryConstructors.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzbc;

public final class BundleParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end position of this object's data; the loop reads field headers until the
        // parcel position reaches it, then checks that it ended exactly there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;

        while (true) {
            int current = parcel.dataPosition();
            if (current >= end) {
                SafeParcelReader.ensureAtEnd(parcel, end);
                return LibraryConstructors.newInstance(zzbc.class, new Class<?>[] {Bundle.class}, bundle);
            }

            current = SafeParcelReader.readHeader(parcel);
            // Only field id 1 carries the Bundle and other ids are skipped; if id 1 repeats, the
            // last one wins, and with no id 1 the bundle stays null.
            if (SafeParcelReader.getFieldId(current) != 1) {
                SafeParcelReader.skipUnknownField(parcel, current);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, current);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbc[size];
    }
}
