// Stand-in for the reward ad SDK's callback holder: keeps a screen's lifecycle, its "ad loaded"
// check (answering whether a reward ad was requested) and its "ad finished" action.
package unnamed

import androidx.lifecycle.Lifecycle

class RewardAdCallback(
    val lifecycle: Lifecycle,
    val onLoaded: () -> Boolean,
    val onFinished: () -> Unit,
)
