package unnamed

import pdb.app.repo.profile.reaction.BasicProfile
import pdb.app.repo.profile.reaction.ProfileReactionSummary
import pdb.app.repo.profile.reaction.ProfileUserReaction

/**
 * The reaction screen: the reactions to pick from (with their shares), the user's earlier reactions
 * on the profile and their paging state, whether the user's feeling status is not the default one,
 * the picked reaction's key, the confirm's state and the profile reacted on.
 */
data class ProfileReactionUiState(
    val reactions: List<ProfileReactionSummary>,
    val userReactions: List<ProfileUserReaction>,
    val loadState: LoadState,
    val statusChanged: Boolean,
    val selectedKey: String?,
    val submitState: LoadState = LoadState.NONE,
    val profile: BasicProfile? = null,
)
