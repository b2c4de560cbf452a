/*
 * Load callback for a Google Mobile Ads rewarded ad that reports the outcome to its
 * RewardedAdRequester. A failure is reported through reportLoadFailure with the described error
 * and the request tag; a success is reported with the ad unit id, the loaded ad and the tag.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadListener extends RewardedAdLoadCallback {
    public final String adUnitId;
    public final String requestTag;
    public final RewardedAdRequester owner;

    /**
     * str becomes the ad unit id and str2 the request tag, so callers must pass them in that
     * order.
     */
    public RewardedLoadListener(RewardedAdRequester requester, String str, String str2) {
        this.adUnitId = str;
        this.requestTag = str2;
        this.owner = requester;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // Only the request tag goes with a failure; the ad unit id is not reported on this path.
        RewardedAdRequester.reportLoadFailure(owner, RewardedAdRequester.describeError(error), this.requestTag);
    }

    @Override
    public final void onAdLoaded(RewardedAd obj) {
        // The platform delivers the loaded RewardedAd, which is forwarded to the requester.
        RewardedAd rewardedAd = (RewardedAd) obj;
        String str = this.requestTag;
        String id = this.adUnitId;
        this.owner.onRewardedAdLoaded(id, rewardedAd, str);
    }
}
