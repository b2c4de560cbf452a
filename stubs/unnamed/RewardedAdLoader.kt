// Stand-in for the rewarded-video ad loader that HomeActivity builds for itself (the app's own one,
// AdService over AppLovin MAX, is not in the build): ad services are not rebuilt, so this loads
// no ad and never reports a reward; the reward callback is only kept.
package unnamed

import androidx.activity.ComponentActivity

class RewardedAdLoader(@Suppress("unused") private val activity: ComponentActivity) {
    private var onRewarded: (() -> Unit)? = null

    /** The callback for a granted reward; no ad is shown here, so it is never called. */
    fun setOnRewarded(callback: (() -> Unit)?) {
        onRewarded = callback
    }

    /** Whether an ad is loaded and can be shown: never. */
    fun isReady(): Boolean = false

    fun destroy() {
        onRewarded = null
    }
}
