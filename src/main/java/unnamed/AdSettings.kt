package unnamed

import android.view.View

/**
 * One loaded native ad as a feed shows it (stand-in for the ad network's ad): the ad, the view it
 * was rendered into, and the extra values the feed attaches when placing it.
 */
data class AdSettings(
    val ad: Any?,
    val adView: View? = null,
    val extra: Map<String, Any?>? = null,
)
