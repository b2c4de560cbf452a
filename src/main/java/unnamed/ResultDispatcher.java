package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.client.zzm;

/**
 * Runnable that passes the result of a source to a callback.
 */
public final class ResultDispatcher implements Runnable {

    /**
     * Source of the result to dispatch.
     */
    public final PrimaryValue source;

    /**
     * Callback that receives the result.
     */
    public final ResultCallback callback;

    /**
     * @param source   The source of the result
     * @param callback Callback that receives the result
     */
    public ResultDispatcher(PrimaryValue source, ResultCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    /**
     * Passes the source's result to the callback; a RemoteException is logged.
     */
    @Override
    public final void run() {
        PrimaryValue source = this.source;
        ResultCallback callback = this.callback;
        try {
            // Only RemoteException is caught; any other exception from getResult or onResult
            // escapes run.
            callback.onResult(source.getResult());
        } catch (RemoteException e) {
            // The error is logged with an empty message and is not passed on to the callback.
            zzm.zzh("", e);
        }
    }
}
