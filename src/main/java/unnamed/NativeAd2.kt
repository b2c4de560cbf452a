package unnamed

import android.view.View

/** A native ad as the feed's ad holder shows it: its view, whether it is ready, its text. */
interface NativeAd2 {
    fun adView(): View?

    fun isReady(): Boolean

    fun description(): String?
}
