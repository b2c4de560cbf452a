/*
 * Builds one form for two cases, chosen by the "groupId" argument: no id means creating a group,
 * an id means managing an existing one. Two collectors on the view model drive the screen. uiState
 * fills the text rows and the create button, and reacts to the loaded group, the create result and
 * the leave result. groupInfoState fills the picture, the mute switch, the member grid and which
 * rows can be edited. Clicks send edits to the view model. The picture goes through the Matisse
 * picker and a crop, and the related topic comes back through the search screen's activity result.
 */
package pdb.app.chat.groups

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import github.leavesczy.matisse.Matisse
import github.leavesczy.matisse.MatisseContract
import java.io.File
import pdb.app.base.R as BaseR
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.StateLayout
import pdb.app.base.wigets.Switcher
import pdb.app.chat.R
import pdb.app.chat.databinding.FragmentNewGroupBinding
import pdb.app.common.BaseUserFragment
import pdb.app.fundation.CropImageFragment
import pdb.app.im.api.ChatIntentData
import pdb.app.im.api.models.GroupInfo
import pdb.app.wording.R as WordingR
import unnamed.AddGroupMember
import unnamed.ChatManager
import unnamed.CommonDialog
import unnamed.ErrorHandling
import unnamed.GroupRole
import unnamed.LoadState
import unnamed.PagerInterface
import unnamed.ProviderChatType
import unnamed.RemoveGroupMember
import unnamed.SceneType
import unnamed.ShareHelper
import unnamed.colorOf
import unnamed.consumeIfChanged
import unnamed.dp
import unnamed.handleApiError
import unnamed.pushFragment
import unnamed.setEnabledWithAlpha
import unnamed.viewBinding

/**
 * The group info form: the group's picture, name, language, related topic and publicity. With no
 * group id it is the form of a new group (NewGroupActivity): its create button makes the group on
 * the server and opens its chat. With a group id it is a member's group menu (GroupChatMenu): the
 * group's rows, its members, moderation, mute, the invite link and leaving; the owner and the
 * moderators edit the rows.
 */
class ManageGroupInfoFragment : BaseUserFragment<ManageGroupInfoViewModel>(
    R.layout.fragment_new_group,
    ManageGroupInfoViewModel::class.java,
    true,
), View.OnClickListener, PagerInterface {
    companion object {
        private const val KEY_GROUP_ID = "groupId"

        /** What the group menu hands the chat it was opened from once the user left the group. */
        const val RESULT_LEFT = "groupLeft"

        /** The most members the menu shows before "view all". */
        private const val SHOWN_MEMBERS = 8

        /**
         * Passing a null groupId opens the form for a new group.
         */
        fun newInstance(groupId: String?) = ManageGroupInfoFragment().apply {
            arguments = bundleOf(KEY_GROUP_ID to groupId)
        }
    }

    /**
     * The inflated root may be a StateLayout. In that case its content child is bound, otherwise
     * the root itself.
     */
    private val binding by viewBinding {
        (it.requireView() as? StateLayout)?.findContentChild().let { v ->
            FragmentNewGroupBinding.bind(v ?: it.requireView())
        }
    }

    private val groupId: String? get() = arguments?.getString(KEY_GROUP_ID)

    private val membersAdapter = GroupMembersAdapter()

    /**
     * Only the first picked picture is used. An empty result, such as a cancelled pick, does
     * nothing.
     */
    private val matisseLauncher = registerForActivityResult(MatisseContract()) { results ->
        results.firstOrNull()?.let { cropAvatar(it.uri) }
    }

    private fun cropAvatar(source: Uri) {
        // The crop goes to a cache file named with the current time. viewModel::setAvatar is
        // passed to the crop screen as its callback.
        val saved = File(requireContext().cacheDir, "group_avatar_${System.currentTimeMillis()}")
        pushFragment(CropImageFragment.newInstance(source, Uri.fromFile(saved), 1f, 1, viewModel::setAvatar, true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val groupId = groupId
        val isNew = groupId == null
        binding.appTopBar.setTitle(getString(if (isNew) WordingR.string.new_group_title else WordingR.string.group_information_title))
        binding.appTopBar.setClickListener(this)
        // Only a new group is created from this form; an existing one is loaded and shown.
        binding.tvCreate.visibility = if (isNew) View.VISIBLE else View.GONE
        binding.tvCreate.setText(getString(WordingR.string.common_create))
        binding.tvCreate.textView.setPadding(24.dp, 12.dp, 24.dp, 12.dp)
        // The group is loaded only when the view is created for the first time. When
        // savedInstanceState is present, the screen shows what the view model already holds.
        if (groupId != null && savedInstanceState == null) viewModel.load(groupId)
        val avatar = PDBImageView(requireContext()).apply { setBackgroundColor(colorOf(BaseR.color.gray_06)) }
        binding.avatarAction.addEndView(avatar, 46.dp, 46.dp)
        // Holds the last picture given to the image loader, so the avatar reloads only when the
        // picture changes and not on every groupInfoState emission.
        var shownAvatar: Any? = null
        // A new group starts as the configs' default kind.
        if (isNew && viewModel.uiState.value.isPublic.value == null) {
            viewModel.setPublic(userContext.userConfigs.value.chatConfig?.groupChatConfig?.createGroup?.defaultGroupChatType != "private")
        }
        for (row in listOf(binding.avatarAction, binding.nameAction, binding.languageAction, binding.relatedAction,
            binding.publicPrivateAction, binding.modAction, binding.tvCreate, binding.tvMemberViewAll, binding.shareAction,
            binding.LeaveAction, binding.ReportLeaveAction)) {
            row.setOnClickListener(this)
        }
        // The menu's parts: members, moderation, mute, sharing and leaving are a group's.
        for (part in listOf(binding.membersLayout, binding.modAction, binding.muteAction, binding.shareAction, binding.LeaveAction, binding.ReportLeaveAction)) {
            part.isVisible = !isNew
        }
        binding.rvMembers.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rvMembers.adapter = membersAdapter
        membersAdapter.setOnItemClickListener(this)
        val mute = Switcher(requireContext())
        // The switch flips at once, and its new state is then sent with the group's cid. If no
        // group is loaded yet, only the switch flips.
        mute.setOnClickListener {
            mute.toggle()
            viewModel.uiState.value.groupInfo.value?.let { viewModel.setMuted(it.cid(), mute.checked) }
        }
        binding.muteAction.addEndView(mute)
        launchOnView {
            viewModel.uiState.collect { state ->
                binding.nameAction.setValue(state.name3.value)
                binding.languageAction.setValue(state.language2.value?.name)
                binding.relatedAction.setValue(state.related.value?.name)
                binding.publicPrivateAction.setValue(state.isPublic.value?.let { if (it) "Public" else "Private" })
                // Called from both collectors, because the create button depends on values held in
                // each state.
                updateCreate()
                state.groupInfo.consumeIfChanged { info ->
                    val cid = info.cid()
                    // Only an existing group's mute is observed; a group being created has no mute
                    // row.
                    if (!isNew) viewModel.observeMute(cid)
                    binding.appTopBar.setTitle(info.groupChat.name)
                }
                state.createState.consumeIfChanged { created ->
                    binding.tvCreate.setLoading(created == LoadState.LOADING)
                    val info = state.groupInfo.value
                    // The chat opens only when creation has succeeded and the group info is
                    // present.
                    if (created == LoadState.SUCCESS && info != null) openChat(info)
                }
                state.leaveState.consumeIfChanged { if (it == LoadState.SUCCESS) closeChat() }
            }
        }
        launchOnView {
            viewModel.groupInfoState.collect { state ->
                mute.checked = state.muteState.value
                updateCreate()
                // The picked picture, else the group's own.
                val picture = state.avatarResult.value?.uri ?: viewModel.uiState.value.groupInfo.value?.groupChat?.icon?.picURL
                if (picture != shownAvatar) {
                    shownAvatar = picture
                    imageLoader.load(picture).into(avatar)
                }
                // Until the member list is known, this collector stops here. The row states, the
                // moderation row and the grid stay as they were, though the mute switch and the
                // picture above are already updated.
                val members = state.members2.value ?: return@collect
                val manager = state.memberType == GroupRole.Admin || state.memberType == GroupRole.Mod
                // The owner and the moderators edit the group; the moderation row is theirs.
                for (row in listOf(binding.avatarAction, binding.nameAction, binding.languageAction, binding.relatedAction, binding.publicPrivateAction)) {
                    // In the new-group form every row can be edited. For an existing group only
                    // the owner and the moderators can edit.
                    row.isEnabled = isNew || manager
                    row.showArrow(isNew || manager)
                }
                binding.modAction.isVisible = manager
                binding.tvMemberViewAll.text = getString(WordingR.string.group_members_x, members.size.toString())
                // Example: a group with 12 members seen by a moderator gets the first 8 members
                // plus the add and remove tiles, 10 cells in all, and the count text reads 12. A
                // plain member sees the 8 members only.
                membersAdapter.setItems(members.take(SHOWN_MEMBERS) + if (manager) listOf(AddGroupMember(), RemoveGroupMember()) else emptyList())
            }
        }
    }

    /** Creating needs the name, the picture and the language. */
    private fun updateCreate() {
        val state = viewModel.uiState.value
        // Example: with a name and a language set but no picture picked yet, the button stays
        // disabled.
        binding.tvCreate.setEnabledWithAlpha(
            !state.name3.value.isNullOrEmpty() && state.language2.value != null && viewModel.groupInfoState.value.avatarResult.value != null,
        )
    }

    /** The group's chat, from the chat client: "type:id". */
    private fun GroupInfo.cid() = "${groupChat.channelType}:${groupChat.channelID}"

    /** The new group's chat opens, with the invite guide on its menu; the form closes. */
    private fun openChat(info: GroupInfo) {
        ChatManager.openChatDefault(
            ChatIntentData(
                targetUser = null,
                channelType = info.groupChat.channelType,
                channelId = info.groupChat.channelID,
                token = null,
                providerChatType = ProviderChatType.GROUP,
                groupID = info.id,
                title = info.groupChat.name,
                showGroupGuide = true,
            )
        )
        // Finishing the activity removes the form, so back from the new chat does not return to
        // it.
        activity?.finish()
    }

    /** Back in the chat, the chat closes too (ChatFragment's LeaveChatCoroutine); alone, the screen closes. */
    private fun closeChat() {
        // The result carries an empty bundle, because its key alone tells the listener that the
        // user left. It is set before the pop so the listener is registered when the result is
        // delivered.
        parentFragmentManager.setFragmentResult(RESULT_LEFT, Bundle())
        if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack() else activity?.finish()
    }

    override fun onClick(v: View?) {
        val state = viewModel.uiState.value
        val groupId = groupId
        when (v?.id) {
            // With nothing on the back stack this form is the activity's first screen, so the
            // activity finishes instead.
            BaseR.id.nav_back -> if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack() else activity?.finish()
            R.id.avatarAction -> matisseLauncher.launch(Matisse())
            R.id.nameAction -> pushFragment(EditGroupNameFragment.newInstance(state.name3.value))
            // The current language id marks the picked row in the sheet, and setLanguage receives
            // the new pick.
            R.id.languageAction -> GroupLanguagePickerSheet.show(childFragmentManager, state.language2.value?.id, viewModel::setLanguage)
            R.id.relatedAction -> Router.toSearch(requireContext(), null, null, getString(WordingR.string.group_chat_related_search_title), this)
            // Toggles the setting. A null value counts as not public, so the first tap makes the
            // group public.
            R.id.publicPrivateAction -> viewModel.setPublic(state.isPublic.value != true)
            R.id.tvCreate -> viewModel.create()
            R.id.tvMemberViewAll -> pushFragment(AllMembersFragment())
            // The user's own role is passed to the moderation screen.
            R.id.modAction -> pushFragment(GroupModerationFragment.newInstance(viewModel.groupInfoState.value.memberType.role))
            // Sharing needs an existing group. An API error is handled first, and the link is
            // shared only when there is no error and data came back. A thrown failure is shown to
            // the user.
            R.id.shareAction -> if (groupId != null) launchOnView {
                runCatching { viewModel.fetchInviteLink(groupId) }
                    .onSuccess { if (!it.error.handleApiError()) it.data?.let { link -> ShareHelper.share(requireContext(), link.link) } }
                    .onFailure { ErrorHandling.showError(it) }
            }
            // Both leave rows use the same confirmation. The report row changes the button's label
            // and leaves with byReport true.
            R.id.LeaveAction, R.id.ReportLeaveAction -> confirmLeave(v.id == R.id.ReportLeaveAction)
        }
    }

    private fun confirmLeave(byReport: Boolean) {
        // The leave request is sent only on the done button. Cancelling closes the dialog and does
        // nothing else.
        CommonDialog(requireContext(), getString(WordingR.string.group_leave_alert_tips), buttonListener = { v ->
            if (v.id == BaseR.id.common_done) viewModel.leave(byReport)
        }).setButtons(arrayOf(
            CommonDialog.DialogButton(
                BaseR.id.common_done,
                getString(if (byReport) WordingR.string.group_report_leave else WordingR.string.group_leave),
                colorOf(BaseR.color.sematic_error),
            ),
            CommonDialog.cancelButton(),
        )).show()
    }

    /** The member grid's add and remove tiles open the member picker. */
    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        // Tapping a member cell does nothing; only the two tiles react.
        when (adapter.getItem(position)) {
            is AddGroupMember -> pushFragment(MemberManagerFragment.newInstance(SceneType.Add))
            is RemoveGroupMember -> pushFragment(MemberManagerFragment.newInstance(SceneType.Remove))
        }
    }

    /** The related topic picked on the search screen. */
    @Deprecated("Router.toSearch hands its pick back as an activity result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results are ignored.
        if (requestCode != Router.RELATED_SEARCH_CODE || resultCode != Activity.RESULT_OK) return
        @Suppress("DEPRECATION")
        data?.getParcelableExtra<Router.SearchResult>("searchResult")?.let(viewModel::setRelated)
    }
}
