package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;

public final class PhoneNumberHintRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Fields are read up to parcelableSize. Field 1 gives maxLength, and other headers go to M. If
    // field 1 is absent, maxLength stays 0.
    int parcelableSize = SafeParcelReader.N(parcel);
    int maxLength = 0;

    int position = parcel.dataPosition();
    while (position < parcelableSize) {
      int header = SafeParcelReader.E(parcel);
      if (SafeParcelReader.w(header) != 1) {
        SafeParcelReader.M(parcel, header);
      } else {
        maxLength = SafeParcelReader.G(parcel, header);
      }
      position = parcel.dataPosition();
    }
    SafeParcelReader.v(parcel, parcelableSize);
    return new GetPhoneNumberHintIntentRequest(maxLength);
  }

  @Override
  public final Object[] newArray(int n) {
    return new GetPhoneNumberHintIntentRequest[n];
  }
}
