// Stand-in for the rewarded-video ad loader that HomeActivity builds for itself (the app's own one,
// AdService over AppLovin MAX, is built but not made): ad services are not rebuilt, so this loads
// no ad and never reports a reward; the reward callback is only kept.
package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle

class RewardedAdLoader(@Suppress("unused") private val activity: ComponentActivity) {
    private var onRewarded: (() -> Unit)? = null
    private var callback: RewardAdCallback? = null
    private var pending: LifecycleHolder? = null

    /** The callback for a granted reward; no ad is shown here, so it is never called. */
    fun setOnRewarded(callback: (() -> Unit)?) {
        onRewarded = callback
    }

    /** The screen's callback for loads and finished ads; no ad loads here, so it is never called. */
    fun setCallback(callback: RewardAdCallback?) {
        this.callback = callback
    }

    /** Whether this loader was built for the given screen. */
    fun isFor(activity: ComponentActivity): Boolean = this.activity === activity

    /** Starts loading an ad: none loads here. */
    fun preload() {}

    /** Shows the ad once loaded; none ever loads, so nothing is shown and no reward is reported. */
    @Suppress("UNUSED_PARAMETER")
    fun triggerRewardAd(lifecycle: Lifecycle) {}

    /** Whether an ad is loaded and can be shown: never. */
    fun isReady(): Boolean = false

    fun isLoaded(): Boolean = isReady()

    /** Shows an already loaded ad: none is ever loaded, so nothing shows. */
    fun tryReveal() {}

    /** Keeps the screen's check and reward actions; with no ad ever loaded, neither runs. */
    fun observeAutostartScenario(holder: LifecycleHolder) {
        pending = holder
    }

    /** Marks a granted reward as used: none is ever granted here. */
    fun consumeReward() {}

    /** Called once the loading dialog is up: the ad would show now; none loads. */
    fun onLoadingShown() {}

    fun destroy() {
        onRewarded = null
        callback = null
        pending = null
    }
}
