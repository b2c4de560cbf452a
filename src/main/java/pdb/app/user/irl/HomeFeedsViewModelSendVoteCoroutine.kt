/*
 * Likes a story optimistically: the profile is marked as reacted before the request, and the vote
 * then runs on the IO dispatcher. On success it stores the returned chat channel, bumps the like
 * counter for the author, updates the guide threshold and emits a UiEvent built by buildFeedState.
 * Any throwable in that path clears the reacted flag again and is passed to the error reporter.
 */
package pdb.app.user.irl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.common.UserContext
import pdb.app.network.Result
import pdb.app.repo.irl.IRLCommentResult
import pdb.app.repo.irl.ReactBody
import pdb.app.repo.irl.Story
import pdb.app.repo.irl.VotePopup
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.OnlinePopupData
import unnamed.ProfileFeed
import unnamed.handleApiError
import unnamed.reportError as handleThrowable

/** Coroutine body that sends a like reaction to a story and publishes the resulting UI event. */
internal class HomeFeedsViewModelSendVoteCoroutine(
    private val `$profile`: ProfileFeed,
    private val `this$0`: HomeFeedsViewModel,
    private val `$story`: Story
) {
    suspend operator fun invoke() {
        try {
            // This is set before the network call, and the catch block resets it if any later step
            // throws.
            `$profile`.isReacted = true
            val result = withContext(Dispatchers.IO) {
                // The reaction is a fixed string literal, and the call runs off the caller's
                // dispatcher.
                `this$0`.api.vote(`$story`.id, ReactBody("\ud83e\udde1"))
            }
            handleApiError(result.error)
            // result.data is cast with no null check, so a missing or mismatched payload throws
            // here and the reaction is undone.
            `$profile`.chatChannelInfo = (result.data as IRLCommentResult).chatChannelInfo
            `this$0`.storyLikeCounter.add(`$profile`.author.id, 1)
            val popup = (result.data as IRLCommentResult).votePopup
            // A response without a popup leaves the previous threshold unchanged.
            if (popup != null) `this$0`.profileGuideThreshold = popup.maxShow
            `this$0`.emitUpdate {
                buildFeedState(result, `$profile`, popup)
            }
        } catch (t: Throwable) {
            // Undo the optimistic reaction flag.
            `$profile`.isReacted = false
            handleThrowable(t)
        }
    }

    /** Builds the UI event shown after a successful like. */
    private fun buildFeedState(
        result: Result<IRLCommentResult>,
        profile: ProfileFeed,
        popup: VotePopup?
    ): HomeFeedsViewModel.UiEvent {
        // All prompt fields come from this one cast. For the complete-profile check, a maxShow of
        // 0 or less means no limit. With maxShow 3, the prompt shows while the stored
        // irlCompleteProfileTimes count is 0 to 2 and stops at 3.
        val data = result.data as IRLCommentResult
        // copy leaves the response's own upgrade untouched, and a null upgrade stays null.
        val upgrade = data.upgrade?.copy(trackGetPremiumFrom = "irl_like")
        // Prompt to complete the profile only while the popup's show limit is not used up.
        val showCompleteProfile = popup != null && popup.notifyCompleteProfile &&
            (popup.maxShow <= 0 || popup.maxShow > MmkvStore.getInt("irlCompleteProfileTimes"))
        // The friend prompt is built only for a channel whose type is exactly friend_channel, and
        // a missing cover URL becomes an empty string.
        val friendChat = data.chatChannelInfo
            ?.takeIf { it.channelType == "friend_channel" }
            ?.let {
                HomeFeedsViewModel.BeFriendData(
                    UserContext.coverUrl() ?: "",
                    data.targetUser?.coverUrl() ?: "",
                    it
                )
            }
        var onlinePopup: OnlinePopupData? = null
        // The online popup needs this flag plus both a channel and a target user. If either one is
        // null, the popup stays null.
        if (data.showOnlineMessagePopUp) {
            val channelInfo = data.chatChannelInfo
            if (channelInfo != null) {
                val targetUser = data.targetUser
                if (targetUser != null) {
                    onlinePopup = OnlinePopupData(targetUser, UserContext.coverUrl() ?: "", channelInfo)
                }
            }
        }
        // Each prompt is null or false when its condition fails, so the event carries only the
        // prompts that apply.
        return HomeFeedsViewModel.UiEvent(
            irlLikeUpgrade = upgrade,
            showBeFriends = friendChat,
            showCompleteProfile = showCompleteProfile,
            showOnlinePopup = onlinePopup,
            iRLVoteRewardProgress = data.irlVoteRewardProgress
        )
    }
}
