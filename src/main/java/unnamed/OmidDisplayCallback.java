/*
 * Async callback for an ad controller's OMID display step. On success it stores the received
 * Screen in the controller's state, then completes or cancels that state's pending future with a
 * session made from the stored vendor and flag. On error it only reports the exception, and only
 * when a flag is on.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.zzv;
import com.google.common.util.concurrent.SettableFuture;

public final class OmidDisplayCallback implements AsyncCallback {
    public final NativeAdController owner;
    public final String vendor;
    public final boolean enabled;

    public OmidDisplayCallback(NativeAdController controller, String str, boolean z) {
        this.owner = controller;
        this.vendor = str;
        this.enabled = z;
    }

    /**
     * The screen is stored before createOmidSession runs.
     */
    @Override
    public final void onSuccess(Object obj) {
        NativeAdController.getState(this.owner).setScreen((Screen) obj);
        NativeAdController controller = this.owner;
        SettableFuture pendingResult = NativeAdController.getState(controller).getPendingResult();
        OmidSession session = controller.createOmidSession(vendor, enabled);
        // A null session cancels the pending future without interrupting it; a null future means
        // nothing happens.
        if (session == null || pendingResult == null) {
            if (pendingResult != null) {
                pendingResult.cancel(false);
            }
        } else {
            pendingResult.set(session);
        }
    }

    @Override
    public final void onError(Throwable th) {
        // Reporting depends on the OMID_DISPLAY_ERROR_LOGGING flag; when the flag is off the error
        // is dropped here.
        if (((Boolean) zzbe.zzc().get(Flags.OMID_DISPLAY_ERROR_LOGGING)).booleanValue()) {
            zzv.zzp().reportException(th, "omid native display exp");
        }
    }
}
