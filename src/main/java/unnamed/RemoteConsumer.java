package unnamed;

import android.os.RemoteException;

/** Does a call on a remote listener (given as an Object). */
public interface RemoteConsumer {
    void accept(Object remote) throws RemoteException;
}
