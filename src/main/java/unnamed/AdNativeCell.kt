/*
 * Holds a native ad for a list cell and records the uptime at which it was last loaded.
 */
package unnamed

import android.os.SystemClock

data class AdNativeCell internal constructor(
        val id: String = randomUuid(),
        private val adInfo: NativeAd2,
        val loader: AdLoaderContract,
): AdCell {
    private var overrideAdInfo: NativeAd2? = null
    /**
     * After setAdInfo is called, the override always takes precedence over the constructor ad.
     */
    val currentAdInfo: NativeAd2
        get() = overrideAdInfo ?: adInfo

    fun setAdInfo(adInfo: NativeAd2) {
        overrideAdInfo = adInfo
    }

    var lastLoadedAt = 0L
        private set

    fun markLoaded() {
        lastLoadedAt = SystemClock.uptimeMillis()
    }
}
