package unnamed

import androidx.lifecycle.Lifecycle

/**
 * Gives a feed's ad holder an ad from its screen's [loader] while the holder's lifecycle is alive;
 * an ad the holder does not take (it returns false) goes back to the loader.
 */
class AdLoader(private val loader: AdLoaderContract) {
    fun bindLifecycle(lifecycle: Lifecycle, onAd: (NativeAd2) -> Boolean) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val ad = loader.takeAd(true, true) ?: return
        if (!onAd(ad)) loader.recycle(ad)
    }
}
