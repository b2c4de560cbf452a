package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;

public final class DeviceMetaDataCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Despite its name, versionCode is only the position bound for the read loop. The version
    // field comes from field 1.
    int versionCode = SafeParcelReader.N(parcel);
    boolean isProvisioned = false;
    boolean isFirmwareCompatible = false;
    long deviceId = 0L;
    int version = 0;

    int position = parcel.dataPosition();
    while (position < versionCode) {
      int header = SafeParcelReader.E(parcel);
      int fieldId = SafeParcelReader.w(header);
      // Field ids are 1 version, 2 isProvisioned, 3 deviceId and 4 isFirmwareCompatible. Unknown
      // ids go to M, and absent fields keep their defaults.
      switch (fieldId) {
        case 1: {
          version = SafeParcelReader.G(parcel, header);
          break;
        }
        case 2: {
          isProvisioned  = SafeParcelReader.x(parcel, header);
          break;
        }
        case 3: {
          deviceId = SafeParcelReader.I(parcel, header);
          break;
        }
        case 4: {
          isFirmwareCompatible = SafeParcelReader.x(parcel, header);
          break;
        }
        default: {
          SafeParcelReader.M(parcel, header);
          break;
        }
      }
      position = parcel.dataPosition();
    }
    SafeParcelReader.v(parcel, versionCode);
    // The constructor argument order differs from the field-id order.
    return new DeviceMetaData(version, isProvisioned, deviceId, isFirmwareCompatible);
  }

  @Override
  public final Object[] newArray(int n) {
    return new DeviceMetaData[n];
  }
}
