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
    int start = parcel.dataPosition();
    int versionCode = SafeParcelReader.validateObjectHeader(parcel);
    boolean isProvisioned = false;
    boolean isFirmwareCompatible = false;
    long deviceId = 0L;
    int version = 0;

    int position = parcel.dataPosition();
    while (position < versionCode) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      // Field ids are 1 version, 2 isProvisioned, 3 deviceId and 4 isFirmwareCompatible. Unknown
      // ids are skipped, and absent fields keep their defaults.
      switch (fieldId) {
        case 1: {
          version = SafeParcelReader.readInt(parcel, header);
          break;
        }
        case 2: {
          isProvisioned  = SafeParcelReader.readBoolean(parcel, header);
          break;
        }
        case 3: {
          deviceId = SafeParcelReader.readLong(parcel, header);
          break;
        }
        case 4: {
          isFirmwareCompatible = SafeParcelReader.readBoolean(parcel, header);
          break;
        }
        default: {
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
        }
      }
      position = parcel.dataPosition();
    }
    SafeParcelReader.ensureAtEnd(parcel, versionCode);
    // DeviceMetaData keeps its constructor (version, isProvisioned, deviceId, isFirmwareCompatible)
    // package-private: the same object is made by its public creator from the same fields.
    parcel.setDataPosition(start);
    return DeviceMetaData.CREATOR.createFromParcel(parcel);
  }

  @Override
  public final Object[] newArray(int n) {
    return new DeviceMetaData[n];
  }
}
