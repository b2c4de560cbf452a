/*
 * Shows a group's members in a four-column grid, driven by the view model's groupInfoState flow.
 * onViewCreated wires the top bar and adapter, then collects the state and passes each members2
 * value through runIfChanged before rebuilding the adapter items. For admins and mods the list
 * ends with add and remove tiles, and tapping either pushes a MemberManagerFragment in the
 * matching mode. The navigation bar height becomes the list's bottom padding.
 */
package pdb.app.chat.groups

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.wigets.StateLayout
import pdb.app.chat.R as ChatR
import pdb.app.chat.databinding.FragmentAllGroupMembersBinding
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.wording.R as WordingR
import unnamed.AddGroupMember
import unnamed.GroupMemberItem
import unnamed.SceneType as MemberAction
import unnamed.GroupRole as MemberRole
import unnamed.PagerInterface
import unnamed.RemoveGroupMember
import unnamed.ViewBindingDelegate
import unnamed.navigateBack
import unnamed.pushFragment
import unnamed.runIfChanged

class AllMembersFragment : BaseUserNoStateFragment<ManageGroupInfoViewModel>(
    ChatR.layout.fragment_all_group_members,
    ManageGroupInfoViewModel::class.java,
    true,
), View.OnClickListener, PagerInterface {

    private val binding: FragmentAllGroupMembersBinding by ViewBindingDelegate { fragment: Fragment ->
        // A StateLayout root wraps the layout's own content view
        val root = fragment.requireView()
        if (root is StateLayout) {
            FragmentAllGroupMembersBinding.bind(root.findContentChild())
        } else {
            FragmentAllGroupMembersBinding.bind(fragment.requireView())
        }
    }

    override fun onNavBarChanged(height: Int) {
        super.onNavBarChanged(height)
        // The binding needs requireView, which throws when no view exists, so the padding update
        // is skipped in that case.
        if (view != null) {
            binding.rvMembers.apply {
                // Only the bottom padding is replaced, while the other three sides keep their
                // current values.
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    height,
                )
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            BaseR.id.nav_back -> navigateBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appTopBar.setClickListener(this)
        // The grid has four columns, so eight items fill two rows.
        binding.rvMembers.layoutManager = GridLayoutManager(requireContext(), 4)
        val membersAdapter = GroupMembersAdapter()
        binding.rvMembers.adapter = membersAdapter
        membersAdapter.setOnItemClickListener(this)
        launchUI {
            viewModel.groupInfoState.collect {
                // The lambda reads the whole state through it, so the role check in updateMembers
                // uses the state that came with this list.
                runIfChanged(it.members2) { list ->
                    updateMembers(it, membersAdapter, list)
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        if (adapter is GroupMembersAdapter) {
            // Ordinary member tiles match neither branch and do nothing on click.
            when (val item = adapter.getItem(position)) {
                is AddGroupMember -> {
                    pushFragment(
                        MemberManagerFragment.newInstance(MemberAction.Add)
                    )
                }

                is RemoveGroupMember -> {
                    pushFragment(
                        MemberManagerFragment.newInstance(MemberAction.Remove)
                    )
                }
            }
        }
    }

    private fun updateMembers(
        d: ManageGroupInfoViewModel.GroupInfoState,
        membersAdapter: GroupMembersAdapter,
        list: List<GroupMemberItem>?,
    ) {
        // Admins and mods also get the add and remove member tiles
        val showManageEarlier = (d.memberType.role == MemberRole.Admin.role || d.memberType.role == MemberRole.Mod.role)
        val items = buildList {
            // A null list adds no members, but admins and mods still get the two manage tiles.
            list?.let {
                addAll(it)
            }
            if (showManageEarlier) {
                add(AddGroupMember())
                add(RemoveGroupMember())
            }
        }
        // The title count below uses the raw list size, not the item count. For example, five
        // members seen by an admin give seven items but a title count of 5.
        membersAdapter.setItems(items)
        binding.appTopBar.apply {
            setTitle(getString(WordingR.string.group_members_x, (list?.size ?: 0).toString()))
        }
    }
}
