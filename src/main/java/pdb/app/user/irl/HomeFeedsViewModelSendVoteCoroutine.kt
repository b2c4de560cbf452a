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
import unnamed.OnlinePopupInfo
import unnamed.ProfileFeed
import unnamed.ReplyKey
import unnamed.handleApiError
import unnamed.handleThrowable

/** Coroutine body that sends a like reaction to a story and publishes the resulting UI event. */
internal class HomeFeedsViewModelSendVoteCoroutine(
    private val `$profile`: ProfileFeed,
    private val `this$0`: HomeFeedsViewModel,
    private val `$story`: Story
) {
    suspend operator fun invoke() {
        try {
            // The flag is set before the request so the like shows at once. The catch block clears
            // it if anything below throws.
            `$profile`.reacted = true
            val result = withContext(Dispatchers.IO) {
                `this$0`.userApi.react(`$story`.id, ReactBody("\ud83e\udde1"))
            }
            // This runs before `data` is read, so an API error takes the catch path instead of the
            // casts below.
            handleApiError(result.error)
            `$profile`.chatChannelInfo = (result.data as IRLCommentResult).chatChannelInfo
            `this$0`.storyLikeCounter.increment(`$profile`.author.id, 1)
            val popup = (result.data as IRLCommentResult).votePopup
            // Only a popup in the response replaces the stored threshold; with no popup the old
            // value stays.
            if (popup != null) `this$0`.profileGuideThreshold = popup.maxShow
            // The counter and threshold are updated before the event is built, so the event is
            // emitted only after both are set.
            `this$0`.emitUpdate { _ ->
                buildFeedState(result, `$profile`, popup)
            }
        } catch (t: Throwable) {
            // Undo the optimistic reaction flag.
            `$profile`.reacted = false
            handleThrowable(t)
        }
    }

    /** Builds the UI event shown after a successful like. */
    private fun buildFeedState(
        result: Result<IRLCommentResult>,
        profile: ProfileFeed,
        popup: VotePopup?
    ): HomeFeedsViewModel.UiEvent {
        val data = result.data as IRLCommentResult
        val upgrade = data.upgrade?.copy(source = "irl_like")
        val replyKey = ReplyKey(profile.id)
        // Prompt to complete the profile only while the popup's show limit is not used up.
        val showCompleteProfile = popup != null && popup.notifyCompleteProfile &&
            (popup.maxShow <= 0 || popup.maxShow > MmkvStore.getInt("irlCompleteProfileTimes"))
        val friendChat = data.chatChannelInfo
            ?.takeIf { it.channelType == "friend_channel" }
            ?.let {
                HomeFeedsViewModel.FriendChatInfo(
                    UserContext.currentUserCoverUrl() ?: "",
                    data.targetUser?.coverUrl() ?: "",
                    it
                )
            }
        var onlinePopup: OnlinePopupInfo? = null
        // The online popup needs the flag, a channel and a target user; if any one is missing, it
        // stays null.
        if (data.showOnlineMessagePopUp) {
            val channelInfo = data.chatChannelInfo
            if (channelInfo != null) {
                val targetUser = data.targetUser
                if (targetUser != null) {
                    onlinePopup = OnlinePopupInfo(targetUser, UserContext.currentUserCoverUrl() ?: "", channelInfo)
                }
            }
        }
        return HomeFeedsViewModel.UiEvent(
            upgrade = upgrade,
            replyKey = replyKey,
            friendChat = friendChat,
            showCompleteProfile = showCompleteProfile,
            onlinePopup = onlinePopup,
            voteRewardProgress = data.irlVoteRewardProgress
        )
    }
}
