/*
 * Carries out group membership changes through the group chat API and publishes their progress as
 * a load state: removing or inviting members, adding or removing moderators, and lifting bans.
 * Each public method launches a coroutine that first sets the state to LOADING. It then makes the
 * network call on the IO dispatcher, passes the response's error to handleApiError, and sets ERROR
 * on failure or REQUEST_NEXT on success, showing a toast in some cases. All three methods write to
 * the same uiState flow, so observers see only the most recent transition when calls overlap.
 */
package pdb.app.chat.groups

import androidx.lifecycle.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showToast
import pdb.app.common.UserViewModel
import pdb.app.im.api.CidsBody
import pdb.app.im.api.EditMemberBody
import pdb.app.im.api.GroupChatApi
import pdb.app.im.api.UnbanUserIds
import pdb.app.im.api.models.UserModel
import pdb.app.wording.R
import unnamed.ApiClientProvider
import unnamed.LoadState
import unnamed.SceneType as MemberOperation
import unnamed.UIState
import unnamed.handleApiError
import unnamed.initial
import unnamed.reportError
import unnamed.withValue as withLoadState

class ManagerMemberViewModel : UserViewModel() {

    data class UiState(
        val state: UIState<LoadState> = UIState.initial(),
    )

    /**
     * The Retrofit service is built lazily, on the first request rather than when the view model
     * is constructed.
     */
    private val api = lazy { ApiClientProvider.retrofit().create(GroupChatApi::class.java) }
    private val apiFrom: GroupChatApi get() = api.value

    val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState

    /**
     * Replaces the state with the result of applying v to the current value; callers use copy so
     * any other fields stay as they were.
     */
    private fun withUiState(v: UiState.() -> UiState) {
        mutableUiState.value = v(mutableUiState.value)
    }

    fun editMembers(
        op: MemberOperation,
        groupId: String,
        members: List<UserModel>
    ) {
        launch {
            withUiState { copy(state = state.withLoadState(LoadState.LOADING)) }
            // Exceptions from the IO call, or any thrown by handleApiError for the response's
            // error, are routed to onFailure.
            runCatching {
                withContext(Dispatchers.IO) {
                    // Only Remove takes the edit-members path; every other operation, not just
                    // Add, sends an invite batch with the member ids.
                    if (op == MemberOperation.Remove)
                        apiFrom.editMembers(
                            groupId, EditMemberBody(
                                remove = members.map { k -> k.id },
                            )
                        )
                    else
                        apiFrom.inviteBatch(
                            groupId, CidsBody(members.map { k -> k.id })
                        )
                }.error.handleApiError()
            }.onFailure {
                it.reportError()
                withUiState { copy(state = state.withLoadState(LoadState.ERROR)) }
            }.onSuccess {
                // Success is reported as REQUEST_NEXT, not as a separate success value.
                withUiState { copy(state = state.withLoadState(LoadState.REQUEST_NEXT)) }
                // A toast appears only for Remove and Add; any other operation that went through
                // the invite path finishes without one.
                if (op == MemberOperation.Remove) {
                    AppToast.showToast(R.string.chat_group_remove_members_successful_toast)
                } else if (op == MemberOperation.Add) {
                    AppToast.showToast(R.string.chat_group_add_members_successful_toast)
                }
            }
        }
    }

    fun editModerators(
        op: MemberOperation,
        groupId: String,
        members: List<UserModel>
    ) {
        launch {
            withUiState { copy(state = state.withLoadState(LoadState.LOADING)) }
            runCatching {
                withContext(Dispatchers.IO) {
                    val cids = members.map { k -> k.id }
                    // Only AddMod adds ids; any other operation, including RemoveMod, removes the
                    // listed ids from the moderators.
                    val body = if (op == MemberOperation.AddMod)
                        EditMemberBody(
                            add = cids,
                        )
                    else
                        EditMemberBody(
                            remove = cids,
                        )
                    apiFrom.editMods(
                        groupId,
                        body
                    )
                }.error.handleApiError()
            }.onFailure {
                // Unlike the other two methods, this failure path only updates the state and does
                // not call reportError.
                withUiState { copy(state = state.withLoadState(LoadState.ERROR)) }
            }.onSuccess {
                withUiState { copy(state = state.withLoadState(LoadState.REQUEST_NEXT)) }
                // Only moderator removal shows a toast, so adding moderators succeeds without one.
                if (op == MemberOperation.RemoveMod) {
                    AppToast.showToast(R.string.chat_group_remove_mods_successful_toast)
                }
            }
        }
    }

    /**
     * All ids are sent together in one request, and a successful response always shows the unban
     * toast.
     */
    fun unbanMembers(groupId: String, members: List<UserModel>) {
        launch {
            withUiState { copy(state = state.withLoadState(LoadState.LOADING)) }
            runCatching {
                withContext(Dispatchers.IO) {
                    apiFrom.unbanMembers(
                        groupId, UnbanUserIds(
                            members.map { k -> k.id }
                        )
                    )
                }.error.handleApiError()
            }.onFailure {
                it.reportError()
                withUiState { copy(state = state.withLoadState(LoadState.ERROR)) }
            }.onSuccess {
                withUiState { copy(state = state.withLoadState(LoadState.REQUEST_NEXT)) }
                AppToast.showToast(R.string.chat_group_unban_users_successful_toast)
            }
        }
    }
}
