/*
 * Requests ad signals from a remote service and exposes the result as a future with a timeout. The
 * first connect stores the request and starts the connection, while later calls only wrap the same
 * future with their own timeout. onConnected sends the request with a SignalCallback, and failures
 * complete the future with an error. The client is disconnected once the first timed future
 * finishes.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.internal.ads.zzbvb;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class RemoteAdsServiceClientTask extends RemoteServiceClientTask {
    public zzbvb adRequest;

    public RemoteAdsServiceClientTask(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.context = context;
        this.looper = zzv.zzu().zzb();
        this.executor = scheduledExecutorService;
    }

    public final synchronized ListenableFuture connect(zzbvb adRequest, long j) {
        // Repeat calls reuse the first request's future and ignore their own adRequest argument.
        if (this.requested) {
            return FutureUtils.withTimeout(this.future, j, TimeUnit.MILLISECONDS, this.executor);
        }
        this.requested = true;
        this.adRequest = adRequest;
        connectClient();
        ListenableFuture timedFuture = FutureUtils.withTimeout(this.future, j, TimeUnit.MILLISECONDS, this.executor);
        timedFuture.addListener(new Runnable() {
            @Override
            public final void run() {
                RemoteAdsServiceClientTask.this.disconnectClient();
            }
        }, AdExecutors.DEFAULT);
        return timedFuture;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized (this) {
            // Keeps a second onConnected from sending the request twice.
            if (this.connected) {
                return;
            }
            this.connected = true;
            try {
                this.client.getService().requestSignals(this.adRequest, new SignalCallback(this));
            } catch (RemoteException e) {
                // A binder failure is reported as SignalRequestException(1) rather than as the raw
                // exception; other throwables are reported and then passed to the future
                // unchanged.
                this.future.zzd(new SignalRequestException(1));
            } catch (Throwable th) {
                zzv.zzp().reportException(th, "RemoteAdsServiceProxyClientTask.onConnected");
                this.future.zzd(th);
            }
        }
    }
}
