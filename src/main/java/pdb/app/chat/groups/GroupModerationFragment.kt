/*
 * Shows a group moderation menu whose entries depend on the role string passed in the fragment
 * arguments: only an admin role sees the moderator, transfer and disband entries, while unban is
 * always shown. Clicks either push the moderator list, push MemberManagerFragment with a scene
 * type telling it which action to run, or open a bottom sheet asking for confirmation before
 * disbanding. The ViewModel is activity-scoped, so the disband call acts on the same group state
 * that the other group screens share.
 */
package pdb.app.chat.groups

import android.os.Bundle
import android.view.View
import pdb.app.base.ui.BottomAction
import pdb.app.chat.R as ChatR
import pdb.app.chat.databinding.FragmentGroupModerationBinding
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.R as CommonR
import pdb.app.wording.R as WordingR
import unnamed.SceneType as Caller
import unnamed.GroupRole as Role
import unnamed.colorOf
import unnamed.navigateBack
import unnamed.pushFragment
import unnamed.viewBinding

class GroupModerationFragment :
    BaseUserNoStateFragment<ManageGroupInfoViewModel>(ChatR.layout.fragment_group_moderation, ManageGroupInfoViewModel::class.java, activityModel = true),
        View.OnClickListener {

    companion object {

        /**
         * The role goes under the "role" key, which onViewCreated reads through requireArguments,
         * so instances must come from here or that call throws.
         */
        fun newInstance(role: String) = GroupModerationFragment().apply {
            arguments = Bundle().apply {
                putString("role", role)
            }
        }

    }

    val binding: FragmentGroupModerationBinding by viewBinding(FragmentGroupModerationBinding::bind)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.appTopBar.setClickListener(this)
        binding.modAction.setOnClickListener(this)
        // Visible only when the argument equals Role.Admin.role exactly; any other role, or a
        // missing value (null), hides the entry.
        binding.modAction.visibility = if (requireArguments().getString("role") == Role.Admin.role ) View.VISIBLE else View.GONE
        binding.transferAction.visibility = if (requireArguments().getString("role") == Role.Admin.role ) View.VISIBLE else View.GONE
        binding.unbanAction.setOnClickListener(this)
        binding.disbandAction.setOnClickListener(this)
        binding.transferAction.setOnClickListener(this)
        // Disband mirrors modAction's visibility, so this line must stay after the line that sets
        // modAction's visibility, or it would read a stale value.
        binding.disbandAction.visibility = if (binding.modAction.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            pdb.app.base.R.id.nav_back -> navigateBack()
            ChatR.id.modAction -> pushFragment(GroupModeratorsFragment())
            ChatR.id.unbanAction -> pushFragment(MemberManagerFragment.newInstance(Caller.Unban))
            ChatR.id.TransferAction -> pushFragment(MemberManagerFragment.newInstance(Caller.TransferOwner))
            ChatR.id.DisbandAction -> {
            // The confirm cell uses id tvConfirm, which is the only id the sheet's click listener
            // below reacts to.
            val disbandConfirmCell = BottomAction.ButtonCell(
                id = CommonR.id.tvConfirm,
                text = getString(WordingR.string.disband),
                textColor = colorOf(pdb.app.base.R.color.sematic_error)
            )

            val bottomAction = BottomAction.newInstance(
                arrayOf(
                    BottomAction.ActionGroup(
                        actions = arrayOf(
                            BottomAction.TextCell(
                                id = 0,
                                text = getString(WordingR.string.group_disband_alert_tips)
                            ),
                            disbandConfirmCell
                        )
                    ),
                    BottomAction.createCancelGroup(requireContext())
                ),
                clickListener = { view ->
                    when (view.id) {
                        // Only the confirm cell disbands the group; the cancel group and the text
                        // cell fall through without action.
                        CommonR.id.tvConfirm -> viewModel.disband()
                    }
                }
            )
            bottomAction.show(parentFragmentManager, "BottomAction")
        }

        }
    }
}
