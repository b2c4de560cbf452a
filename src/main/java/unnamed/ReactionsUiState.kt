package unnamed

import pdb.app.repo.profile.reaction.ProfileReactions

/**
 * The profile's reaction panel: whether it is open, the profile's reactions (null until loaded)
 * and whether the user has picked one of them.
 */
data class ReactionsUiState(
    val expanded: Boolean,
    val reactions: ProfileReactions?,
    val isReacted: Boolean,
)
