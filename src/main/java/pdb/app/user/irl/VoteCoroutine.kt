/*
 * Sends a vote on a profile and applies the result to the feed view model. The vote is a like when
 * text is null or empty and a reply otherwise. After the request, it reports any API error and
 * counts likes. It then logs an analytics event and emits a UiEvent built from the response.
 */
package pdb.app.user.irl

import java.util.Locale
import pdb.app.common.UserContext
import pdb.app.repo.irl.IRLCommentResult
import pdb.app.repo.irl.VoteReplyBody
import pdb.app.user.irl.HomeFeedsViewModel.BeFriendData
import pdb.app.user.irl.HomeFeedsViewModel.UiEvent
import unnamed.AnalyticsTracker as Analytics
import unnamed.ApiClient
import unnamed.AppPrefs
import unnamed.IrlApi
import unnamed.OnlineChatPopup
import unnamed.RemoveSmartComment
import unnamed.handleApiError

internal suspend fun voteCoroutine(
    text: String?,
    viewModel: HomeFeedsViewModel,
    userId: String,
    type: String,
    profileId: String
) {

    val result = ApiClient.request(IrlApi::class.java) { api ->
        api.voteReply(
            VoteReplyBody(
                userId,
                type,
                text
            )
        )
    }

    result.error.handleApiError()
    val data = result.data
    val popup = data.votePopup

    // Only likes add 1 to this user's story like counter and pass the popup's maxShow on as the
    // profile-guide threshold.
    if (text.isNullOrEmpty()) {
        viewModel.storyLikeCounter.add(userId, 1)
        popup?.let {
            viewModel.setProfileGuideThreshold(it.maxShow)
        }
    }
    // A type of "story" logs "meetStoryReply" for a reply and "meetStoryLike" for a like.
    val eventName = if (!text.isNullOrEmpty()) "meet" + type.capitalize(Locale.ENGLISH) + "Reply" else "meet" + type.capitalize(Locale.ENGLISH) + "Like"
    Analytics.logEvent(eventName)

    fun IRLCommentResult.buildUpdatedState(state: UiEvent): UiEvent {
        val removeSmartComment =
            RemoveSmartComment(profileId, isReply = !text.isNullOrEmpty())
        val shouldUseUpgrade = upgrade?.copy(bizType = "irl_like")
        // The profile prompt shows only when the server asks for it and either maxShow is 0 or
        // less or the stored count is below it. For example, maxShow 3 shows at a count of 2 but
        // not at 3.
        val shouldShow = popup?.let {
            it.notifyCompleteProfile &&
                    (it.maxShow <= 0 || it.maxShow > AppPrefs.getInt("irlCompleteProfileTimes"))
        } ?: false
        var beFriend: BeFriendData? = null
        chatChannelInfo?.let {
            // Friend data is built only for a "friend_channel". Missing cover URLs fall back to
            // "".
            if (it.channelType == "friend_channel") {
                val user = UserContext.selfCoverUrl() ?: ""
                val otherUser = data.targetUser?.coverUrl() ?: ""
                beFriend = BeFriendData(user, otherUser, it)
            }
        }
        // The online-chat popup needs the server flag, a channel and a target user. If any of
        // these is missing, the popup is null.
        val onlineChat = if (showOnlineMessagePopUp) {
            chatChannelInfo?.let { info ->
                data.targetUser?.let { tu ->
                    OnlineChatPopup(
                        tu,
                        UserContext.selfCoverUrl() ?: "",
                        info
                    )
                }
            }
        } else null
        return UiEvent(
            upgrade = shouldUseUpgrade,
            popup = shouldShow,
            beFriend = beFriend,
            irlChatOnlineMessagePopup = onlineChat,
            removeSmartComment = removeSmartComment,
            irlVoteRewardProgress = data.irlVoteRewardProgress,
        )
    }

    viewModel.emitUpdate { data.buildUpdatedState(it) }
}
