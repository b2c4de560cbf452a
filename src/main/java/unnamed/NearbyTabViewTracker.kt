package unnamed

import kotlinx.coroutines.CoroutineScope

internal class NearbyTabViewTracker {

    /**
     * The scope is never used; this only logs the nearby-tab view event.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        Analytics.log("meetNearbyTabView")
    }

}
