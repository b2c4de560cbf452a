package unnamed

/**
 * The app's AppLovin MAX ad units. Their ids are the ad account's, which no file holds: like
 * BannerAdController's default, each is a placeholder that no ad server answers.
 */
enum class AdUnit(val id: String) {
    MAX_REWARDED("YOUR_REWARDED_AD_UNIT_ID"),
    MAX_INTER("YOUR_INTERSTITIAL_AD_UNIT_ID"),
}
