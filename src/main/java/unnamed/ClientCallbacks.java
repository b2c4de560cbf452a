/*
 * Binder callback interface delivering an error code, a zze parcel or a ResultParcel; each call
 * can throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ClientCallbacks extends IInterface {
    void onErrorCode(int code) throws RemoteException;

    void onRequestResult(com.google.android.gms.ads.internal.client.zze parcel) throws RemoteException;

    void onResultParcel(ResultParcel result) throws RemoteException;
}
