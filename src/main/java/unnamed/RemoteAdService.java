/*
 * Binder interface that takes events for an app id, either one at a time or as a batch.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Remote interface whose methods may be called through Binder.
 */
public interface RemoteAdService extends IInterface {
    /**
     * Sends one event code and its parameters.
     */
    void dispatchEvent(final String appId, final int eventCode, final Bundle params, final ServiceCallback callback) throws RemoteException;

    /**
     * Sends several events that share one Bundle of common parameters.
     */
    void dispatchBatch(final String appId, final List eventBatch, final Bundle commonParams, final ServiceCallback callback) throws RemoteException;
}
