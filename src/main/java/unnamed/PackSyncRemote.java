package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The asset pack service's remote interface, as far as {@link SyncPacksCall} calls it. */
public interface PackSyncRemote extends IInterface {
    void syncPacks(String packageName, Bundle packs, PackSyncCallback callback) throws RemoteException;
}
