package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzfqu;
import com.google.android.gms.internal.ads.zzfqx;
import com.google.android.gms.internal.ads.zzfqz;
import com.google.android.gms.internal.ads.zzfrg;
import com.google.android.gms.internal.ads.zzfri;

public final class GassServiceClient extends BinderProxy implements IInterface {
    public GassServiceClient(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.gass.internal.IGassService");
    }

    public final zzfqz generateSignals(zzfqx signalRequest) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelUtils.writeParcelable(request, signalRequest);
        Parcel reply = transact(1, request);
        zzfqz result = (zzfqz) ParcelUtils.readParcelable(reply, zzfqz.CREATOR);
        reply.recycle();
        return result;
    }

    public final zzfri generateGassResponse(zzfrg responseRequest) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelUtils.writeParcelable(request, responseRequest);
        Parcel reply = transact(3, request);
        zzfri result = (zzfri) ParcelUtils.readParcelable(reply, zzfri.CREATOR);
        reply.recycle();
        return result;
    }

    public final void reportEvent(zzfqu event) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelUtils.writeParcelable(request, event);
        transactOneway(2, request);
    }
}
