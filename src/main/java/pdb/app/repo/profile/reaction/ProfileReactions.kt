/*
 * Groups the per-reaction summaries together with the individual user reactions.
 */
package pdb.app.repo.profile.reaction

import androidx.annotation.Keep

@Keep
data class ProfileReactions(
    val summaries: List<ProfileReactionSummary>,
    val userReactions: List<ProfileUserReaction>
)
