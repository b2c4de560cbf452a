/*
 * Shows an AppLovin MAX adaptive banner inside a host FrameLayout and ties it to the host
 * activity's lifecycle and to the app-wide ad state. bindToActivity keeps weak references to the
 * activity and container, registers a stop observer and a destroy hook, then collects
 * AdSessionManager's flows. When ads are enabled it attaches and shows the banner, and otherwise
 * it hides it. attachAdView creates one MaxAdView lazily and moves it between parents,
 * showBannerIn loads it once and resumes refresh, and hideBanner stops refresh and detaches it,
 * with the stopped flag shared by all three.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class BannerAdController(
    private val adUnitId: String = "YOUR_BANNER_AD_UNIT_ID",
    private val enabledOnInit: Boolean = false,
    private val topMarginDp: Int = 0
) : MaxAdViewAdListener {

    companion object {
        /**
         * When the remote flag disableOneBannerAd is true, the home screen gets its own controller
         * with the configured unit id. Otherwise it is the same instance as defaultBanner, so both
         * screens move a single MaxAdView between their containers.
         */
        val homeBanner by Lazies.lazy {
            if (RemoteConfigHelper.getBoolean("disableOneBannerAd", false)) {
                BannerAdController(RemoteConfigHelper.getString("homeBannerADId", "YOUR_HOME_BANNER_AD_UNIT_ID"))
            } else {
                defaultBanner
            }
        }
        val defaultBanner by Lazies.lazy { BannerAdController() }
    }

    /**
     * Read once per controller. When true, ON_STOP no longer hides the banner, so its auto refresh
     * keeps running after the activity stops.
     */
    private val isStopLoadDisabled: Boolean by Lazies.lazy {
        RemoteConfigHelper.getBoolean("disableBannerStopLoad", false)
    }

    private var adView: MaxAdView? = null
    private var adLoaded = false
    /**
     * Set to true on the first flow emission whatever its value, and never reset. Later binds then
     * attach the view at once instead of waiting for the flow.
     */
    private var enabled = false
    private var collectJob: Job? = null
    private var activityRef: WeakReference<AppCompatActivity>? = null
    private var layoutRef: WeakReference<FrameLayout>? = null
    /**
     * True after hideBanner and false after showBannerIn. It lets attachAdView resume a banner
     * that was hidden and keeps ON_STOP from hiding twice.
     */
    private var stopped = false

    private val lifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_STOP) {
                if (!isStopLoadDisabled && !stopped) {
                    hideBanner()
                }
            }
        }
    }


    fun bindToActivity(activity: AppCompatActivity, parent: FrameLayout) {
        // When switching to another activity, the previous one stops delivering ON_STOP to this
        // controller.
        if (activityRef?.get() != activity) {
            activityRef?.get()?.lifecycle?.removeObserver(lifecycleObserver)
        }
        // While ads are off, a visible banner is detached and no flow collection starts for this
        // activity.
        if (!AdSessionManager.isEnabled()) {
            if (adView?.parent != null) {
                hideBanner()
            }
            return
        }
        // Already shown in this container, so the existing collector is kept and nothing is
        // rebound.
        if (adView?.parent == parent) {
            return
        }
        if (layoutRef?.get() != parent) {
            layoutRef = WeakReference(parent)
        }
        if (activityRef?.get() != activity) {
            activityRef = WeakReference(activity)
            activity.lifecycle.addObserver(lifecycleObserver)
            // Acts only if this activity is still the bound one. Destroying an older activity
            // after a newer one has bound leaves the banner in the newer container.
            activity.lifecycle.doOnDestroySafely {
                if (activity == activityRef?.get()) {
                    adView?.stopAutoRefresh()
                    adView?.removeFromParent()
                }
            }
        }
        if (enabled) {
            attachAdView(parent)
        }
        // Only the latest activity's scope drives the banner. Its job ends with that scope or on
        // the next bind.
        collectJob?.cancel()
        collectJob = activity.lifecycleScope.launch {
            // Emits the enabled flag only once ads are initialized
            AdSessionManager.enabledFlow
                .combine(AdSessionManager.initializedFlow) { enabled, initialized -> Pair(enabled, initialized) }
                .filter { (_, initialized) -> initialized }
                .map { it.first }
                .collect { isAdEnabled: Boolean ->
                    Logger.info("PDBAD") {
                        "isAdEnable $isAdEnabled"
                    }
                    this@BannerAdController.enabled = true
                    if (isAdEnabled) {
                        // The view is only created while the bound activity is resumed and its
                        // container is still alive. If it is not, adView stays null, and
                        // showBannerIn then just clears stopped.
                        if (adView == null &&
                            activityRef?.get()?.lifecycle?.currentState == Lifecycle.State.RESUMED &&
                            layoutRef?.get() != null
                        ) {
                            attachAdView(parent)
                        }
                        showBannerIn(parent)
                    } else {
                        hideBanner()
                    }
                }
        }
    }

    private fun attachAdView(parent: FrameLayout) {
        // Created once per controller and reused across containers and activities.
        adView ?: run {
            adView = MaxAdView(adUnitId, AppContext.context).apply {
                setListener(this@BannerAdController)
                // Throws if ActivityHolder has no current activity when the view is first built.
                val heightDp = MaxAdFormat.BANNER.getAdaptiveSize(ActivityHolder.current()!!).height
                val heightPx = AppLovinSdkUtils.dpToPx(AppContext.context, heightDp)
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    heightPx
                ).apply {
                    topMargin = DisplayUtils.dpToPxSystemRounded(topMarginDp)
                    gravity = Gravity.CENTER_HORIZONTAL
                }
                setExtraParameter("adaptive_banner", "true")
                setLocalExtraParameter("adaptive_banner_width", 400)
                adFormat.getAdaptiveSize(400, context).height
                // Stays hidden until onAdLoaded makes it visible, so no empty slot shows before
                // the first ad.
                visibility = View.GONE
            }
        }
        // Detaching from the old parent first is required, because addView fails for a view that
        // already has a parent. A banner that was last hidden is shown again in its new container.
        if (adView!!.parent != parent) {
            adView?.removeFromParent()
            parent.addView(adView!!)
            if (stopped) {
                showBannerIn(parent)
            }
        }
    }

    private fun showBannerIn(group: ViewGroup) {
        Logger.info("PDBAD") {
            "Start Banner AD for ${group.context}"
        }
        if (adView?.parent != group) {
            adView?.let { group.addView(it) }
        }
        // adLoaded is set only once, so loadAd runs a single time per controller. Every later show
        // relies on startAutoRefresh to fetch new ads.
        if (!adLoaded && adView != null) {
            adView?.loadAd()
            adLoaded = true
        }
        adView?.startAutoRefresh()
        stopped = false
    }

    private fun hideBanner() {
        Logger.info("PDBAD") {
           "Stop Banner AD for ${(adView?.parent as? View)?.context}"
        }
        // Refresh is paused only for an attached view. Either way the view is detached and marked
        // stopped.
        if (adView?.parent != null) {
            adView?.setExtraParameter(
                "allow_pause_auto_refresh_immediately",
                "true"
            )
            adView?.stopAutoRefresh()
        }
        adView?.removeFromParent()
        stopped = true
    }

    override fun onAdExpanded(ad: MaxAd) {
        Logger.info("PDBAD") {
            "Banner onAdExpanded ${ad.dspName}"
        }
    }

    override fun onAdCollapsed(ad: MaxAd) {
        Logger.info("PDBAD") {
            "Banner onAdCollapsed ${ad.dspName}"
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        AdSessionManager.logEvent("banner_ad_loaded") {
            it.putString("unit_id", adUnitId)
        }
        // Reveals the view that attachAdView created as GONE.
        adView?.visibility = View.VISIBLE
        Logger.info("PDBAD") {
            "Banner onAdLoaded ${ad}"
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        AdSessionManager.logEvent("banner_ad_displayed") {
            it.putString("unit_id", adUnitId)
        }
        Logger.info("PDBAD") {
            "Banner onAdDisplayed ${ad.dspName}"
        }
    }

    override fun onAdHidden(ad: MaxAd) {
        Logger.info("PDBAD") {
            "Banner onAdHidden ${ad.dspName}"
        }
    }

    override fun onAdClicked(ad: MaxAd) {
        AdSessionManager.logEvent("banner_ad_clicked") {
            it.putString("unit_id", adUnitId)
        }
        Logger.info("PDBAD") {
            "Banner onAdClicked ${ad?.dspName}"
        }
    }

    /**
     * The adUnitId parameter shadows the property, so the log shows the id reported by the SDK.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Logger.info("PDBAD") {
            "Banner onAdLoaded $adUnitId -> $error"
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Logger.info("PDBAD") {
            "Banner onAdDisplayFailed ${ad.dspName}  $error"
        }
    }
}
