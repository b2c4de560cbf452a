/*
 * Records the outcome of an ad load on an AdLoadController while holding that controller's
 * monitor. An empty outcome only stores a null response. A real response is stored, may get the
 * app's background state copied onto its load state, and then the controller's listener is
 * notified.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzbe;

public final class AdLoadCallbackAdapter implements AdResultCallback {
	public final AdLoadController owner;

	public AdLoadCallbackAdapter(AdLoadController owner) {
		this.owner = owner;
	}

	@Override
	public final void onNoResult() {
		synchronized (owner) {
			// A null response is stored and the listener is not called.
			AdLoadController.setResponse(owner, null);
		}
	}

	@Override
	public final void onResult(Object response) {
		AdResponse adResponse = (AdResponse) response;
		// Holding the owner's lock makes the store, the flag check and the notification a single
		// step for other code that synchronizes on the same controller.
		synchronized (owner) {
			AdLoadController.setResponse(owner, adResponse);
			FeatureFlag disableIsForegroundFlag = Flags.APP_BACKGROUND_STATE;
			boolean disableIsForegroundSupport = (Boolean) zzbe.zzc().get(disableIsForegroundFlag);
			// The backgrounded state is copied only while this flag reads true; otherwise the load
			// state's field is left untouched.
			if (disableIsForegroundSupport) {
				boolean isAppBackgrounded = AdLoadController.isAppBackgrounded(owner);
				adResponse.getLoadState().appBackgrounded = isAppBackgrounded;
			}
			AdLoadController.getListener(owner).notifyLoaded();
		}
	}
}
