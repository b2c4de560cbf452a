package unnamed


import pdb.app.repo.profile.reaction.BasicProfile
import pdb.app.repo.profile.reaction.ProfileReactionSummary
import pdb.app.repo.profile.reaction.ProfileUserReaction

/**
 * UI state for creating a reaction.
 *
 * @property reactionIcons Available reaction icons.
 * @property commentHistories Comment history entries.
 * @property commentLoadState Load state of the comment histories.
 * @property showTurnOffMeTime Whether the "turn off me-time" option is shown.
 * @property activeKey Currently selected key, if any.
 * @property confirmState Load state of the confirmation.
 * @property basicProfile Optional basic profile.
 */
data class ReactionCreationState(
    val reactionIcons: List<ProfileReactionSummary>,
    val commentHistories: List<ProfileUserReaction>,
    val commentLoadState: LoadState,
    val showTurnOffMeTime: Boolean,
    val activeKey: String? = null,
    val confirmState: LoadState = LoadState.NONE,
    val basicProfile: BasicProfile? = null
)
