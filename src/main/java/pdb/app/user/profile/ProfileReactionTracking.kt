/*
 * Logs the profileReactionView analytics event on every call, with no condition.
 */
package pdb.app.user.profile

import unnamed.AnalyticsTracker as Analytics

object ProfileReactionTracking {
    fun track() {
        Analytics.logEvent("profileReactionView")
    }
}
