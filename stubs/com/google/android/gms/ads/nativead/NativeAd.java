// Stand-in for Google Mobile Ads' NativeAd, which no registry serves (its API module isn't): the
// texts the app reads off a loaded native ad; with no ad SDK, no instance is ever made.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getCallToAction();

    public abstract String getBody();

    /** Releases the ad; a stand-in ad holds nothing to release. */
    public void destroy() {
    }
}
