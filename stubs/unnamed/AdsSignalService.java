// Stand-in for the Play services ads SDK's remote signal service interface (not served by any
// registry): it is asked for an ad request's signals, answered through the callback.
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbvb;

public interface AdsSignalService {
    void requestSignals(zzbvb request, SignalCallback callback) throws RemoteException;
}
