package unnamed;

import android.os.RemoteException;

/** Base of an ads remote callback: a message, an ad error parcel, completion. */
public abstract class RemoteCallback {
    public abstract void onMessage(String data);

    public abstract void onAdError(com.google.android.gms.ads.internal.client.zze errorData);

    public abstract void onCompleted() throws RemoteException;
}
