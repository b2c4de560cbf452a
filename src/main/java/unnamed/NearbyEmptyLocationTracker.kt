/*
 * Logs the meetNearbyEmptyLocationShow analytics event; the passed coroutine scope goes unused.
 */
package unnamed

import unnamed.AnalyticsTracker as Analytics
import kotlinx.coroutines.CoroutineScope

internal class NearbyEmptyLocationTracker {
    suspend operator fun invoke(scope: CoroutineScope) {
        Analytics.log("meetNearbyEmptyLocationShow")
    }
}
