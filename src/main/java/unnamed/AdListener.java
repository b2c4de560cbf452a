package unnamed;

import com.google.android.gms.internal.ads.zzbvx;

/** Told of an ad's events and of the signals made for it (AdSignalListener). */
public interface AdListener {
    void onAdEvent(AdEventData event);

    void onSignals(zzbvx signals);
}
