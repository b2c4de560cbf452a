/*
 * Draws one nearby user as a grid cell. invoke maps the user at the given index, together with the
 * shared like and chat state, onto NearbyOnlineUserCell. The current user's cell is never blurred
 * and opens profile settings, while other cells use NearbyUserClickHandler.
 */
package unnamed


import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import pdb.app.base.router.Router
import pdb.app.common.UserContext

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
        // The index must lie within items; the grid's count is items.size.
        val user = items[index]
        // The feed can contain the current user: that cell shows the locally held profile (its
        // name and cover first) and opens the profile editor.
        val isSelf = UserContext.isSelf(user.id)
        // loadState is LOADING only for ids in startChatIds, and the languages, chance and
        // relation values go in as lambdas that are read when the cell calls them.
        NearbyOnlineUserCell(
            userId = user.id,
            avatarUrl = if (isSelf) myProfile?.cover ?: user.cover else user.cover,
            lastActiveTime = user.lastSeenAt,
            nickname = if (isSelf) myProfile?.user?.name() ?: user.username else user.username,
            genderUrl = user.genderIcon,
            age = user.age,
            description = user.region,
            label = user.compatibility,
            backupName = user.mbti,
            blurAvatar = isBlur && !isSelf,
            loadState = if (startChatIds.contains(user.id)) LoadState.LOADING else LoadState.NONE,
            selectedLanguages = { user.languages?.languages.orEmpty() },
            chemistryValue = { user.chance },
            chemistryColors = { user.relation.orEmpty() },
            onRequestSendLike = onRequestSendLike,
            onRequestToChat = onRequestToChat,
            onItemClick = remember(isSelf, isBlur, blurredJumpUrl) {
                // Remembered on these three keys; the self handler ignores the clicked id.
                if (isSelf) {
                    { _: String -> Router.toUserProfileSetting() }
                } else {
                    // An empty blurredJumpUrl is passed on as null.
                    NearbyUserClickHandler(isBlur, blurredJumpUrl.ifEmpty { null })
                }
            },
        )
    }
}
