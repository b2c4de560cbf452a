package pdb.app.repo.ai

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pdb.app.network.bean.EnableBody
import unnamed.AIFriendApi
import unnamed.ApiClientProvider
import unnamed.EventBus
import unnamed.FollowEvent
import unnamed.handleApiError
import unnamed.showError

/**
 * The AI friend requests that the screens share: following an AI friend, and turning the AI
 * replies to the user's posts on or off. A failed request is shown to the user.
 */
class AIFriendAPIModel : ViewModel() {
    private val api: AIFriendApi by lazy { ApiClientProvider.retrofit().create(AIFriendApi::class.java) }

    fun toggleFollow(id: String, follow: Boolean) {
        viewModelScope.launch {
            try {
                val result = if (follow) api.followAIFriend(id) else api.unfollowAIFriend(id)
                if (!result.error.handleApiError()) EventBus.post(FollowEvent(id, follow))
            } catch (e: Throwable) {
                e.showError()
            }
        }
    }

    /**
     * Asks the server to turn the AI replies of [fromUid] to [enable]: [onSuccess] gets the new
     * state once the server took it, [onFinish] the state that holds after the request, the old
     * one when it failed.
     */
    fun setFollowState(
        fromUid: String,
        enable: Boolean,
        onSuccess: (Boolean) -> Unit = {},
        onFinish: (Boolean) -> Unit = {},
    ) {
        viewModelScope.launch {
            val accepted = try {
                !api.updateAIReply(fromUid, EnableBody(enable)).error.handleApiError()
            } catch (e: Throwable) {
                e.showError()
                false
            }
            if (accepted) onSuccess(enable)
            onFinish(if (accepted) enable else !enable)
        }
    }
}
