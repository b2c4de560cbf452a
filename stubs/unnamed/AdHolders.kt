// Part of the ad stand-ins (see RewardedAdLoader): holds the rewarded and interstitial loaders of
// the current HomeActivity, which replaces them in onCreate and clears them in onDestroy.
package unnamed

object AdHolders {
    private var rewarded: RewardedAdLoader? = null
    private var interstitial: InterstitialAdLoader? = null

    @JvmStatic
    fun rewardedAd(): RewardedAdLoader? = rewarded

    @JvmStatic
    fun interstitialAd(): InterstitialAdLoader? = interstitial

    @JvmStatic
    fun setRewardedAd(loader: RewardedAdLoader?) {
        rewarded = loader
    }

    @JvmStatic
    fun setInterstitialAd(loader: InterstitialAdLoader?) {
        interstitial = loader
    }
}
