// Stand-in for the User Messaging Platform's consent form (com.google.android.ump), which no
// registry serves: there is no ad SDK, so no form loads; the shape its listeners take is kept.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
    }
}
