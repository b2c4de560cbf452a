/*
 * Client-side Binder proxy for the remote interface named in the constructor. Each method writes
 * its argument into a request Parcel and sends it under a numeric transaction code. The two
 * request/response calls read a parcelable result from the reply and then recycle it; reportEvent
 * sends its event without reading a reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

import com.google.android.gms.internal.ads.zzfqu;
import com.google.android.gms.internal.ads.zzfqx;
import com.google.android.gms.internal.ads.zzfqz;
import com.google.android.gms.internal.ads.zzfrg;
import com.google.android.gms.internal.ads.zzfri;

public final class GassServiceClient extends zza implements IInterface {
    public GassServiceClient(IBinder iBinder) {
        // The descriptor string must match the one the remote service expects for this interface.
        super(iBinder, "com.google.android.gms.gass.internal.IGassService");
    }

    public final zzfqz generateSignals(zzfqx signalRequest) throws RemoteException {
        Parcel request = zza();
        zzc.zzc(request, signalRequest);
        // Code 1 must match the remote side's handler for signal generation.
        Parcel reply = zzB(1, request);
        zzfqz result = (zzfqz) zzc.zza(reply, zzfqz.CREATOR);
        // The result has already been copied out of the reply, so recycling it here is safe.
        reply.recycle();
        return result;
    }

    public final zzfri generateGassResponse(zzfrg responseRequest) throws RemoteException {
        Parcel request = zza();
        zzc.zzc(request, responseRequest);
        Parcel reply = zzB(3, request);
        zzfri result = (zzfri) zzc.zza(reply, zzfri.CREATOR);
        reply.recycle();
        return result;
    }

    public final void reportEvent(zzfqu event) throws RemoteException {
        Parcel request = zza();
        zzc.zzc(request, event);
        // Code 2 goes through zzD, which reads no reply, so this method returns nothing.
        zzD(2, request);
    }
}
