/*
 * Lists the group's moderators in a four-column grid, followed by cells for adding and removing
 * moderators. The list is rebuilt from the shared activity-scoped ViewModel every time
 * groupInfoState emits, keeping only members whose role is "mod". Tapping the add or remove cell
 * opens MemberManagerFragment in the matching scene type, and the back button in the top bar
 * leaves the screen.
 */
package pdb.app.chat.groups

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import pdb.app.base.ui.BaseAdapter
import pdb.app.chat.R as ChatR
import pdb.app.chat.databinding.FragmentGroupModeratorsBinding
import pdb.app.common.BaseUserNoStateFragment
import unnamed.AddModeratorItem
import unnamed.SceneType as Caller
import unnamed.MemberItem
import unnamed.OnItemClickListener
import unnamed.RemoveModeratorItem
import unnamed.navigateBack
import unnamed.pushFragment
import unnamed.viewBinding

class GroupModeratorsFragment :
    BaseUserNoStateFragment<ManageGroupInfoViewModel>(ChatR.layout.fragment_group_moderators, ManageGroupInfoViewModel::class.java, activityModel = true),
    View.OnClickListener, OnItemClickListener {

    val binding: FragmentGroupModeratorsBinding by viewBinding(FragmentGroupModeratorsBinding::bind)

    private val membersAdapter = GroupMembersAdapter()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.appTopBar.setClickListener(this)
        binding.rvMembers.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rvMembers.adapter = membersAdapter
        membersAdapter.setOnItemClickListener(this)

        launchInViewLifecycle {
            viewModel.groupInfoState
                .map { state ->
                    state.members2.value?.filter {
                        // If members2 has no value, the map emits null rather than an empty list,
                        // and the builder below handles both cases the same way.
                        it.role == "mod"
                    }
                }
                .collectLatest { members ->
                    // Moderators first, then the add cell, and a remove cell once there is a moderator
                    val adapterItemReps = buildList<MemberItem> {
                        members?.let { addAll(it) }
                        add(AddModeratorItem())

                        if (members.isNullOrEmpty().not()) {
                            add(RemoveModeratorItem())
                        }
                    }

                    // collectLatest drops any unfinished rebuild once a newer state arrives, so
                    // only the latest list is submitted.
                    membersAdapter.submitDataList(adapterItemReps)
                }
        }
    }

    override fun onItemClick(
        adapter: BaseAdapter<*>,
        view: View,
        position: Int
    ) {
        // Only clicks coming from membersAdapter are handled here.
        if (adapter == membersAdapter) {
            val adapterItem = membersAdapter.getItemAt(position)
            // Tapping a moderator cell matches neither branch and does nothing.
            when(adapterItem) {
                is AddModeratorItem -> {
                    val caller = Caller.AddMod
                    pushFragment(MemberManagerFragment.newInstance(caller))
                }
                is RemoveModeratorItem -> {
                    val caller = Caller.RemoveMod
                    pushFragment(MemberManagerFragment.newInstance(caller))
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            pdb.app.base.R.id.nav_back -> navigateBack()
        }
    }
}
