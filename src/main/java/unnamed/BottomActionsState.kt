/*
 * Holds, as one immutable value, the vote, comment, award and save counts and flags of an item,
 * plus the display options of its bottom actions row.
 */
package unnamed

import unnamed.RemoteConfig as GuideRepository

/**
 * The disableVideoVote default is read via GuideRepository.getBoolean on every construction that
 * omits it, not once for the class.
 */
data class BottomActionsState(
    val upVoteCount: Int = 0,
    val downVoteCount: Int = 0,
    val commentCount: Int = 0,
    val awardPoint: Int = 0,
    val timestamp: Long = 0,
    val isVoteUp: Boolean = false,
    val isVoteDown: Boolean = false,
    val isCommented: Boolean = false,
    val isAwarded: Boolean = false,
    val isEdited: Boolean = false,
    val isSaved: Boolean = false,
    val style: ActionsStyle = ActionsStyle.NewActions,
    val disableVideoVote: Boolean = GuideRepository.getBoolean("disableVideoVote"),
    val showShare: Boolean = true,
    val showSave: Boolean = true,
    val showComment: Boolean = true,
    val topPadding: Int = 6,
    val skipVoteAnimation: Boolean = false,
    /** A vote on the item is on its way to the server. */
    val isVoting: Boolean = false,
)
