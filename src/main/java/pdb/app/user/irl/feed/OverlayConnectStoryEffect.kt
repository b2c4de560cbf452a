/*
 * Records the connectStoryEmpty analytics event when the overlay's effect launches it.
 */
package pdb.app.user.irl.feed

import unnamed.AnalyticsTracker as Analytics

suspend fun OverlayConnectStoryEffect() {
    Analytics.track("connectStoryEmpty")
}
