/*
 * Loads native ads for one ad unit and hands each one either to a suspended caller or to a
 * first-in, first-out queue for later pickup. Every loadAd call raises requestCount, and every
 * load or failure callback lowers it, so the count tracks loads still in flight. A successful load
 * fills its icon and media into the supplied view. It then goes to the single waiting loadCallback
 * if one exists, otherwise to loadedAds, and is also reported to the optional callback. Revenue
 * and load events update shared AdSessionManager counters, which the logs print as revenue/loaded.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bumptech.glide.Glide
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import pdb.app.ads.R as AdsR
import pdb.app.base.R
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show

class NativeAdManager(context: Context, private val unitId: String, private val adView: () -> MaxNativeAdView?) {
    private val nativeAdLoader: MaxNativeAdLoader = MaxNativeAdLoader(unitId, context)
    /**
     * Loads started and not yet answered. takeLoadedAd starts a new load only while this is zero
     * or below.
     */
    var requestCount: Int = 0
    /**
     * Ads that loaded while no suspended request was waiting, served oldest first.
     */
    private val loadedAds: ArrayList<AdSettings> = ArrayList()
    /**
     * Resume function of the one pending requestAdSuspend call. It is null when none waits and is
     * cleared after each load result.
     */
    private var loadCallback: ((AdSettings?) -> Unit)? = null
    /**
     * Told of every successful load that came with a view, in addition to the waiter or queue, and
     * never told of failures.
     */
    var callback: ((AdSettings?) -> Unit)? = null

    init {
        nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdClicked(ad: MaxAd) {
                super.onNativeAdClicked(ad)
                AdSessionManager.logEvent("NativeAdClicked")
            }

            override fun onNativeAdExpired(ad: MaxAd) {
                super.onNativeAdExpired(ad)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onNativeAdLoadFailed(adUnitId, error)
                Logger.debug("PDBAD") { "onAdFailedToLoad  $adUnitId  $error" }
                // A failed load answers the waiting suspended call with null rather than with an
                // exception.
                loadCallback?.invoke(null)
                loadCallback = null
                requestCount--
                if (ErrorHandling.isDebugMode()) {
                    AppToast.show("Ad failed to load $unitId")
                }
            }

            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                // Loads without a view return early after settling requestCount and handing
                // null to a waiting request.
                nativeAdView ?: run {
                    requestCount--
                    loadCallback?.invoke(null)
                    loadCallback = null
                    return
                }
                super.onNativeAdLoaded(nativeAdView, ad)
                Logger.debug("PDBAD") { "$unitId onAdLoaded reqCount = $requestCount  $ad" }

                // Icon sources are tried in order: a ready drawable, then a URI loaded with Glide,
                // then the placeholder. The placeholder is also used when the ad or its icon is
                // absent.
                ad.nativeAd?.icon?.apply {
                    if (drawable != null) {
                        nativeAdView.iconImageView?.setImageDrawable(drawable)
                    } else if (uri != null) {
                        nativeAdView.iconImageView?.let {
                            Glide.with(context).load(uri).into(it)
                        }
                    } else nativeAdView.iconImageView?.setImageResource(R.drawable.bg_placeholder_circle)
                } ?: let {
                    nativeAdView.iconImageView?.setImageResource(R.drawable.bg_placeholder_circle)
                }

                ad.nativeAd?.let { nativeAd ->
                    nativeAd.mediaView?.let { mediaView ->
                        mediaView.removeFromParent()
                        val mediaContentViewGroup = nativeAdView.mediaContentViewGroup
                        val parentId = (mediaContentViewGroup?.parent as? View)?.id
                        // Which sizing applies depends on the id of the media group's parent view.
                        if (parentId == AdsR.id.postFeedAD || parentId == AdsR.id.postDetailAD) {
                            // Feed and detail slots size the media by its aspect ratio
                            val mediaContentAspectRatio = nativeAd.mediaContentAspectRatio
                            mediaContentViewGroup!!.addView(mediaView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                            // This cast requires the media group to sit inside a ConstraintLayout.
                            val layoutParams = mediaContentViewGroup.layoutParams as ConstraintLayout.LayoutParams
                            // The ratio string is width:height, so an aspect ratio of 1.5 gives
                            // "1.5:1" and a box one and a half times wider than tall.
                            layoutParams.dimensionRatio = "$mediaContentAspectRatio:1"
                            mediaContentViewGroup.layoutParams = layoutParams
                        } else {
                            mediaContentViewGroup?.addView(mediaView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                        }
                    }
                }
                // Lowered before delivery, so the waiter or queue never sees this load still
                // counted as in flight.
                requestCount--
                loadCallback?.let {
                    // A waiting suspended call takes this ad directly, and the ad is not queued.
                    it(AdSettings(ad, nativeAdView))
                } ?: let {
                    if (Build.BRAND.equals("Samsung", true)) {
                        runCatching {
                            loadedAds.add(AdSettings(ad, nativeAdView))
                        }
                    } else {
                        loadedAds.add(AdSettings(ad, nativeAdView))
                    }
                }
                // Receives a separate AdSettings that wraps the same ad and view.
                callback?.invoke(AdSettings(ad, nativeAdView))

                // Cleared after delivery so that the next requestAdSuspend call starts a new load
                // instead of throwing.
                loadCallback = null
                AdSessionManager.loadedCount++
                Logger.info("PDBAD") { "$unitId onAdLoaded  ${ad.nativeAd?.title} reqCount = $requestCount (${AdSessionManager.revenueCount}/${AdSessionManager.loadedCount})" }
                if (ErrorHandling.isDebugMode()) {
                    AppToast.show("Ad loaded ${ad.nativeAd?.title} $unitId")
                }
                AdSessionManager.logEvent("NativeAdLoaded")
            }
        })
        nativeAdLoader.setRevenueListener(::onRevenuePaid)
    }

    private fun onRevenuePaid(ad: MaxAd) {
        // Shared counter that the logs print against loadedCount.
        AdSessionManager.revenueCount++
        AdSessionManager.logEvent("NativeAdRevenue")
        Logger.info("PDBAD") { buildRevenueLog() }
        if (ErrorHandling.isDebugMode()) {
            AppToast.show("Ad Revenue $unitId")
        }
    }

    private fun buildRevenueLog() = "$unitId onAdRevenue reqCount = $requestCount  (${AdSessionManager.revenueCount}/${AdSessionManager.loadedCount})"

    private fun buildRequestLog() = "$unitId requestAd reqCount = $requestCount"

    fun destroy() {
        nativeAdLoader.destroy()
    }

    /**
     * Only ads whose wrapped ad is a MaxAd are destroyed through the loader; anything else is
     * ignored.
     */
    fun destroyAd(ad: AdSettings) {
        (ad.ad as? MaxAd)?.let { nativeAdLoader.destroy(it) }
    }

    /** A native ad handed out as a NativeAd2 (NativeAdLoader2): destroyed as the AdSettings it is. */
    fun destroyAd(ad: NativeAd2) {
        (ad as? AdSettings)?.let { destroyAd(it) }
    }

    /**
     * Resumes at once with the first queued ad, removed from the queue. A second call while one
     * is waiting throws; the waiting call keeps its callback.
     */
    suspend fun requestAdSuspend(): AdSettings? = suspendCancellableCoroutine { con ->
        loadedAds.removeFirstOrNull()?.let {
            con.resume(it)
        } ?: let {
            loadCallback?.let {
                // Only one suspended request may wait at a time, because there is a single
                // loadCallback slot.
                con.resumeWithException(RuntimeException("$unitId isLoading AD"))
            } ?: let {
                val cb: (AdSettings?) -> Unit = { con.resume(it) }
                loadCallback = cb
                // The identity check keeps a cancelled call from clearing a callback registered by
                // a later call.
                con.invokeOnCancellation { if (loadCallback === cb) loadCallback = null }
                // Counted before loadAd so that the load's result callback, which decrements,
                // balances it.
                requestCount++
                nativeAdLoader.loadAd(adView())
            }
        }

    }

    /**
     * Removes and returns the first queued ad, possibly null, and starts a background load only when no load
     * is in flight.
     */
    fun takeLoadedAd(): AdSettings? {
        Logger.debug("PDBAD") { buildRequestLog() }
        return try {
            // Null when the queue is empty. The load started below may then refill the queue or
            // feed a waiter.
            val ad = loadedAds.removeFirstOrNull()
            // From here at most one load runs at a time; while one is in flight, the queue waits
            // for it to refill.
            if (requestCount <= 0) {
                requestCount++
                nativeAdLoader.loadAd(adView())
            }
            ad
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

}
