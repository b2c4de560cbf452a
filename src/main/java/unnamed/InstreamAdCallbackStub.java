/*
 * Binder stub for the instream ad callback interface; zza dispatches incoming transactions by code
 * and reports whether the code was handled.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.internal.common.zzb;
import com.google.android.gms.internal.common.zzc;

public abstract class InstreamAdCallbackStub extends zzb implements InstreamAdCallback {
    public InstreamAdCallbackStub() {
        super("com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 goes straight to the no-exception reply, code 2 first consumes an int and passes
        // the parcel to zzc.zzb, and any other code returns false.
        if (code != 1) {
            if (code != 2) {
                return false;
            }

            data.readInt();
            zzc.zzb(data);
        }

        reply.writeNoException();
        return true;
    }
}
