// Stand-in for Google Mobile Ads' RewardedAd (com.google.android.gms.ads.rewarded), which no registry
// serves: a loaded rewarded ad. No ad loads here, so none is ever made.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAd {
}
