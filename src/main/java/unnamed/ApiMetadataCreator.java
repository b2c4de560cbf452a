/*
 * Parcelable creator for ApiMetadata. createFromParcel reads a leading int and, when it matches
 * the marker, parses full metadata through zzb. Otherwise it moves the read position back and
 * returns the empty instance.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.zzb;

public final class ApiMetadataCreator implements Parcelable.Creator {
  public static final ApiMetadataCreator CREATOR = new ApiMetadataCreator(new zzb());
  public final Parcelable.Creator delegate;

  @Override
  public final Object[] newArray(int size) {
    // Returns a typed ApiMetadata array of the requested size, with every entry null.
    return new ApiMetadata[size];
  }

  public ApiMetadataCreator(Parcelable.Creator creator) {
    delegate = creator;
  }

  public static ApiMetadataCreator getCreator() {
    return CREATOR;
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int position = parcel.dataPosition();
    ApiMetadata apiMetadata;
    // A leading marker value shows that metadata was written to the parcel.
    if (parcel.readInt() == -204102970) {
      apiMetadata = zzb.zza(parcel);
    } else {
      position -= 4;
      parcel.setDataPosition(position);
      apiMetadata = ApiMetadata.getEmptyInstance();
    }
    return apiMetadata;
  }
}
