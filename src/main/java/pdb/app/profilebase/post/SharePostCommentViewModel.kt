/*
 * Holds the current share-comment state for observers. It stays null until setState is first
 * called.
 */
package pdb.app.profilebase.post

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.common.UserViewModel
import unnamed.ReplyState as ShareCommentState

class SharePostCommentViewModel : UserViewModel() {

    private val mutableState = MutableStateFlow<ShareCommentState?>(null)

    val state: StateFlow<ShareCommentState?>
        get() = mutableState

    /**
     * Each call replaces the previous value, and a value equal to the current one emits nothing.
     */
    fun setState(state: ShareCommentState) {
        mutableState.value = state
    }

}
