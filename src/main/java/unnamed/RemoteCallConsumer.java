package unnamed;

import android.os.RemoteException;

/** Does a call on a remote interface (given as an Object). */
public interface RemoteCallConsumer {
    void accept(Object remote) throws RemoteException;
}
