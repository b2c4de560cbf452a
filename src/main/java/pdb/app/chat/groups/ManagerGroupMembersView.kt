/*
 * Hosts the group member management screen inside a Compose-backed Android view. Callers push a
 * new MangerGroupMemberState through updateState, which Compose observes, so Content recomposes
 * with the fresh fields. User actions on the screen come back through private dispatch methods.
 * Each forwards to a nullable callback property that the host sets, and an unset callback makes
 * that action a no-op.
 */
package pdb.app.chat.groups

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import pdb.app.compose.WrapperComposeView
import pdb.app.im.api.models.UserModel

import unnamed.MangerGroupMemberState
import unnamed.ManagerGroupMembersScreen

class ManagerGroupMembersView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : WrapperComposeView(context, attributeSet, defStyle) {

    var onRequestSelected: ((UserModel) -> Unit)? = null
    var onRequestRemoveSelected: ((UserModel) -> Unit)? = null
    var onRequestQuery: ((String) -> Unit)? = null
    var onRequestSubmit: (() -> Unit)? = null
    var onRequestFinish: (() -> Unit)? = null
    var onRequestLoadMore: (() -> Unit)? = null
    var onErrorClick: (() -> Unit)? = null

    /**
     * Held in Compose snapshot state, so replacing it triggers recomposition; it starts with an
     * empty title and empty action text, and the action disabled.
     */
    var state by mutableStateOf(
        MangerGroupMemberState(
            title = "",
            rightActionText = "",
            rightActionEnable = false
        )
    )

    @Composable
    override fun Content() {
        // Reading state here, inside composition, subscribes Content to later state replacements.
        val title = state.title
        val rightActionText = state.rightActionText
        val rightActionEnable = state.rightActionEnable
        val selectedMembers = state.selectedMembers
        val listMembers = state.listMembers
        val selectedIds = state.selectedIds
        val initLoadState = state.initLoadState
        val showCheckUI = state.showCheckUI
        // Dispatch methods are passed as references, so the screen never touches the nullable
        // callbacks directly.
        ManagerGroupMembersScreen(
            title,
            rightActionText,
            rightActionEnable,
            selectedMembers,
            listMembers,
            selectedIds,
            initLoadState,
            showCheckUI,
            ::dispatchSelected,
            ::dispatchRemoveSelected,
            ::dispatchQuery,
            ::dispatchSubmit,
            ::dispatchFinish,
            ::dispatchLoadMore,
            ::dispatchErrorClick
        )
    }

    /**
     * Applies a transform to the current state and stores its result; return a new state value,
     * since an equal value does not trigger recomposition.
     */
    fun updateState(action: MangerGroupMemberState.() -> MangerGroupMemberState) {
        this.state = action.invoke(this.state)
    }

    private fun dispatchSelected(userModel: UserModel) {
        this.onRequestSelected?.invoke(userModel)
    }

    private fun dispatchRemoveSelected(userModel: UserModel) {
        this.onRequestRemoveSelected?.invoke(userModel)
    }

    private fun dispatchQuery(query: String) {
        onRequestQuery?.invoke(query)
    }

    private fun dispatchSubmit() {
        onRequestSubmit?.invoke()
    }

    private fun dispatchFinish() {
        onRequestFinish?.invoke()
    }

    private fun dispatchLoadMore() {
        onRequestLoadMore?.invoke()
    }

    private fun dispatchErrorClick() {
        onErrorClick?.invoke()
    }

}
