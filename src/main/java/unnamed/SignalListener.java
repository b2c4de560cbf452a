/*
 * Callback that receives either a generated signal or an error message.
 */
package unnamed;

import com.google.android.gms.ads.nonagon.signalgeneration.zzbd;

public interface SignalListener {
    void onResult(zzbd signal);

    void onError(String message);
}
