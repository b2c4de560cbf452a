/*
 * Shows a bottom sheet that lists a group's members so one can be picked for a mention, or several
 * gathered in multi mode. The companion show puts the group id in the arguments and the callback
 * on the instance. onViewCreated reads that id, starts loading through the view model and wires
 * the member view's callbacks. View model state is collected into the view's MentionState, while
 * query, select and remove events rewrite that same state through updateState.
 */
package pdb.app.chat.groups.mention

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import pdb.app.base.R
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.chat.groups.ManageGroupInfoViewModel
import pdb.app.im.api.models.UserModel
import unnamed.LoadState
import unnamed.MentionState
import unnamed.getViewModel
import unnamed.launch
import unnamed.setImmersiveNavBar

class MentionMembersSheet: BaseBottomSheetDialogFragment() {
    val viewModel by lazy { this.getViewModel(ManageGroupInfoViewModel::class.java, true) }
    /**
     * Held in a plain field rather than the arguments, so a fragment rebuilt from saved state has
     * no callback until setOnSelectedMembers is called again.
     */
    private var onSelectedMembers: ((UserModel) -> Unit)? = null

    companion object {
        /**
         * The id is stored under "groupID", the key onViewCreated reads with !!, so a sheet
         * created any other way without that argument throws when its view is created.
         */
        fun show(fm : FragmentManager, groupId: String, onSelectedMembers:(UserModel) -> Unit) {
            val sheet = MentionMembersSheet()
            val bundle = Bundle()
            bundle.putString("groupID", groupId)
            sheet.arguments = bundle
            sheet.setOnSelectedMembers(onSelectedMembers)
            sheet.show(fm, "MentionMembersSheet")
        }
    }

    fun setOnSelectedMembers(callback: ((UserModel) -> Unit)?) {
        onSelectedMembers = callback
    }

    // no bottom padding adjustment for this sheet
    override fun applyBottomPadding(padding: Int) {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState)
        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens for the
        // search field.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialog.window?.apply {
            setImmersiveNavBar(context.getColor(R.color.content_bg))
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // onViewCreated casts the root view to FrameLayout, so this view must stay a FrameLayout.
        val rootFrame = FrameLayout(requireContext())
        rootFrame.setBackgroundResource(R.drawable.bg_sheet)
        rootFrame.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        return rootFrame
    }

    override fun onDestroyView() {
        onSelectedMembers = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rootFrame : FrameLayout = view as FrameLayout
        val maxHeight = getMaxHeight()
        // The sheet height is fixed to getMaxHeight(), and the !! throws if that returns null.
        view.layoutParams.height = maxHeight!!

        val context = requireContext()
        val memberView = MentionMemberView(context)
        rootFrame.addView(memberView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        val groupId = requireArguments().getString("groupID")!!
        viewModel.load(groupId)
        viewModel.observeSearch(viewLifecycleOwner)

        // A local extension, so it can be passed directly as the receiver lambda of updateState.
        fun MentionState.updateTitle():  MentionState {
            return copy(title = getString(pdb.app.wording.R.string.chat_group_mention_members_title))
        }

        memberView.updateState { updateTitle() }

        memberView.onCancel = { dismissAllowingStateLoss() }
        // a new query cancels the previous search
        var searchTask : Job? = null
        // Filtering always starts from the full member list, not from a previous result. contains
        // is case-sensitive, so "An" matches "Anna" but not "anna". A null or empty keyword
        // restores every member.
        memberView.onQueryChanged = { keyword ->
            searchTask?.cancel()
            searchTask = launch {
                val uiState = viewModel.uiState.value
                // all group members
                val members = uiState.members
                memberView.updateState {
                    copy(members =
                        if (!keyword.isNullOrEmpty()) {
                            members.filter { it.name.contains(keyword) }
                        } else {
                            members
                        }
                    )
                }
            }
        }
        // Removing a member that is not selected does nothing. The list and the id set are changed
        // together so they keep the same members.
        memberView.onRequestRemoveSelected = { member ->
            if (memberView.state.selectedId.contains(member.id)) {
                memberView.updateState {
                    val newList = buildList {
                        selected.forEach {
                            if (it.id != member.id) {
                                add(it)
                            }
                        }
                    }
                    val newIdSet = selectedId.toMutableSet().apply {
                        remove(member.id)
                    }
                    copy(selected = newList, selectedId = newIdSet)
                }
            }
        }
        // In single mode the callback fires and the sheet closes. In multi mode a member is
        // appended once, in tap order, and the selectedId check ignores repeat taps.
        memberView.onRequestSelected = { member ->
            if (!memberView.state.isMultiMode) {
                onSelectedMembers?.invoke(member)
                dismissAllowingStateLoss()
            } else {
                // multi members
                if (!memberView.state.selectedId.contains(member.id)) {
                    memberView.updateState {
                        val newList = buildList {
                            addAll(selected)
                            add(member)
                        }
                        val newIdSet = buildSet {
                            addAll(selectedId)
                            add(member.id)
                        }
                        copy(selected = newList, selectedId = newIdSet)
                    }
                }
            }
        }
        // Each emission replaces the shown members with searchMemberList when it is non-null,
        // otherwise with all members. It also overwrites any list filtered by a local keyword.
        // initState stays LOADING until groupInfo holds a value.
        launch {
            // load all members
            viewModel.uiState.collect { uiState ->
                memberView.updateState {
                    val groupInfo: Any? = uiState.groupInfo.value
                    val initState = if (groupInfo == null) LoadState.LOADING else LoadState.SUCCESS
                    val members = uiState.searchMemberList ?: uiState.members
                    copy(
                        members = members,
                        initState = initState
                    )
                }
            }
        }

        // The behavior may be null; when present, the sheet opens fully expanded and can still be
        // dragged.
        getBehavior()?.let {
            it.isDraggable = true
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
