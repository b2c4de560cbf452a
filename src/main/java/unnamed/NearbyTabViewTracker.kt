/*
 * Logs the meetNearbyTabView analytics event; the passed coroutine scope goes unused.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import unnamed.AnalyticsTracker as Analytics

internal class NearbyTabViewTracker {

    suspend operator fun invoke(scope: CoroutineScope) {
        Analytics.log("meetNearbyTabView")
    }

}
