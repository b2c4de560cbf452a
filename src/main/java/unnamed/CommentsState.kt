package unnamed

import pdb.app.repo.profile.reaction.BasicProfile
import pdb.app.repo.profile.reaction.ProfileUserReaction

/**
 * The reaction comments screen: the reactions paged through, the one shown first, the paging load
 * state, the profile they are on, and whether the reply input is shown for the current one.
 */
data class CommentsState(
    val comments: List<ProfileUserReaction>,
    val currentPosition: Int,
    val listState: LoadState,
    val profile: BasicProfile?,
    val isNecessaryWriting: Boolean = false,
)
