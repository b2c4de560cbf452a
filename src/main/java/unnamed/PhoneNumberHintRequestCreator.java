/*
 * A Parcelable creator that rebuilds a GetPhoneNumberHintIntentRequest from its SafeParcel form.
 * It validates the object header, reads field 1 as an int and checks that reading ended where the
 * header said. It then builds the request through LibraryConstructors.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;

public final class PhoneNumberHintRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Fields are read up to parcelableSize. Field 1 gives maxLength, and other headers are skipped. If
    // field 1 is absent, maxLength stays 0.
    int parcelableSize = SafeParcelReader.validateObjectHeader(parcel);
    int maxLength = 0;

    int position = parcel.dataPosition();
    while (position < parcelableSize) {
      int header = SafeParcelReader.readHeader(parcel);
      if (SafeParcelReader.getFieldId(header) != 1) {
        SafeParcelReader.skipUnknownField(parcel, header);
      } else {
        maxLength = SafeParcelReader.readInt(parcel, header);
      }
      position = parcel.dataPosition();
    }
    // validateObjectHeader returns the object's absolute end position rather than a size, which is
    // why the loop compares it with dataPosition. ensureAtEnd throws if reading stopped anywhere
    // else.
    SafeParcelReader.ensureAtEnd(parcel, parcelableSize);
    // LibraryConstructors.newInstance is given the request class, the single parameter type int
    // and maxLength as the argument.
    return LibraryConstructors.newInstance(GetPhoneNumberHintIntentRequest.class, new Class<?>[] {int.class}, maxLength);
  }

  @Override
  public final Object[] newArray(int n) {
    return new GetPhoneNumberHintIntentRequest[n];
  }
}
