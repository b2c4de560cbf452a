/*
 * Wraps one consent form success listener and one failure listener in a single object that
 * implements both callback interfaces. Each callback is forwarded unchanged to its matching
 * delegate, so this object can be passed wherever either listener type is required.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class CompositeConsentFormListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener, UserMessagingPlatform.OnConsentFormLoadFailureListener {
	public final UserMessagingPlatform.OnConsentFormLoadSuccessListener successListener;
	public final UserMessagingPlatform.OnConsentFormLoadFailureListener failureListener;

	public CompositeConsentFormListener(UserMessagingPlatform.OnConsentFormLoadSuccessListener successListener, UserMessagingPlatform.OnConsentFormLoadFailureListener failureListener, AccessMarker marker) {
		// Neither delegate is checked for null, so a null delegate fails only when its own
		// callback fires.
		this.successListener = successListener;
		this.failureListener = failureListener;
	}

	@Override
	public final void onConsentFormLoadFailure(FormError error) {
		failureListener.onConsentFormLoadFailure(error);
	}

	@Override
	public final void onConsentFormLoadSuccess(ConsentForm form) {
		successListener.onConsentFormLoadSuccess(form);
	}
}
