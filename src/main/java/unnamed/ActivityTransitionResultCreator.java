/*
 * Rebuilds an ActivityTransitionResult from a Parcel written in the SafeParcel format. After
 * validating the object header, it reads field headers up to the recorded end and passes the two
 * known fields to the result's constructor.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

import java.util.ArrayList;

public final class ActivityTransitionResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<ActivityTransitionEvent> arrayList = null;
        Bundle bundle = null;
        // Field 1 is the ActivityTransitionEvent list, read with that class's CREATOR, and field 2
        // is a Bundle; any other id is skipped, and a field absent from the parcel stays null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    bundle = SafeParcelReader.createBundle(parcel, header);
                }
            } else {
                arrayList = SafeParcelReader.createTypedList(parcel, header, ActivityTransitionEvent.CREATOR);
            }
        }
        // Throws SafeParcelReader's parse exception if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ActivityTransitionResult(arrayList, bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ActivityTransitionResult[i];
    }
}
