/*
 * Parcelable creator that rebuilds an ErrorCode from a single int read from the parcel via
 * ErrorCode.toErrorCode, and allocates ErrorCode arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ErrorCode;

public final class ErrorCodeCreator implements Parcelable.Creator {
    public ErrorCodeCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return ErrorCode.toErrorCode(parcel.readInt());
    }

    @Override
    public final Object[] newArray(int i) {
        return new ErrorCode[i];
    }
}
