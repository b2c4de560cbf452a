package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A task on the ads SDK's remote ads service: it connects a client on its looper, and its future
 * holds what the service answers, or fails when the connection fails or is suspended.
 */
public abstract class RemoteServiceClientTask implements BaseGmsClient.BaseConnectionCallbacks,
        BaseGmsClient.BaseOnConnectionFailedListener {
    public final SignalFuture future = new SignalFuture();
    public Context context;
    public Looper looper;
    public ScheduledExecutorService executor;
    public boolean requested;
    public boolean connected;
    public AdsSignalClient client;

    public final synchronized void connectClient() {
        if (client == null) {
            client = new AdsSignalClient(context, looper, this, this);
        }
        client.connect();
    }

    public final synchronized void disconnectClient() {
        if (client != null && client.isConnected()) {
            client.disconnect();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        future.zzd(new SignalRequestException(1));
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        future.zzd(new SignalRequestException(0));
    }
}
