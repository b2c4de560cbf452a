package unnamed

import unnamed.LoadState as LoadState3

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import pdb.app.common.UserContext

/**
 * Renders one grid cell by index. The current user's own entry gets the profile card, and every
 * other entry gets the interactive user card.
 */
class NearbyItemContent(
    private val items: List<NearbyStateHolder>,
    private val myProfile: UserHolder?,
    private val likedUserIds: Set<String>,
    private val startChatIds: Set<String>,
    private val isBlur: Boolean,
    private val onRequestSendLike: (String) -> Unit,
    private val onRequestToChat: (String) -> Unit,
    private val blurredJumpUrl: String,
) {
    @Composable
    fun invoke(
        it: LazyGridItemScope,
        index: Int,
    ) {
        // The index comes from items(count = items.size), so it is always within the list.
        val user = items[index]
        // The feed can contain the current user. For that entry each field prefers the locally
        // held profile and falls back to the feed item when the profile or that field is null.
        if (UserContext.current.isSelf(user.id())) {
            MyNearbyCard(
                name = myProfile?.nickname() ?: user.name(),
                mbti = myProfile?.userItem()?.mbti() ?: user.mbti(),
                avatar = myProfile?.userItem()?.genderStatus()?.icon?.picURL
                    ?: user.avatar(),
                // an unset age in the own profile is kept, the item's age is only used without an age status
                age = myProfile?.userItem()?.ageStatus().let { ageStatus ->
                    if (ageStatus != null) ageStatus.age else user.age()
                },
                location = myProfile?.userItem()?.run {
                    this.locationText(LocalContext.current)
                } ?: user.location(),
                openEdit = remember(myProfile) {
                    // Keyed on myProfile, so the edit action is rebuilt whenever the profile
                    // instance changes.
                    OpenMyProfileAction(myProfile)
                },
            )
        } else {
            NearbyUserCard(
                id = user.id(),
                name = user.name(),
                lastActive = user.lastActive(),
                mbti = user.mbti(),
                avatar = user.avatar(),
                age = user.age(),
                location = user.location(),
                intro = user.intro(),
                isLike = likedUserIds.contains(user.id()),
                tags = user.tag(),
                isBlur = isBlur,
                chatItemState = if (startChatIds.contains(user.id())) LoadState3.LOADING else LoadState3.NONE,
                distance = remember {
                    DistanceClickAction
                },
                userIntro = remember(user) {
                    UserIntroAction(user)
                },
                likeIntro = remember(user) {
                    LikeIntroAction(user)
                },
                onRequestSendLike = onRequestSendLike,
                onRequestToChat = onRequestToChat,
                gotoSubscription = remember(isBlur, blurredJumpUrl) {
                    // Keyed on both values, so toggling blur or changing the URL replaces the
                    // action.
                    GotoSubscriptionAction(isBlur, blurredJumpUrl)
                },
            )
        }
    }
}
