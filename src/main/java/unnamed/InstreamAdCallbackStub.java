package unnamed;

import android.os.Parcel;

public abstract class InstreamAdCallbackStub extends Stub implements InstreamAdCallback {
    public InstreamAdCallbackStub() {
        super("com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }

            data.readInt();
            ParcelChecks.enforceNoDataAvail(data);
        }

        reply.writeNoException();
        return true;
    }
}
