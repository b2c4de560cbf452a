/*
 * Logs the profileOtherReactionView analytics event, but only when the given reactions contain at
 * least one user reaction.
 */
package pdb.app.user.profile

import pdb.app.repo.profile.reaction.ProfileReactions
import unnamed.AnalyticsTracker as Analytics

object OtherReactionTracking {
    fun track(reactions: ProfileReactions) {
        if (reactions.userReactions.isNotEmpty()) {
            Analytics.logEvent("profileOtherReactionView")
        }
    }
}
