// Stand-in for the Play services ads SDK's client of its remote ads service (not served by any
// registry): there is no ads service to bind here, so connecting reports the service missing to the
// listener, the client is never connected, and asking for the service throws.
package unnamed;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class AdsSignalClient {
    private final BaseGmsClient.BaseOnConnectionFailedListener failedListener;

    public AdsSignalClient(Context context, Looper looper, BaseGmsClient.BaseConnectionCallbacks callbacks,
                           BaseGmsClient.BaseOnConnectionFailedListener failedListener) {
        this.failedListener = failedListener;
    }

    public void connect() {
        failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
    }

    public boolean isConnected() {
        return false;
    }

    public void disconnect() {
    }

    public AdsSignalService getService() throws DeadObjectException {
        throw new DeadObjectException("No ads service is bound.");
    }
}
