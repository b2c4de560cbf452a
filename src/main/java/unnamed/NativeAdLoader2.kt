/*
 * Hands out native ads from an ordered set of loaders, keeping recycled ads in reusableAds and
 * every ad obtained from a loader in loadedAds. takeAd prefers a recycled ad and otherwise calls
 * requestAd, while loadAd is the suspending path. Both return null when ads are disabled,
 * initializing is false, or release() has set released.
 */
package unnamed

import android.content.Context
import com.applovin.mediation.nativeAds.MaxNativeAdView
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showDebug
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.cancellation.CancellationException
import unnamed.Logger.logger

abstract class NativeAdLoader2 : AdLoaderContract {
    val pendingAds = ArrayList<NativeAd2>()
    val released = AtomicBoolean(false)
    val reusableAds = ArrayList<NativeAd2>()
    val loadedAds = ArrayList<NativeAd2>()

    open override fun takeAd(reuse: Boolean, request: Boolean): NativeAd2? {
        // Recycled ads come back oldest first: after recycle(a) then recycle(b), takeAd(true,
        // false) returns a, and with an empty list it returns null.
        val reused = if (reuse && reusableAds.isNotEmpty()) reusableAds.removeAt(0) else null
        val ad = reused ?: if (request) requestAd() else null
        return ad
    }

    open override fun recycle(ad: NativeAd2) {
        reusableAds.add(ad)
        logger.noticeLazy("PDBAD") { "reuse Native AD, ${reusableAds.size}" }
    }

    fun requestAd(): NativeAd2? {
        if (AdSessionManager.isAdDisabled()) return null
        if (!AdSessionManager.initializing.get()) return null
        if (AdSessionManager.isDebug()) AppToast.showDebug("start requestAd")
        loaders.forEach {
            // released is checked before and after each loader call, so a release() that races
            // with this loop yields null instead of adding the ad to loadedAds.
            if (released.get()) return null
            val ad = it.takeLoadedAd()
            if (released.get()) return null
            if (ad != null) {
                if (AdSessionManager.isDebug()) AppToast.showDebug("requestedAd ${ad.describe()}")
                loadedAds.add(ad)
                return ad
            }
        }
        if (AdSessionManager.isDebug()) AppToast.showDebug("No Ad requested")
        return null
    }

    abstract val loaders: Array<out NativeAdManager>

    public abstract fun createNativeAdView(context: Context): MaxNativeAdView

    public open suspend fun loadAd(): NativeAd2? {
        if (AdSessionManager.isAdDisabled()) return null
        if (!AdSessionManager.initializing.get()) return null
        if (released.get()) return null
        if (AdSessionManager.isDebug()) AppToast.showDebug("start loadAd")
        for (it in loaders) {
            if (released.get()) return null
            val ad = try {
                it.requestAdSuspend()
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                null
            }
            if (released.get()) return null
            if (ad != null) {
                if (AdSessionManager.isDebug()) AppToast.showDebug("loadedAd ${ad.describe()}")
                loadedAds.add(ad)
                return ad
            }
        }
        if (AdSessionManager.isDebug()) AppToast.showDebug("No Ad loaded")
        return null
    }

    public open fun release() {
        logger.d {
            "release MaxNativeLoader loaded:${loadedAds.size},reuse:${reusableAds.size}"
        }
        released.set(true)
        // Every ad is passed to each loader's destroyAd, not only to the loader that produced it.
        reusableAds.forEach { ad ->
            ad.adView?.recycle()
            loaders.forEach {
                it.destroyAd(ad)
            }
        }
        try {
            // A throw from any ad ends this loop and is ignored, so the reusable list and the
            // loaders are still cleaned up below.
            loadedAds.forEach { adView ->
                adView.adView?.recycle()
                adView.adView?.removeFromParent()
                loaders.forEach {
                    it.destroyAd(adView)
                }
            }
            loadedAds.clear()
        } catch (t: Throwable) {
        }
        reusableAds.clear()
        loaders.forEach(NativeAdManager::destroy)
    }
}
