/*
 * When a consent form finishes loading, shows it right away over the stored activity and passes
 * the stored dismissal listener, so the caller learns when the user closes it.
 */
package unnamed;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final Activity activity;
    public final ConsentForm.OnConsentFormDismissedListener dismissedListener;

    public ConsentFormLoadListener(Activity activity, ConsentForm.OnConsentFormDismissedListener dismissedListener) {
        this.activity = activity;
        this.dismissedListener = dismissedListener;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm form) {
        form.show(this.activity, this.dismissedListener);
    }
}
