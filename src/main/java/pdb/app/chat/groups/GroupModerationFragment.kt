package pdb.app.chat.groups

import android.os.Bundle
import android.view.View
import pdb.app.base.ui.BottomAction
import pdb.app.chat.R as ChatR
import pdb.app.chat.databinding.FragmentGroupModerationBinding
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.R as CommonR
import pdb.app.wording.R as WordingR
import unnamed.Caller
import unnamed.Role
import unnamed.getColor2
import unnamed.go
import unnamed.goBack
import unnamed.viewBinding

/**
 * Group moderation menu; every entry shares this click listener and is told apart by view id.
 */
class GroupModerationFragment :
    BaseUserNoStateFragment<ManageGroupInfoViewModel>(ChatR.layout.fragment_group_moderation, ManageGroupInfoViewModel::class.java, hasOwnState = true),
        View.OnClickListener {

    companion object {

        /**
         * The role string is read back in onViewCreated to decide which admin-only actions are
         * shown.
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

        binding.topBar.setClickListener(this)
        binding.modAction.setOnClickListener(this)
        // A missing "role" argument gives null, which never matches, so the moderator and transfer
        // entries stay hidden rather than failing.
        binding.modAction.visibility = if (requireArguments().getString("role") == Role.Admin.role ) View.VISIBLE else View.GONE
        binding.TransferAction.visibility = if (requireArguments().getString("role") == Role.Admin.role ) View.VISIBLE else View.GONE
        binding.unbanAction.setOnClickListener(this)
        binding.DisbandAction.setOnClickListener(this)
        binding.TransferAction.setOnClickListener(this)
        // Disband follows the moderator entry, so it shows only when the role argument matches the
        // admin role; this must run after the modAction visibility is set above.
        binding.DisbandAction.visibility = if (binding.modAction.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            pdb.app.base.R.id.nav_back -> goBack()
            ChatR.id.modAction -> go(GroupModeratorsFragment())
            ChatR.id.unbanAction -> go(MemberManagerFragment.newInstance(Caller.Unban))
            ChatR.id.TransferAction -> go(MemberManagerFragment.newInstance(Caller.TransferOwner))
            ChatR.id.DisbandAction -> {
            // The confirm cell reuses the shared tvConfirm id so the sheet callback below can tell
            // it apart from the other cells.
            val disbandConfirmCell = BottomAction.ButtonCell(
                id = CommonR.id.tvConfirm,
                title = getString(WordingR.string.disband),
                textColor = getColor2(pdb.app.base.R.color.sematic_error)
            )

            val bottomAction = BottomAction.create(
                arrayOf(
                    BottomAction.ActionGroup(
                        cells = arrayOf(
                            BottomAction.TextCell(
                                id = 0,
                                title = getString(WordingR.string.group_disband_alert_tips)
                            ),
                            disbandConfirmCell
                        )
                    ),
                    BottomAction.cancelGroup(requireContext())
                ),
                onClickCallback = { view ->
                    when (view.id) {
                        // Disbanding starts only from the confirm cell; the tip text and the
                        // cancel group do nothing here.
                        CommonR.id.tvConfirm -> viewModel.disband()
                    }
                }
            )
            BottomAction.show(bottomAction, parentFragmentManager)
        }

        }
    }
}
