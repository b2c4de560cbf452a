/*
 * Bundles a comment's outcome: a super-chat count defaulting to 0, a popup flag defaulting to
 * false, and a nullable message, channel, users, vote popup, upgrade and reward progress.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep

import pdb.app.network.IRLVoteRewardProgress
import pdb.app.repo.user.User

import com.google.gson.annotations.SerializedName

@Keep
data class IRLCommentResult(
    val superChatRemain: Int = 0,
    val successMessage: String?,
    val upgrade: IRLCommentUpgrade? = null,
    @SerializedName("chatChannelInfo") val chatChannelInfo: ChatChannelInfo?,
    val votePopup: VotePopup? = null,
    val targetUser: User?,
    val currentUser: User?,
    val showOnlineMessagePopUp: Boolean = false,
    val irlVoteRewardProgress: IRLVoteRewardProgress? = null,
)
