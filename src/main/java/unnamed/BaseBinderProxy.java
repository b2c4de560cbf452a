package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of binder proxies: Play services basement's public proxy base, under the names its
 * proxies call (a request parcel with the interface token, a call with a reply, a one-way call).
 */
public abstract class BaseBinderProxy extends com.google.android.gms.internal.common.zza {
    protected BaseBinderProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    protected final Parcel obtainData() {
        return zza();
    }

    protected final Parcel transactForResult(int code, Parcel data) throws RemoteException {
        return zzB(code, data);
    }

    protected final void transactOneWay(int code, Parcel data) throws RemoteException {
        zzD(code, data);
    }
}
