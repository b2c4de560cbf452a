/*
 * Builds the screen where a user votes on a profile's personality typings and browses or adds
 * written analyses for it. Arguments from newInstance drive the setup in onViewCreated, which
 * wires the vote picker, the paged analysis list with its add-analysis header, and two Compose
 * areas: an expand toggle and a onboarding overlay. A MmkvStore flag and the showGuide state
 * decide whether that overlay appears. Picks made in the vote list are handed to the view model in
 * onDestroyView, and the analysis list is refilled from the view model's flows rather than from
 * each loaded page.
 */
package pdb.app.profilebase.analysis

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.CustomViewAdapter
import pdb.app.base.wigets.OptionPickerListView
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserFragment
import pdb.app.common.track.Track
import pdb.app.profilebase.R
import pdb.app.profilebase.databinding.FragmentAnalysisVoteEditMainBinding
import pdb.app.profilebase.databinding.ViewAddNewAnalysisBinding
import pdb.app.repo.Personality
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR
import unnamed.ReplyableItem as AnalysisItem
import unnamed.DarkAppColors
import unnamed.Insets2
import unnamed.LightAppColors
import unnamed.LoadState as LoadStatus
import unnamed.LocalAppColors
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.PagerInterface
import unnamed.SystemPersonalityPicker
import unnamed.ViewBindingDelegate
import unnamed.VoteOptionController
import unnamed.noRippleClickable as clickableCompat
import unnamed.colorOf
import unnamed.dim
import unnamed.dpToPxSystemRounded
import unnamed.getCpuFirst
import unnamed.getCpuSecond
import unnamed.isDarkMode
import unnamed.openFragment
import unnamed.openUrl
import unnamed.roundCornersDp
import unnamed.showVoteOnboarding
import unnamed.startFragment
import unnamed.toColorStateList

class AnalysisVoteEditMainFragment :
    BaseUserFragment<AnalysisVoteEditMainViewModel>(R.layout.fragment_analysis_vote_edit_main, AnalysisVoteEditMainViewModel::class.java, true),
    View.OnClickListener, PagerInterface {
    /**
     * Binds against the StateLayout's content view when the root is a StateLayout, falling back to
     * the root itself if that content view is null.
     */
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        val interceptLayout = fragment.requireView()

        if (interceptLayout is StateLayout) {
            FragmentAnalysisVoteEditMainBinding.bind(interceptLayout.contentView() ?: fragment.requireView())
        } else {
            FragmentAnalysisVoteEditMainBinding.bind(fragment.requireView())
        }
    }
    /**
     * Holds the add-analysis confirmation popup so that a back press can close it instead of
     * leaving the screen.
     */
    private var guidePopup: PopupWindow? = null
    private var voteController: VoteOptionController? = null
    private val analysisAdapter = MyAnalysisAdapter()
    private var coverName: String? = null

    private val profileId: String by lazy {
        requireNotNull(requireArguments().getString("profileId"))
    }

    /**
     * Runs only while backPressedCallback is enabled, which onViewCreated turns on. An open popup
     * takes the first back press; otherwise the fragment pops itself.
     */
    override fun onBackPressed2() {
        val guidePopup = guidePopup
        if (guidePopup != null && guidePopup.isShowing) {
            this.guidePopup?.dismiss()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Collapsed gives a 36dp strip (rounded to pixels); expanded uses -2, the
     * ViewGroup.LayoutParams WRAP_CONTENT value, so every vote row shows.
     */
    private fun setVotesCollapsed(collapsed: Boolean) {
        binding.rvVotes.updateLayoutParams {
            height = if (collapsed) dpToPxSystemRounded(36) else -2
        }
    }

    /**
     * Either opens the editor straight away or first shows a confirmation popup over the window's
     * decor view, depending on the paPopup argument.
     */
    private fun showAddPopup() {
        if (activity == null) {
            return
        }

        // 检查是否需要确认弹窗
        if (arguments?.getBoolean("paPopup", true) == false) {
            // 直接跳转到编辑页面
            requireActivity().openFragment(
                AnalysisAddOrEditFragment.newInstance(
                    profileId,
                    null,
                    null,
                    coverName,
                    requireArguments().getString("pdbPageName"),
                )
            )
            return
        }

        val layoutInflater = layoutInflater
        val decorView = requireActivity().window.decorView as ViewGroup
        val contentView = layoutInflater.inflate(R.layout.dialog_pa_confirm, decorView, false)
        // The popup is stored before it is shown, so onBackPressed2 can find it while it is
        // visible.
        val popup = PopupWindow(contentView, getCpuFirst(), getCpuSecond())
        this.guidePopup = popup
        popup.animationStyle = BaseR.style.ActionSheetDialogDialogAnimation
        contentView.findViewById<View>(R.id.tvBackProfile)?.setOnClickListener {
            popup.dismiss()
        }
        // Confirming tells the view model, reapplies the status bar mode, closes the popup and
        // only then opens the editor for a new analysis (no id or content).
        contentView.findViewById<View>(R.id.tvNextAction)?.setOnClickListener {
            lazyViewModel.onConfirmAddAnalysis()
            onVisibilityChanged(true)
            popup.dismiss()
            requireActivity().openFragment(
                AnalysisAddOrEditFragment.newInstance(
                    profileId,
                    null,
                    null,
                    coverName,
                    requireArguments().getString("pdbPageName"),
                )
            )
        }
        contentView.findViewById<View>(R.id.tvLink)?.setOnClickListener {
            openUrl(it.context, "https://wiki.typing-wiki.example/shelves/typology")
        }
        // Centred on this fragment's view, then the area behind it is dimmed.
        popup.showAtLocation(view, Gravity.CENTER, 0, 0)
        popup.dim()
    }

    /**
     * The root view is also registered as a listener but matches no branch, so a tap on it does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            BaseR.id.nav_back, BaseR.id.appTopBarConfirm -> {
                parentFragmentManager.popBackStack()
            }
            R.id.layoutNewAnalysis -> {
                showAddPopup()
            }
        }
    }

    /**
     * Reads the picks while the binding is still valid, before super tears the view down. For each
     * option with a non-empty picked list, only its first element is kept as a Personality; the
     * list is sent to updateTypings with true.
     */
    override fun onDestroyView() {
        val picks =
            binding.rvVotes.getOptions().asSequence()
                .filter { !it.pickedOption().isNullOrEmpty() }
                .mapNotNull { it.pickedOption() as? ArrayList<*> }
                .map { it.first() as Personality }
                .toList()
        lazyViewModel.updateTypings(picks, true)
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener(this)
        binding.appTopBar.setClickListener(this)
        val confirm = binding.appTopBar.addTrailingTextView(BaseR.id.appTopBarConfirm, getString(WordingR.string.common_submit))
        val coverName = requireArguments().getParcelable<BasicCoverNameInfo>("coverName")
        binding.appTopBar.setTitle(coverName?.username ?: "")
        this.coverName = coverName?.username

        val showGuide = mutableStateOf(false)
        val votePicker = binding.votePicker
        votePicker.roundCornersDp(16)
        // Users without an MBTI value start with the vote list expanded; users with one start
        // collapsed.
        val mbtiSet = getUserContext().userInfo.value?.mbti() != null
        val expanded = mutableStateOf(!mbtiSet)
        setVotesCollapsed(!expanded.value)

        // Sets the mbtiVoteGuide flag that the selection collector and GuideContent read. With an
        // MBTI set, the flag is cleared through runOncePerDay, which allows the guide. Without
        // one, it is set to true, which keeps the guide hidden.
        if (mbtiSet) {
            MmkvStore.runOncePerDay("mbtiVoteGuide") {
                it.putBoolean("mbtiVoteGuide", false)
            }
        } else {
            MmkvStore.putBoolean("mbtiVoteGuide", true)
        }

        binding.toggleView.setContent {
            ThemedContent(expanded)
        }

        binding.rvAnalysis.roundCornersDp(8)
        binding.rvAnalysis.layoutManager = LinearLayoutManager(requireContext())
        // Voting is set up only when allowVote is true; otherwise the vote list and the submit
        // button are hidden.
        if (requireArguments().getBoolean("allowVote")) {
            binding.rvVotes.roundCornersDp(8)
            val typingListFromArgument =
                requireArguments()
                    .getParcelableArray("typings")
                    ?.map { it as Personality }
            // The trailing lambda runs with the picked Option as its receiver, which is passed on
            // to trackVotePick.
            val controller =
                SystemPersonalityPicker(
                    profileId,
                    binding.rvVotes,
                    this,
                    lazyViewModel.updateTypings(typingListFromArgument, true),
                ) { trackVotePick(coverName, this) }
            voteController = controller
            // Submit is enabled only while the controller reports that something is picked.
            launchInViewLifecycle {
                controller.hasPickedState.collect { confirm.isEnabled = it }
            }
            launchInViewLifecycle {
                // The outer StateLayout mirrors the picker's load state. The guide is raised once,
                // when votes are non-empty, it is not already showing, and the stored flag is
                // false.
                controller.selectionStateFlow.collect {
                    binding.stateLayout.showState(it.state)
                    val votes = it.value as Collection<*>?
                    if (!votes.isNullOrEmpty() && !showGuide.value && !MmkvStore.getBoolean("mbtiVoteGuide")) {
                        showGuide.value = true
                    }
                }
            }
        } else {
            binding.rvVotes.visibility = View.GONE
            confirm.visibility = View.GONE
        }

        val pid = requireArguments().getString("pid")

        // Registers the vote list and the analysis list's state layout as the outer StateLayout's
        // content views.
        binding.stateLayout.addContentViews(binding.rvVotes, binding.listStateLayout)
        analysisAdapter.setOnItemChildClickListener(this)
        val adapter =
            analysisAdapter.withLoadMore(
                lifecycle,
                showLoadingFooterIfEmpty = false,
                // The rows come from analysisData below (all pages so far), not from each page's event.
                autoFillResult = false,
                needFooterEnd = false,
                resultCollect = { count, result ->
                    // The list stays usable unless loading failed with nothing loaded
                    if (result.loadState != LoadStatus.ERROR || count > 0) {
                        binding.rvAnalysis.isEnabled = true
                        binding.rvAnalysis.alpha = 1.0f
                    } else {
                        binding.rvAnalysis.isEnabled = false
                        binding.rvAnalysis.alpha = 0.0f
                    }
                    if (count <= 0) {
                        binding.listStateLayout.showState(result.loadState)
                    } else {
                        binding.listStateLayout.showState(LoadStatus.NONE)
                    }
                },
                loadMoreAction = { lazyViewModel.fetchAnalyses(profileId) },
            )
        // Puts the add-analysis header at position 0, ahead of the loaded analysis rows.
        adapter.addAdapter(0, CustomViewAdapter { createHeaderView(pid) })
        binding.rvAnalysis.adapter = adapter

        binding.overlayView.setContent {
            GuideContent(showGuide)
        }

        // Retrying the outer error reloads the vote picker, while retrying the list error requests
        // another analysis page.
        binding.stateLayout.setOnErrorRetryClick {
            voteController?.retry()
        }

        binding.listStateLayout.setOnErrorRetryClick {
            analysisAdapter.requestLoad()
        }

        launchInViewLifecycle {
            // A null value is skipped and leaves the current rows in place. Otherwise all rows are
            // replaced with the ReplyableItem entries of the accumulated list.
            lazyViewModel.analysisData.collect {
                val list = it.value ?: return@collect
                analysisAdapter.setItems(list.filterIsInstance<AnalysisItem>())
            }
        }

        launchInViewLifecycle {
            // Only a SUCCESS carrying data updates a row; loading and error emissions are ignored.
            lazyViewModel.editStateFlow.collect {
                val data = it.value
                if (it.state == LoadStatus.SUCCESS && data != null) {
                    analysisAdapter.updateContent(data)
                }
            }
        }
        backPressedCallback.isEnabled = true
    }

    /**
     * The title and description are chosen in order. A non-empty pdbPageName wins. Otherwise a pid
     * other than "1" or "2" (a null pid included) gets the pid3 texts. Otherwise the pid12 title
     * is formatted with coverName, or "Profile" when coverName is null.
     */
    private fun createHeaderView(pid: String?): View {
        val headerBinding = ViewAddNewAnalysisBinding.inflate(layoutInflater)
        headerBinding.bg.roundCornersDp(8)
        headerBinding.layoutNewAnalysis.backgroundTintList = colorOf(BaseR.color.gray_05).toColorStateList()
        headerBinding.layoutNewAnalysis.setOnClickListener(this)
        val pdbPageName: CharSequence? = requireArguments().getString("pdbPageName")
        if (!pdbPageName.isNullOrEmpty()) {
            headerBinding.tvAddTitle.setText(WordingR.string.pdb_page_leave_a_message)
            headerBinding.tvAddContent.setText(WordingR.string.pdb_page_leave_a_message_desc)
        } else if (pid != "1" && pid != "2") {
            headerBinding.tvAddTitle.setText(WordingR.string.profile_add_vote_pid3_title)
            headerBinding.tvAddContent.setText(WordingR.string.profile_add_vote_pid3_desc)
        } else {
            headerBinding.tvAddTitle.text = getString(WordingR.string.profile_add_vote_pid12_title, coverName ?: "Profile")
            headerBinding.tvAddContent.setText(WordingR.string.profile_add_vote_pid12_desc)
        }
        return headerBinding.root
    }

    /**
     * Picks the dark or light colour set from the system theme and provides it to the toggle
     * through LocalAppColors.
     */
    @Composable
    private fun ThemedContent(expanded: MutableState<Boolean>) {
        CompositionLocalProvider(
            LocalAppColors provides if (isSystemInDarkTheme()) DarkAppColors else LightAppColors,
        ) {
            VoteSectionContent(expanded)
        }
    }

    @Composable
    private fun VoteSectionContent(expanded: MutableState<Boolean>) {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickableCompat {
                        expanded.value = !expanded.value
                        setVotesCollapsed(!expanded.value)
                    }
                    .padding(vertical = 10.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = if (expanded.value) stringResource(WordingR.string.view_less) else stringResource(WordingR.string.view_all),
                    modifier =
                        Modifier
                            .align(Alignment.CenterVertically),
                    style =
                        TextStyle(
                            color = LocalAppColors.current.primaryText,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.42.sp,
                            lineHeight = 19.6.sp,
                        ),
                )
                Image(
                    painterResource(id = BaseR.drawable.ic_arrow_16),
                    modifier =
                        Modifier
                            .align(Alignment.CenterVertically)
                            .rotate(if (!expanded.value) 90f else 270f),
                    colorFilter = ColorFilter.tint(LocalAppColors.current.primaryText),
                    contentDescription = null,
                )
            }
        }
    }

    @Composable
    private fun GuideContent(showFunGuide: MutableState<Boolean>) {
        showVoteOnboarding(showFunGuide.value) {
            showFunGuide.value = false
            MmkvStore.putBoolean("mbtiVoteGuide", true)
        }
    }

    override fun onItemChildClick(
        adapter: BaseAdapter<*>,
        view: View,
        position: Int,
    ) {
        // Only the edit icon reacts. An item without a profileId is ignored; otherwise the editor
        // opens with that item's id and content for editing.
        if (view.id == R.id.ivEdit) {
            val item = analysisAdapter.getItem(position) as AnalysisItem
            val itemProfileId = item.profileId() ?: return
            startFragment(
                AnalysisAddOrEditFragment.newInstance(
                    itemProfileId,
                    item.id(),
                    item.content(),
                    coverName,
                    requireArguments().getString("pdbPageName"),
                ),
            )
        }
    }

    /**
     * A null cover name is tracked as an empty username.
     */
    private fun trackVotePick(name: BasicCoverNameInfo?, option: OptionPickerListView.Option) {
        Track.trackProfileVote(profileId, name?.username ?: "", option.system(), option.name())
    }

    /**
     * When the screen becomes visible and still has an activity, it reapplies the status bar mode
     * to match the current dark mode.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (!isVisible) return
        val activity = this@AnalysisVoteEditMainFragment.activity ?: return
        Insets2.applyStatusBarMode(activity, activity.isDarkMode())
    }

    companion object {
        fun newInstance(
            profileId: String,
            name: BasicCoverNameInfo?,
            typings: Array<Personality>? = null,
            fromChoose: Boolean = false,
            isAllows: Boolean = true,
            pdbPageName: String? = null,
            paPopup: Boolean = true,
            pid: String? = null,
        ): AnalysisVoteEditMainFragment {
            // coverName and typings are stored only when non-null, so reads of them see null when
            // they are absent. The other keys are always written, even when their value is null.
            val bundle = Bundle()
            bundle.putString("profileId", profileId)
            if (name != null) {
                bundle.putParcelable("coverName", name)
            }
            if (typings != null) {
                bundle.putParcelableArray("typings", typings)
            }
            bundle.putBoolean("allowVote", isAllows)
            bundle.putBoolean("fromChoose", fromChoose)
            bundle.putString("pdbPageName", pdbPageName)
            bundle.putBoolean("paPopup", paPopup)
            bundle.putString("pid", pid)
            return AnalysisVoteEditMainFragment().apply {
                arguments = bundle
            }
        }
    }
}
