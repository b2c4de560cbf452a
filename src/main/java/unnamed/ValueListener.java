package unnamed;

import android.os.RemoteException;

/** Receives an int value from a remote service. */
public interface ValueListener {
    void onValue(int value) throws RemoteException;
}
