/*
 * Wraps the InterestUserDetail composable in a classic view so a RecyclerView can use it.
 * Assigning state writes Compose state and redraws the content. The like, chat and profile
 * callbacks are plain fields read at click time.
 */
package pdb.app.profilebase.onlines

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import pdb.app.compose.WrapperComposeView
import pdb.app.repo.user.UserItem
import unnamed.InterestUserDetail
import unnamed.InterestUserDetailState
import unnamed.LoadState

class OnlineInterestUserDetailView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : WrapperComposeView(context, attributeSet, style) {
    /**
     * Compose state rather than a plain field, so each assignment to state triggers recomposition.
     */
    private val stateHolder = mutableStateOf(InterestUserDetailState(null))

    var state: InterestUserDetailState
        get() = stateHolder.value
        set(value) { stateHolder.value = value }

    var onLikeClick: ((UserItem) -> Unit)? = null
    var onRequestToChat: ((UserItem) -> Unit)? = null
    var onUserClick: ((UserItem) -> Unit)? = null

    @Composable
    override fun Content() {
        val curUser = state.user
        // When user is null, these checks look up a null id in the sets.
        val isLiked = state.likedUserIds.contains(curUser?.id)
        val isRequesting = state.requestingUserIds.contains(curUser?.id)

        // A requesting user shows a loading chat action; otherwise it shows none.
        val requestingStatus = if (isRequesting == true) {
            LoadState.LOADING
        } else {
            LoadState.NONE
        }

        // remember keeps one lambda instance across recompositions. The lambda reads the callback
        // field each time it runs, so replacing onRequestToChat later still takes effect.
        val requestChat: (UserItem) -> Unit = remember(this) { { onRequestToChat?.invoke(it) } }
        val likeRun: (UserItem) -> Unit = remember(this) { { onLikeClick?.invoke(it) } }
        val toUserDetail: (UserItem) -> Unit = remember(this) { { onUserClick?.invoke(it) } }
        InterestUserDetail(
            curUser,
            isLiked,
            requestingStatus,
            requestChat,
            likeRun,
            toUserDetail
        )
    }
}
