/*
 * Manages one AppLovin MAX interstitial ad for an activity: it loads the ad, shows it when ready
 * and logs the listener callbacks. Showing is gated by AdSessionManager's main session, and the
 * session is told when the ad becomes visible or hidden. An optional pending LifecycleHolder can
 * trigger a show as soon as a load completes. The ad is destroyed with the owning lifecycle, after
 * which calls that go through it do nothing.
 */
package unnamed

import android.os.SystemClock
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import pdb.app.wording.R

class InterstitialAdController(
	private val activity: ComponentActivity,
	unitID: AdUnit = AdUnit.MAX_INTER,
	private val lifecycle: Lifecycle = activity.lifecycle,
) : MaxAdListener {

	fun runShowIfReady() {
		showIfReady()
	}

	fun runLoadAd() {
		interstitialAd?.loadAd()
		Logger.debug("PDBAD") { "INTER requestAD" }
	}

	private var pendingCheck: LifecycleHolder? = null

	fun setPendingCheck(lf: LifecycleHolder?) {
		pendingCheck = lf
		lf?.also { l ->
			l.lifecycle.doOnDestroySafely {
				// The holder is cleared only if it is still the current one, so destroying an
				// older holder cannot drop a newer one.
				if (pendingCheck?.lifecycle == l.lifecycle) {
					pendingCheck = null
				}
			}
		}
	}

	private val adState = StateFlowFactory.create(LoadState.NONE)

	private var lastRetryTime = 0L
	private var interstitialAd: MaxInterstitialAd? = MaxInterstitialAd(unitID.id, activity)

	/**
	 * Listeners are attached here because property initializers run in declaration order, so the
	 * ad above already exists.
	 */
	init {
		interstitialAd?.setListener(this)
		interstitialAd?.setRevenueListener { ad -> logRevenue(ad) }
		lifecycle.doOnDestroySafely { runDestroy() }
	}

	fun showIfReady() {
		Logger.debug("PDBAD") { "INTER showIfReady ${interstitialAd?.isReady()}" }
		if (interstitialAd?.isReady() == true) {
			// Both the ad's readiness and tryShow(true) must pass, and runCatching keeps a toast
			// failure from escaping after showAd.
			if (AdSessionManager.getMain().tryShow(true)) {
				interstitialAd?.showAd()
				runCatching {
					Toast.makeText(
						ActivityHolder.current() ?: AppContext.applicationContext(),
						R.string.ad_ready_show_full_screen_ad,
						Toast.LENGTH_SHORT
					).show()
				}
				Logger.debug("PDBAD") { "INTER showIfReady showAd" }
			}
		}
	}

	private fun logRevenue(ad: MaxAd) {
		Logger.info("PDBAD", "InterstitialAd Revenue $ad")
	}

	private fun runDestroy() {
		destroyAd()
	}

	fun destroyAd() {
		// Detach the listeners and release the ad
		interstitialAd?.setRevenueListener(null)
		interstitialAd?.setListener(null)
		interstitialAd?.destroy()
		pendingCheck = null
		// With the ad nulled, later load, show and readiness checks all become no-ops.
		interstitialAd = null
	}

	override fun onAdClicked(ad: MaxAd) {
		Logger.debug("PDBAD") { "INTER onAdClicked $ad" }
	}

	override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
		// The ad reloads right after a display failure so it is ready for the next attempt.
		interstitialAd?.loadAd()
		Logger.debug("PDBAD") { "INTER onAdDisplayFailed $ad  $error" }
	}

	override fun onAdDisplayed(ad: MaxAd) {
		Logger.warn("PDBAD") { "INTER onAdDisplayed $ad" }
		AdSessionManager.getMain().setVisible(true)
	}

	override fun onAdHidden(ad: MaxAd) {
		Logger.debug("PDBAD") { "INTER onAdHidden $ad" }
		AdSessionManager.getMain().setVisible(false)
	}

	override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
		// Retry loading at most once an hour
		if (SystemClock.uptimeMillis() - lastRetryTime > 1000 * 60 * 60) {
			interstitialAd?.loadAd()
			// The time is recorded only when a retry is sent; for example, a retry at 5,000,000 ms
			// blocks a retry on a failure at 8,000,000 ms (difference 3,000,000).
			lastRetryTime = SystemClock.uptimeMillis()
		}
		Logger.debug("PDBAD") { "INTER onAdLoadFailed $adUnitId  $error" }
	}

	override fun onAdLoaded(ad: MaxAd) {
		Logger.warn("PDBAD") { "INTER onAdLoaded $ad" }
		// The ad is shown only if the holder's primaryAction returns true; with no holder, no
		// action or false, the loaded ad waits.
		pendingCheck?.primaryAction?.invoke()?.takeIf { it }?.also {
			showIfReady()
		}
	}

	fun loadOrShowAd(lf: Lifecycle) {
		Logger.debug("PDBAD") { "INTER requestAD ${interstitialAd?.isReady()}" }
		// The session gate is checked first; then, once the lifecycle resumes, the ad is either
		// shown or loaded.
		if (!AdSessionManager.getMain().tryShow()) return
		if (interstitialAd?.isReady() == true) {
			lf.doOnResume(true) { runShowIfReady() }
		} else {
			lf.doOnResume(true) { runLoadAd() }
		}
	}

}
