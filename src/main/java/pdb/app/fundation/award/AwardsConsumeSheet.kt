/*
 * Shows a bottom sheet that lets the user choose and send an award for a piece of content. The
 * companion show() packs the content type, id and optional extras into fragment arguments.
 * onViewCreated reads those arguments back, asks AwardConsumeViewModel to grant awards, and routes
 * each AwardsConsumeView callback to a view-model call or a Router route. UI state flows from the
 * view model into the view, and a finished send shows a highlight alert and closes the sheet.
 * Member picks come back through EventBus, matched by AWARD_SELECT_MEMBER_KEY.
 */
package pdb.app.fundation.award

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import pdb.app.repo.award.Award
import pdb.app.repo.user.BasicUser
import unnamed.AwardHighlightAlert
import unnamed.ContentType
import unnamed.EventBus
import unnamed.SelectMemberResult
import unnamed.getColorCompat
import unnamed.launchInLifecycle
import unnamed.obtainViewModel
import unnamed.setSize
import unnamed.track

class AwardsConsumeSheet : BaseBottomSheetDialogFragment() {

    private val viewModel: AwardConsumeViewModel by lazy {
        obtainViewModel(AwardConsumeViewModel::class.java, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState).apply {
            // Tints the system navigation bar with the content background colour.
            window?.navigationBarColor = requireContext().getColorCompat(R.color.content_bg)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FrameLayout(requireContext()).apply {
        setSize(MATCH_PARENT, MATCH_PARENT)
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds because onCreateView here returns a FrameLayout.
        view as FrameLayout
        // If the content type or source id is missing, the method returns early: the sheet stays
        // empty and nothing is requested from the view model.
        val contentType =
            (requireArguments().getSerializable(ARG_SOURCE_TYPE) ?: return) as ContentType
        val sourceId = requireArguments().getString(ARG_ID) ?: return

        val v = AwardsConsumeView(requireContext())
        view.addView(v, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

        val groupId = requireArguments().getString(ARG_GROUP_ID)
        // Each parcelable is cast to Award; a missing array leaves awards null rather than empty.
        val awards = requireArguments().getParcelableArray(ARG_AWARDS)?.map { it as Award }
        val scene = requireArguments().getString(ARG_SCENE)
        // If show() got no toTopDiff, that key was never written, so getInt yields 0.
        viewModel.grantAward(
            source = contentType,
            sourceId = sourceId,
            name = requireArguments().getString(ARG_NAME).orEmpty(),
            groupId = groupId,
            awards = awards,
            targetUser = requireArguments().getParcelable(ARG_USER),
            toTopDiff = requireArguments().getInt(ARG_TO_TOP_DIFF),
        )

        launchInLifecycle {
            // collectLatest drops the handling of an older state when a newer one arrives. Each
            // state is pushed into the view; a state carrying sendAwardDone shows the alert and
            // dismisses, with the loss-allowing variant so it does not fail once state is saved.
            viewModel.uiState.collectLatest { state ->
                v.state.value = state

                state?.sendAwardDone?.let {
                    AwardHighlightAlert(requireContext(), it).show()
                    dismissAllowingStateLoss() // 发送完毕则关闭弹窗
                }
            }
        }

        v.onSendClick = {
            viewModel.sendAwardMessage(it, contentType, sourceId, groupId, scene)
        }
        v.onAwardSelected = {
            viewModel.selectAward(it)
        }
        v.onErrorClick = {
            viewModel.grantAward(contentType, sourceId, requireArguments().getString(ARG_NAME).orEmpty(), groupId, awards)
        }
        // Picking a member needs a group; without groupId the click does nothing. The chosen
        // member returns through the EventBus subscription below, tagged with the key passed here.
        v.onPickUserClick = {
            if (groupId != null) {
                Router.showSelectGroupMember(groupId, AWARD_SELECT_MEMBER_KEY)
            }
        }
        // Falls back to a fixed wiki address when the user config has no URL config or no award
        // link.
        v.onWikiClick = {
            val wikiLink = UserContext.current().userConfigs.value.urlConfig?.awardWikiLink
                ?: "https://wiki.sample.example/books/dictionary-faq/page/award"
            Router.tryRoute(wikiLink)
        }
        v.onAwardToUserClick = { userId, userName ->
            Router.toUserAwardCenter(userId, userName)
        }

        behavior?.apply {
            skipCollapsed = true
            state = 3
        }

        // 选中的成员
        launchInLifecycle {
            EventBus.subscribe {
                when (it) {
                    is SelectMemberResult -> {
                        // Other screens may publish the same result type, so only results carrying
                        // this sheet's key change the selected user.
                        if (it.key == AWARD_SELECT_MEMBER_KEY) {
                            viewModel.selectUser(it.member)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Left empty so the sheet's bottom gets no padding.
     */
    override fun applyBottomPadding(bottomPadding: Int) {
        // Bottom padding is not applied.
    }

    companion object {
        const val ARG_SOURCE_TYPE = "sourceType"
        const val ARG_ID = "id"
        const val ARG_NAME = "name"
        const val ARG_USER = "user"
        const val ARG_TO_TOP_DIFF = "toTopDiff"
        const val ARG_SCENE = "scene"
        const val ARG_GROUP_ID = "groupID"
        const val ARG_AWARDS = "awards"

        const val AWARD_SELECT_MEMBER_KEY = "awardSelectMember"

        fun show(
            fm: FragmentManager,
            source: ContentType,
            sourceId: String,
            sourceName: String? = null,
            groupId: String? = null,
            receivedAwards: List<Award>? = null,
            scene: String? = null,
            user: BasicUser? = null,
            toTopDiff: Int? = null,
        ) {
            AwardsConsumeSheet().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_SOURCE_TYPE, source)
                    putString(ARG_ID, sourceId)
                    putString(ARG_NAME, sourceName)
                    putString(ARG_GROUP_ID, groupId)
                    putParcelableArray(ARG_AWARDS, receivedAwards?.toTypedArray())
                    putParcelable(ARG_USER, user)
                    // Written only when non-null, so a missing value is read back as 0.
                    toTopDiff?.let { putInt(ARG_TO_TOP_DIFF, it) }
                    putString(ARG_SCENE, scene)
                }
            }.show(fm, "AwardsConsumeSheet")
            // The show event is tracked only when a scene is given, and it is sent under the key
            // from.
            if (scene != null) {
                track("awardSheetShow") {
                    putString("from", scene)
                }
            }
        }
    }
}
