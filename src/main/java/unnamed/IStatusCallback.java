/*
 * Binder callback that receives status events; each delivery may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IStatusCallback extends IInterface {
    void onEvent(StatusEvent event) throws RemoteException;
}
