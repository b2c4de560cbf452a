/*
 * Looks up the community board behind a profile and navigates to it, then optionally passes that
 * board to a shared share state. openBoard runs its work in a coroutine, and the loading flow
 * stays true until the finally block resets it, whether the work succeeds, returns early or
 * throws. The share step runs only if setShareState was called before openBoard. Without a share
 * state, the work stops right after navigation.
 */
package pdb.app.user.profile.community

import unnamed.launch
import pdb.app.base.router.Router
import pdb.app.profilebase.ProfileShareState
import pdb.app.profilebase.board.BaseBoardViewModel
import unnamed.ContentType
import unnamed.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.ErrorChannel.handleError

class ProfileCommunityViewModel : BaseBoardViewModel(true) {

    private var shareState: ProfileShareState? = null

    private val loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean>
        get() = loadingState

    @Suppress("TooGenericExceptionCaught")
    fun openBoard(profileId: String) {
        launch {
            try {
                loadingState.value = true
                val result = repository.fetchBoardSource(ContentType.PROFILE.text, profileId)
                // A true result from handleError ends the coroutine before any navigation.
                if (handleError(result.error)) {
                    return@launch
                }
                // A missing board id ends the work silently, with no navigation.
                val boardId = result.data?.id ?: return@launch
                Router.toBoard(boardId)
                val state = shareState ?: return@launch
                // Board info is fetched only after navigation, so a failure here leaves the user
                // on the board with nothing shared.
                val boardInfo = repository.fetchBoardInfo(boardId)
                if (handleError(boardInfo.error, false)) {
                    return@launch
                }
                state.postShare(boardInfo.data.board, true)
            } catch (t: Throwable) {
                Logger.warn(TAG, t)
            } finally {
                loadingState.value = false
            }
        }
    }

    fun setShareState(profileShareStateViewModel: ProfileShareState) {
        shareState = profileShareStateViewModel
    }
}
