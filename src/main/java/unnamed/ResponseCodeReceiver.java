package unnamed;

import android.os.RemoteException;

/** Receives a service's response code. */
public interface ResponseCodeReceiver {
    void onResponseCode(int code) throws RemoteException;
}
