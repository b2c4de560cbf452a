/*
 * Runs a group member list screen whose behaviour depends on a SceneType read from the fragment
 * arguments: adding or removing members, assigning or removing moderators, unbanning, transferring
 * ownership, or picking a member. onViewCreated puts a ManagerGroupMembersView into the root,
 * connects its callbacks to companion helpers, sets a title and check mode for the scene, and
 * starts that scene's load on ManageGroupInfoViewModel. Member lists and search results flow from
 * that model's uiState into the view state. The selection is kept only in the view state, as an id
 * set and a member list updated together. Submitting sends the selection to
 * ManagerMemberViewModel, sometimes after a confirm dialog, and that model's load state drives the
 * loading dialog and the exit from the page.
 */
package pdb.app.chat.groups

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.R
import pdb.app.chat.R.layout
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.im.api.models.UserModel
import pdb.app.wording.R as Wording
import unnamed.CommonDialog
import unnamed.LoadState
import unnamed.MangerGroupMemberState
import unnamed.SceneType
import unnamed.consumeIfChanged
import unnamed.navigateBack
import unnamed.getColorCompat
import unnamed.colorOf

/**
 * The base fragment gets the layout, the ManageGroupInfoViewModel class and a flag. The second
 * view model below handles the edit requests that change the group.
 */
class MemberManagerFragment : BaseUserNoStateFragment<ManageGroupInfoViewModel>(
    layout.fragment_group_member_manager, ManageGroupInfoViewModel::class.java,
    true
) {
    /**
     * Scoped to this fragment through viewModels(). Its uiState is collected in onViewCreated, and
     * its edit, moderator and unban calls are made from onSubmit.
     */
    private val memberViewModelLazy = viewModels<ManagerMemberViewModel>()
    private val memberViewModel: ManagerMemberViewModel
        get() = memberViewModelLazy.value

    /**
     * Clears one member from the selection. The id check makes a call for a member who is not
     * selected a no-op, so no state copy is made and the done label is left as it is.
     */
    private fun deselectMember(view: ManagerGroupMembersView, user: UserModel) {
        if (user.id in view.state.selectedIds) {
            // Inside updateState the receiver is the current state, which is passed again as the
            // explicit state argument. The returned copy becomes the view's new state.
            view.updateState { removeSelectedMember(user, this@MemberManagerFragment, this) }
        }
    }

    /**
     * The dialog title is built from the user's name. The listener gets every button click, so
     * onTransferConfirmClick has to check for the done id before it hands the user to
     * handleMember.
     */
    private fun showTransferConfirm(user: UserModel) {
        val ctx = requireContext()
        val title = ctx.getString(Wording.string.chat_transfer_group_confirm_title, user.name)
        // The confirm button uses the common_done id, which the click handler tests. Its error
        // colour marks the action as destructive.
        CommonDialog(
            ctx, title,
            buttonListener = { v -> onTransferConfirmClick(this, user, v) }
        ).setButtons(arrayOf(
            CommonDialog.DialogButton(
                R.id.common_done,
                ctx.getString(Wording.string.chat_group_transfer_action),
                ctx.getColorCompat(R.color.sematic_error)
            ),
            CommonDialog.cancelButton()
        )).show()
    }

    /**
     * The defaults give the remove-members wording. The Remove and RemoveMod submit paths rely on
     * this because they pass only onConfirm.
     */
    private fun showConfirm(
        title: String = getString(Wording.string.chat_group_remove_comfirm_title),
        action: String = getString(Wording.string.common_remove),
        onConfirm: () -> Unit
    ) {
        showConfirmDialog(title, action, onConfirm)
    }

    /**
     * onConfirm runs only when the clicked view has the common_done id. A click on the cancel
     * button reaches onConfirmClick but is ignored there.
     */
    private fun showConfirmDialog(title: String, action: String, onConfirm: () -> Unit) {
        val ctx = requireContext()
        CommonDialog(ctx, title, buttonListener = { v -> onConfirmClick(onConfirm, v) }).setButtons(arrayOf(
            CommonDialog.DialogButton(
                R.id.common_done,
                action,
                colorOf(R.color.sematic_error)
            ),
            CommonDialog.cancelButton()
        )).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the layout root to be a FrameLayout, otherwise it throws. The list
        // view is added with -1 by -1, which is MATCH_PARENT in both directions.
        val root = view as FrameLayout
        val ctx = requireContext()
        val membersView = ManagerGroupMembersView(ctx)
        root.addView(membersView, ViewGroup.LayoutParams(-1, -1))
        val arg = requireArguments()
        // With no scene in the arguments the method returns after adding an empty list view. No
        // callbacks are set and nothing is loaded or collected.
        val scene = arg.getSerializable("scene") as SceneType? ?: return
        // Search observation starts before the groupId check, so it is still registered when
        // groupId is null and the method returns on the next line.
        manageModel.observeSearch(viewLifecycleOwner)
        val groupId = manageModel.groupId ?: return
        // Every callback closes over the scene and the view, so the companion helpers can branch
        // on the scene without reading the arguments again.
        membersView.onRequestQuery = { query -> queryMembers(this, scene, query) }
        membersView.onRequestRemoveSelected = { user -> deselectMember(membersView, user) }
        membersView.onRequestSelected = { user ->
            onMemberSelected(
                scene,
                this,
                membersView,
                user
            )
        }
        // groupId is known to be non-null here because of the early return above. Submit hands it
        // on with the current selection.
        membersView.onRequestSubmit = {
            onSubmit(
                scene,
                this,
                groupId,
                membersView
            )
        }
        membersView.onRequestFinish = { finishPage(this) }
        membersView.onRequestLoadMore = { loadMore(this, scene) }
        membersView.onErrorClick = { retryError(scene, this) }

        // Each scene has its own start-up. Remove, Add, AddMod, RemoveMod, Unban, TransferOwner
        // and Pick each call a different ManageGroupInfoViewModel entry point, and each sets the
        // title and check mode that the state helpers below expect.
        when (scene) {
            SceneType.Remove -> {
                manageModel.startLoadingMembers(viewLifecycleOwner)
                membersView.updateState { setRemoveMembersTitle(this@MemberManagerFragment, this) }

            }

            SceneType.Add -> {
                manageModel.observeMembers(getUserContext(), viewLifecycleOwner)
                manageModel.loadMembers(scene, viewLifecycleOwner)
                membersView.updateState { setAddMembersTitle(this@MemberManagerFragment, this) }
            }

            SceneType.AddMod -> {
                manageModel.applyMemberOp(scene, viewLifecycleOwner)
                membersView.updateState { setAssignModTitle(this@MemberManagerFragment, this) }
            }

            SceneType.RemoveMod -> {
                manageModel.applyMemberOp(scene, viewLifecycleOwner)
                membersView.updateState { setRemoveModTitle(this@MemberManagerFragment, this) }
            }

            SceneType.Unban -> {
                membersView.updateState { setUnbanTitle(this@MemberManagerFragment, this) }
                manageModel.resetSearch(viewLifecycleOwner)
            }

            SceneType.TransferOwner -> {
                membersView.updateState { setTransferOwnerTitle(this@MemberManagerFragment, this) }
                manageModel.loadRemovedMembers(viewLifecycleOwner)
            }

            SceneType.Pick -> {
                membersView.updateState { setPickTitle(this@MemberManagerFragment, this) }
                manageModel.loadManagers(viewLifecycleOwner)
            }
        }

        // collectLatest cancels an unfinished handler when a newer uiState arrives, so the view
        // always ends up with the latest list. The collector is tied to the view lifecycle.
        launchInViewLifecycle {
            manageModel.uiState.collectLatest { state ->
                membersView.updateState { applyMembersState(state, scene, this@MemberManagerFragment) }
            }
        }
        launchInViewLifecycle {
            memberViewModel.uiState.collectLatest { state ->
                state.state.consumeIfChanged {
                    // The LoadState inside ManagerMemberViewModel's state reaches handleState
                    // through consumeIfChanged on that wrapper.
                    handleState(this@MemberManagerFragment, it)
                }
            }
        }
    }

    companion object {

        /**
         * Stores the scene under the "scene" key as a Serializable, which is the key onViewCreated
         * reads back. A fragment built without this factory has no scene and shows an empty list.
         */
        fun newInstance(op: SceneType): MemberManagerFragment {
            val fragment = MemberManagerFragment()
            val args = Bundle()
            args.putSerializable("scene", op)
            fragment.arguments = args
            return fragment
        }

        /**
         * Extension property so that the static companion helpers can reach the fragment's main
         * view model through any fragment reference.
         */
        private inline val MemberManagerFragment.manageModel: ManageGroupInfoViewModel
            get() {
                return getLazyViewModel()
            }

        /**
         * Only releases the loading dialog. Leaving the page is done separately by navigateBack.
         */
        private fun dismissFragment(fragment: MemberManagerFragment) {
            fragment.releaseLoadingDialog()
        }

        private fun queryMembers(fragment: MemberManagerFragment, scene: SceneType, query: String) {
            fragment.manageModel.search(query, scene)
        }

        private fun onSubmit(
            scene: SceneType,
            fragment: MemberManagerFragment,
            groupId: String,
            view: ManagerGroupMembersView
        ) {
            // Moderator and unban changes go straight to ManagerMemberViewModel. Remove, RemoveMod
            // and Unban first ask for confirmation through a dialog.
            when (scene) {
                SceneType.Add -> addMembers(fragment, scene, groupId, view)
                SceneType.AddMod -> fragment.memberViewModel.editModerators(
                    scene,
                    groupId,
                    view.state.selectedMembers
                )

                // Remove goes through addMembers and so through editMembers with the Remove scene.
                // The same call as Add, with only the scene passed differing.
                SceneType.Remove -> fragment.showConfirm(onConfirm = {
                    addMembers(fragment, scene, groupId, view)
                })

                // RemoveMod ends in editModerators, the same call AddMod makes without a dialog,
                // again with only the scene passed differing.
                SceneType.RemoveMod -> fragment.showConfirm(onConfirm = {
                    removeMembers(fragment, scene, groupId, view)
                })

                SceneType.Unban -> {
                    val title = fragment.getString(Wording.string.chat_group_unban_confirm_title)
                    val action = fragment.getString(Wording.string.chat_group_unban_action)
                    fragment.showConfirmDialog(title, action) {
                        unbanMembers(fragment, groupId, view)
                    }
                }

                // These scenes have no submit action. TransferOwner acts on a single tap in
                // onMemberSelected, and neither scene's title helper sets a right action text.
                SceneType.TransferOwner,
                SceneType.Pick -> Unit
            }
        }

        /**
         * Sends the selected members, which onMemberSelected has kept in tap order, to
         * editMembers.
         */
        private fun addMembers(
            fragment: MemberManagerFragment,
            scene: SceneType,
            groupId: String,
            view: ManagerGroupMembersView
        ) {
            fragment.memberViewModel.editMembers(scene, groupId, view.state.selectedMembers)
        }

        private fun removeMembers(
            fragment: MemberManagerFragment,
            scene: SceneType,
            groupId: String,
            view: ManagerGroupMembersView
        ) {
            fragment.memberViewModel.editModerators(scene, groupId, view.state.selectedMembers)
        }

        private fun unbanMembers(
            fragment: MemberManagerFragment,
            groupId: String,
            view: ManagerGroupMembersView
        ) {
            fragment.memberViewModel.unbanMembers(groupId, view.state.selectedMembers)
        }

        private fun finishPage(fragment: MemberManagerFragment) {
            fragment.navigateBack()
        }

        /**
         * Used for paging in every scene. It calls loadMembers with the current scene, the same
         * call Add makes at start-up.
         */
        private fun loadMore(fragment: MemberManagerFragment, scene: SceneType) {
            fragment.manageModel.loadMembers(scene, fragment.viewLifecycleOwner)
        }

        /**
         * Only the Unban scene retries, by resetting the search. An error tap in any other scene
         * does nothing.
         */
        private fun retryError(
            scene: SceneType,
            fragment: MemberManagerFragment
        ) {
            when (scene) {
                SceneType.Unban -> fragment.manageModel.resetSearch(fragment.viewLifecycleOwner)
                else -> Unit
            }
        }

        /**
         * The title helpers replace only the title, the right action text and the check mode, and
         * keep everything else in the state. Scenes that can select several members get the plain
         * done text, which gains a count as soon as members are selected.
         */
        private fun setAddMembersTitle(
            fragment: MemberManagerFragment,
            state: MangerGroupMemberState
        ): MangerGroupMemberState {
            return state.copy(
                title = fragment.getString(Wording.string.chat_group_add_members_title),
                rightActionText = fragment.getString(Wording.string.common_done),
                showCheckUI = true
            )
        }

        private fun setRemoveMembersTitle(
            fragment: MemberManagerFragment,
            state: MangerGroupMemberState
        ): MangerGroupMemberState {
            return state.copy(
                title = fragment.getString(Wording.string.chat_group_remove_members_title),
                rightActionText = fragment.getString(Wording.string.common_done),
                showCheckUI = true
            )
        }

        private fun setAssignModTitle(
            fragment: MemberManagerFragment,
            state: MangerGroupMemberState
        ): MangerGroupMemberState {
            return state.copy(
                title = fragment.getString(Wording.string.chat_group_assign_mod),
                rightActionText = fragment.getString(Wording.string.common_done),
                showCheckUI = true
            )
        }

        private fun setRemoveModTitle(
            fragment: MemberManagerFragment,
            state: MangerGroupMemberState
        ): MangerGroupMemberState {
            return state.copy(
                title = fragment.getString(Wording.string.chat_group_remove_mod),
                rightActionText = fragment.getString(Wording.string.common_done),
                showCheckUI = true
            )
        }

        /**
         * Unban starts with no action text. applyMembersState adds the done text once the manager
         * list from uiState has entries.
         */
        private fun setUnbanTitle(
            fragment: MemberManagerFragment,
            state: MangerGroupMemberState
        ): MangerGroupMemberState {
            return state.copy(
                title = fragment.getString(Wording.string.chat_group_unban_users),
                rightActionText = null,
                showCheckUI = true
            )
        }

        /**
         * Transfer and Pick hide the check marks and the action text, because in these scenes a
         * single tap is the action.
         */
        private fun setTransferOwnerTitle(
            fragment: MemberManagerFragment,
            state: MangerGroupMemberState
        ): MangerGroupMemberState {
            return state.copy(
                title = fragment.getString(Wording.string.group_transfer_ownership),
                rightActionText = null,
                showCheckUI = false
            )
        }

        private fun setPickTitle(
            fragment: MemberManagerFragment,
            state: MangerGroupMemberState
        ): MangerGroupMemberState {
            return state.copy(
                title = fragment.getString(Wording.string.select_member),
                rightActionText = null,
                showCheckUI = false
            )
        }

        private fun onMemberSelected(
            scene: SceneType,
            fragment: MemberManagerFragment,
            view: ManagerGroupMembersView,
            user: UserModel
        ) {
            // In TransferOwner a tap never changes the selection. It opens the confirm dialog and
            // returns.
            if (scene == SceneType.TransferOwner) {
                fragment.showTransferConfirm(user)
                return
            }
            // Toggles the member: it is added when its id is absent and removed when present, so
            // tapping the same member twice leaves the selection unchanged.
            if (user.id !in view.state.selectedIds) {
                view.updateState { addSelectedMember(user, fragment, this) }
            } else {
                fragment.deselectMember(view, user)
            }
        }

        /**
         * The receiver is not read. All data comes from the explicit state, which callers pass as
         * the same object. The id set and the member list are extended together so they stay in
         * step.
         */
        private fun MangerGroupMemberState.addSelectedMember(
            user: UserModel,
            fragment: MemberManagerFragment,
            state: MangerGroupMemberState
        ): MangerGroupMemberState {
            val newSelectedIds = buildSet<String> {
                addAll(state.selectedIds)
                add(user.id)
            }

            val newMembers = buildList<UserModel> {
                addAll(state.selectedMembers)
                add(user)
            }

            val hasSelection = newSelectedIds.isNotEmpty()
            // The label is the done string, plus the selection count in parentheses when anything
            // is selected. Example: ids {a, b} plus c gives the done string followed by " (3)".
            val actionText = buildString {
                append(fragment.getString(Wording.string.common_done))
                if (newSelectedIds.isNotEmpty()) {
                    append(" (")
                    append(newSelectedIds.size)
                    append(")")
                }
            }
            // Right after an add the selection is never empty, so rightActionEnable is always true
            // on this path.
            return state.copy(
                rightActionText = actionText,
                rightActionEnable = hasSelection,
                selectedMembers = newMembers,
                selectedIds = newSelectedIds
            )
        }

        /**
         * Drops every id and every member that match the user's id, keeping the set and the list
         * in step with each other.
         */
        private fun MangerGroupMemberState.removeSelectedMember(
            user: UserModel,
            fragment: MemberManagerFragment,
            state: MangerGroupMemberState
        ): MangerGroupMemberState {
            val source = state.selectedIds
            val newSelectedIds = buildSet<String> {
                for (id in source) {
                    if (id != user.id) {
                        add(id)
                    }
                }
            }

            val members = state.selectedMembers
            val newMembers = buildList<UserModel> {
                for (member in members) {
                    if (member.id != user.id) {
                        add(member)
                    }
                }
            }

            // Removing the last selected member leaves an empty set. The label falls back to the
            // plain done string and the action is disabled.
            val hasSelection = newSelectedIds.isNotEmpty()
            val actionText = buildString {
                append(fragment.getString(Wording.string.common_done))
                if (newSelectedIds.isNotEmpty()) {
                    append(" (")
                    append(newSelectedIds.size)
                    append(")")
                }
            }
            return state.copy(
                rightActionText = actionText,
                rightActionEnable = hasSelection,
                selectedMembers = newMembers,
                selectedIds = newSelectedIds
            )
        }

        private fun onConfirmClick(onConfirm: () -> Unit, v: View) {
            if (v.id == R.id.common_done) {
                onConfirm()
            }
        }

        /**
         * The user was captured when the dialog was opened. Only a click on the done button passes
         * it to handleMember.
         */
        private fun onTransferConfirmClick(
            fragment: MemberManagerFragment,
            user: UserModel,
            v: View
        ) {
            if (v.id == R.id.common_done) {
                fragment.manageModel.handleMember(user)
            }
        }

        /**
         * Merges the model's uiState into the view state. The title, the check mode and the
         * selection set earlier are kept because copy leaves those fields alone.
         */
        private fun MangerGroupMemberState.applyMembersState(
            uiState: ManageGroupInfoViewModel.UiState,
            scene: SceneType,
            fragment: MemberManagerFragment
        ): MangerGroupMemberState {
            // A non-null searchMemberList takes priority and switches on search mode. Once it
            // becomes null the view goes back to managerList.
            val allMembers = uiState.searchMemberList ?: uiState.managerList
            val isSearchMode = uiState.searchMemberList != null
            // The unban list gets a done action once it has entries
            val doneText = rightActionText ?: if (scene == SceneType.Unban && uiState.managerList.isNotEmpty()) {
                fragment.getString(Wording.string.common_done)
            } else {
                null
            }
            // Only the Unban scene shows the model's unbanState as the initial load state. All
            // other scenes get NONE, so they never show that loading or error view.
            return copy(
                rightActionText = doneText,
                listMembers = allMembers,
                isSearchMode = isSearchMode,
                initLoadState = if (scene == SceneType.Unban) uiState.unbanState else LoadState.NONE
            )
        }

        /**
         * LOADING shows the loading dialog. Every other state releases it.
         */
        private fun handleState(fragment: MemberManagerFragment, state: LoadState) {
            when (state) {
                LoadState.LOADING -> fragment.showLoading()
                // REQUEST_NEXT refreshes the group info, closes the loading dialog and leaves the
                // page, so the screen before it can show the updated group.
                LoadState.REQUEST_NEXT -> {
                    fragment.manageModel.fetchGroupInfo()
                    dismissFragment(fragment)
                    fragment.navigateBack()
                }
                else -> dismissFragment(fragment)
            }
        }
    }
}
