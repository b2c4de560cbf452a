/*
 * Forwards ad-signal callbacks into a background signal send. onSignals and onResult both call
 * sendSignal with the Context stored at construction, and onAdEvent and onError ignore their
 * input. sendSignal does nothing unless the flag read through zzbe.zzc() is true; then it queues a
 * task on AdExecutors.DEFAULT that passes the context and adListener to zzv.zzf().b.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbd;
import com.google.android.gms.internal.ads.zzbvx;

public final class AdSignalListener implements AdListener, SignalListener {
    public final AdSignalTarget adListener;
    public final Context context;

    public AdSignalListener(Context context, AdSignalTarget adSignalTarget) {
        this.context = context;
        this.adListener = adSignalTarget;
    }

    /**
     * The queued task uses the context parameter, not the field; both callers pass the field.
     */
    public final void sendSignal(Context context) {
        if (((Boolean) zzbe.zzc().a(Flags.SIGNAL_COLLECTION_ENABLED)).booleanValue()) {
            AdExecutors.DEFAULT.execute(() -> zzv.zzf().b(context, this.adListener));
        }
    }

    @Override
    public final void onAdEvent(AdEventData adEventData) {
    }

    @Override
    public final void onSignals(zzbvx zzbvxVar) {
        sendSignal(this.context);
    }

    @Override
    public final void onError(String str) {
    }

    @Override
    public final void onResult(zzbd zzbdVar) {
        sendSignal(this.context);
    }
}
