/*
 * Applies a chat-info response to the view model: the target user's bubble style is cached and
 * set, a badge user is built for the other channel member, the target user goes into UI state, and
 * raw banner maps become typed banners sorted by PriorityComparator. The last step copies
 * bannerList into uiState, so it must run after the banners are set.
 */
package pdb.app.chat

import pdb.app.common.UserContext
import pdb.app.im.api.ChatInfoData
import unnamed.AgeWarning
import unnamed.OtherNotSetBirthState
import unnamed.NsfwWarning
import unnamed.CompleteProfileNotice
import unnamed.BirthYearBanner
import unnamed.toChatUser
import unnamed.transformState

class ChatInfoUpdater(private val viewModel: ChatViewModel) {
    suspend operator fun invoke(data: ChatInfoData) {
        // setting info
        viewModel.chatScreenLiveData().let {
            d ->
                d.value = d.value?.copy(
                    targetBubbleStyle = data.targetUser.chatBubbleStyle?.apply {
                        viewModel.bubbleManager()?.cacheBubbleStyle(this)
                    },
                )
        }

        viewModel.targetBadgeUser().value = data.targetUser.toChatUser()
            .toBadgeUser(data.targetUser.roleBadges())
            .copy(
                user = viewModel.channelState.value?.channel()?.members?.firstOrNull {
                    !UserContext.Companion.isCurrentUser(it.user.id)
                }?.user
            )

        viewModel.uiState.transformState {
            it.copy(
                targetUserInfo = data.targetUser,
            )
        }

        val banners = data.banners
        // Null or empty banners clear the list instead of keeping old ones.
        if(!banners.isNullOrEmpty()) {
            viewModel.bannerList().value =
                banners.mapNotNull {
                    when {
                        it["type"] == "myAgeNotRecordWarning" -> BirthYearBanner
                        it["type"] == "ageNotRecordWarning" -> {
                            OtherNotSetBirthState(data.targetUser.name(), data.targetUser.id)
                        }

                        it["type"] == "ageWarning" -> {
                            // Any Number is truncated, so 3.7 becomes 3; a missing or non-numeric
                            // ageGap gives 0.
                            AgeWarning(data.targetUser.name(), data.targetUser.id, (it["ageGap"] as? Number)?.toInt() ?: 0)
                        }

                        it["type"] == "NSFWWarning" -> NsfwWarning()
                        it["type"] == "completeProfileNotice" -> CompleteProfileNotice()
                        else -> null
                    }
                }.sortedWith(
                    PriorityComparator()
                )
        } else {
            viewModel.bannerList().value = null
        }

        // Reads back the list just assigned above, either sorted banners or null.
        viewModel.uiState.transformState {
            it.copy(
                bannerStates = viewModel.bannerList().value
            )
        }
    }
}
