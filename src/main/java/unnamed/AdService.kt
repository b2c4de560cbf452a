/*
 * Wraps one rewarded ad from the AppLovin MAX SDK and turns its listener callbacks into the
 * `adState` flow that callers watch. Load failures retry with a delay that grows with each failure
 * in a row, and the count resets once a load succeeds. A request stored with `setPendingRequest`
 * can make the ad show as soon as it loads and is told when the user earns the reward. The reward
 * callback is held back until the ad closes. The ad and its listeners are released when the owning
 * lifecycle is destroyed.
 */
package unnamed

import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.pow

internal class AdService constructor(
    private val activity: ComponentActivity,
    unitID: AdUnit = AdUnit.MAX_REWARDED,
    private val lifecycle: Lifecycle = activity.lifecycle
) : MaxRewardedAdListener {

    /**
     * Only one delayed reload is pending at a time, since each failure cancels the previous job
     * before starting a new one.
     */
    private var retryJob: Job? = null

    /**
     * Number of failed loads in a row; it sets the retry delay and is reset to 0 in `onAdLoaded`.
     */
    private var retryCount = 0
    private var lastLoadTime = 0L

    private var pendingRequest: LifecycleHolder? = null
    private var rewardCallback: (() -> Unit)? = null
    /**
     * Set in `onUserRewarded` and read in `onAdHidden`, so the reward callback fires only after
     * the ad is closed, and only once per grant.
     */
    private var rewardGranted = false


    internal val adState = StateFlowFactory.create(LoadState.NONE)


    private var rewardedAd: MaxRewardedAd? = null

    init {
        rewardedAd = MaxRewardedAd.getInstance(unitID.id, activity)
        rewardedAd!!.setListener(this)
        rewardedAd!!.setRevenueListener { ad: MaxAd -> logRevenue(ad) }

        lifecycle.doOnDestroySafely { destroyAd() }
    }


    /**
     * 若广告未准备好，立即请求广告并更新状态
     */
    internal fun preloadIfNoneReady() {
        if (!AdSessionManager.isInitialized()) {
            return
        }
        // Checking for LOADING stops repeated calls from starting duplicate `loadAd` requests
        // while one is already running.
        if (rewardedAd?.isReady != true) {
            if (adState.value != LoadState.LOADING) {
                adState.value = LoadState.LOADING
                rewardedAd?.loadAd()
            }
            Logger.noticeLazy("PDBAD") {
                "REWARDED preloadIfNoneReady ${adState.value}"
            }
        }
    }


    internal fun showWhenReady(lf: Lifecycle) {
        Logger.verboseLazy("PDBAD") { "REWARDED requestAD ${rewardedAd?.isReady}" }

        // A ready ad is shown through `showIfReady`; otherwise the state is set to LOADING at
        // once, and the load itself is handed to `lf.doOnResume`.
        if (rewardedAd?.isReady == true) {
            lf.doOnResume(true, ::showIfReady)
        } else {
            adState.value = LoadState.LOADING
            lf.doOnResume(true) {
                rewardedAd?.loadAd()
                Logger.verboseLazy("PDBAD") {
                    "REWARDED requestAD"
                }
            }
        }
    }


    /**
     * Stores the request; it is cleared again when its lifecycle is destroyed.
     */
    internal fun setPendingRequest(d: LifecycleHolder?) {
        pendingRequest = d
        d?.run {
            lifecycle.doOnDestroySafely {
                // Clears only if the stored request still has this lifecycle, so a newer request
                // is not wiped out when an older screen is destroyed.
                if (pendingRequest?.lifecycle == d.lifecycle) {
                    pendingRequest = null
                }
            }
        }
    }

    internal fun setRewardCallback(callback: (() -> Unit)?) {
        rewardCallback = callback
    }

    /**
     * 当广告准备就绪时展示广告
     */
    /**
     * 返回是否展示广告
     */
    internal fun showIfReady(): Boolean {
        Logger.verboseLazy("PDBAD") { "REWARDED showIfReady ${rewardedAd?.isReady}" }
        if (rewardedAd?.isReady == true) {
            rewardedAd?.showAd()
            Logger.verboseLazy("PDBAD") { "REWARDED showIfReady showAd" }
            return true
        }
        return false
    }

    override fun onAdClicked(ad: MaxAd) {
        AdSessionManager.logEvent("reward_ad_clicked")
        Logger.verboseLazy("PDBAD") { "REWARDED onAdClicked $ad" }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Logger.verboseLazy("PDBAD") { "REWARDED onAdDisplayFailed $ad  $error" }
        AdSessionManager.logEvent("reward_ad_display_failed")

        rewardedAd?.loadAd()
        lastLoadTime = SystemClock.uptimeMillis()
        adState.value = LoadState.LOADING
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Logger.verboseLazy("PDBAD") { "REWARDED onAdDisplayed $ad" }
        AdSessionManager.logEvent("reward_ad_displayed")

        AdSessionManager.getMain().setVisible(true)
    }

    override fun onAdHidden(ad: MaxAd) {
        Logger.verboseLazy("PDBAD") { "REWARDED onAdHidden $ad" }
        AdSessionManager.getMain().setVisible(false)

        // The next ad starts loading as soon as this one closes.
        rewardedAd?.loadAd()
        adState.value = LoadState.LOADING

        if (rewardGranted) {
            rewardCallback?.invoke()
            rewardGranted = false
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // The state becomes ERROR and then LOADING within this same call, because a retry is
        // always scheduled.
        adState.value = LoadState.ERROR
        retryCount += 1

        Logger.verboseLazy("PDBAD") { "REWARDED onAdLoadFailed $adUnitId  $error" }
        AdSessionManager.logEvent("reward_ad_load_failed")

        retryJob?.cancel()

        // The retry runs in the lifecycle's scope, so it is cancelled with that lifecycle. Delay
        // is retryCount^1.8 seconds: 1 → 1000 ms, 2 → 3482 ms, 3 → 7225 ms.
        retryJob = lifecycle.coroutineScope.launch {
            val retryDelay  = (retryCount.toDouble().pow(1.8) * 1000).toLong()
            delay(retryDelay)
            rewardedAd?.loadAd()
        }

        lastLoadTime = SystemClock.uptimeMillis()
        adState.value = LoadState.LOADING
    }

    override fun onAdLoaded(ad: MaxAd) {
        Logger.noticeLazy("PDBAD") { "REWARDED onAdLoaded $ad" }
        AdSessionManager.logEvent("reward_ad_loaded")

        retryCount = 0
        // The pending request's primary action returns whether the ad should show now; a null
        // request or a null or false result just leaves the ad ready.
        val b = pendingRequest?.primaryAction?.invoke() as Boolean?
        if (b == true) {
            showIfReady()
        }
        // SUCCESS is set after any auto-show has been started.
        adState.value = LoadState.SUCCESS
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        Logger.infoLazy("PDBAD") { "REWARDED onUserRewarded $ad  $reward" }
        AdSessionManager.logEvent("reward_ad_rewarded")

        rewardGranted = true
        pendingRequest?.secondaryAction?.invoke()
        // The event text joins label and amount with no separator, e.g. label "coins" and amount 5
        // give "coins5".
        EventBus.post(RewardEvent("${reward.label}${reward.amount}"))
    }

    internal fun destroyAd() {
        // Listeners are removed before `destroy()` so no callbacks reach this object afterwards.
        // Nulling `rewardedAd` makes the later `?.` calls do nothing.
        rewardedAd?.apply {
            setRevenueListener(null)
            setListener(null)
            destroy()
        }
        pendingRequest = null
        rewardedAd = null
    }


    private fun logRevenue(ad: MaxAd) {
        Logger.info("PDBAD", "RewardAd Revenue $ad")
    }
}
