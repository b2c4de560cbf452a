/*
 * Shows a profile's votes broken down by typing system, as a list of sections that each hold a
 * header row followed by one progress row per personality. onViewCreated sets up the list and the
 * count label, then builds an empty breakdown before loadProfile fetches the profile detail and
 * hands its vote breakdowns to buildBreakdowns. That method groups the rows off the main thread,
 * then fills the adapter, the empty state and the total-count label. A guide bubble, shown once
 * per user, points at the vote button, and the button opens AnalysisVoteEditMainFragment with the
 * profile held by the ProfileShareState view model.
 */
package pdb.app.profilebase.breakdown

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pdb.app.base.R as BaseR
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.FooterEndAdapter
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.UserContext
import pdb.app.profilebase.ProfileShareState
import pdb.app.profilebase.R
import pdb.app.profilebase.analysis.AnalysisVoteEditMainFragment
import pdb.app.profilebase.databinding.FragmentVoteBreakDownBinding
import pdb.app.repo.profile.VoteBreakdown
import pdb.app.wording.R as WordingR

import unnamed.MmkvStore
import unnamed.BreakdownHeaderItem
import unnamed.BreakdownSection
import unnamed.OnItemClickListener
import unnamed.ProfileViewModel as ProfileRepository
import unnamed.GradientShadowDrawable as ShadowDrawable
import unnamed.Insets2
import unnamed.LoadState as ViewState
import unnamed.VoteProgressItem
import unnamed.colorOf
import unnamed.dpToPx as dpToPxF
import unnamed.dpToPxRounded as dpToPx
import unnamed.fadeIn
import unnamed.fadeOut
import unnamed.handleApiError
import unnamed.isDarkMode
import unnamed.viewBinding
import unnamed.mapTo
import unnamed.roundCorners
import unnamed.startFragment
import unnamed.withAlpha

class VoteBreakdownFragment :
    BaseUserNoStateFragment<VoteBreakdownViewModel>(
        R.layout.fragment_vote_break_down,
        VoteBreakdownViewModel::class.java,
    ),
    View.OnClickListener,
    OnItemClickListener {
    /**
     * The binding is resolved from requireView, so it may only be read while the fragment has a
     * view; onNavBarChanged checks view before touching it for this reason.
     */
    private val binding by viewBinding { fragment: Fragment ->
        val root = fragment.requireView()
        // Bind against the content view when the root is wrapped in a StateLayout
        val contentView =
            if (root is StateLayout) {
                root.findContentChild()
            } else {
                fragment.requireView()
            }
        FragmentVoteBreakDownBinding.bind(contentView)
    }
    /**
     * Created once per fragment instance and reattached to the RecyclerView through a
     * ConcatAdapter in each onViewCreated.
     */
    private val breakdownAdapter = BreakdownAdapter()

    /**
     * One personality row; progress is mutable because it can only be computed once the section's
     * top count is known.
     */
    data class MyVoteItem(
        override val name: String,
        override val count: Int,
        private var _progress: Float = 0f,
    ) : VoteProgressItem {
        override val progress: Float
            get() = _progress

        fun updateProgress(progress: Float) {
            _progress = progress
        }
    }

    /**
     * Header row of one system's section: counter is the sum of that system's votes, total is its
     * first (top) count and selectedCount its second count.
     */
    class BreakdownRow(
        val breakdown: VoteBreakdown,
        private val counter: Int,
        private val total: Int,
        private val selectedCount: Int,
    ) : BreakdownHeaderItem {
        /**
         * Sections start collapsed; isLastInSection is set by buildBreakdowns on the final row of
         * a section.
         */
        override var isExpanded = false

        override var isLastInSection = false

        override val count: Int
            get() = counter

        override val name: String
            get() = breakdown.system

        override val isHighlighted: Boolean
            get() = false

        /**
         * True when the top two counts are within a third of the top: top 10 and second 8 give
         * (10-8)/10 = 0.2, so close; 10 and 5 give 0.5, so not close; a top of 0 gives NaN, which
         * compares false.
         */
        override val isClose: Boolean
            get() = (total - selectedCount).toFloat() / total < 0.33
    }

    /**
     * Builds a text bubble inside a FrameLayout with a rounded shadow background and adds it to
     * the state layout at the bottom end, near the vote button.
     */
    private fun showVoteGuide() {
        val guideText = PBDTextView(requireContext()).apply {
            textSize = 14f
            setFontWeight(700)
            maxWidth = 144.dpToPx(context)
            setTextColor(colorOf(BaseR.color.gray_02))
            setText(WordingR.string.profile_break_down_vote_guide)
        }
        val wrapper =
            FrameLayout(requireContext()).apply {
                addView(guideText)
                background =
                    ShadowDrawable(colorOf(BaseR.color.content_bg), 8.dpToPxF(guideText.context)).also {
                        it.applyShadow(
                            8.dpToPxF(guideText.context),
                            0f,
                            4.dpToPxF(guideText.context),
                            withAlpha(colorOf(BaseR.color.pbdgreen_03), 0.08f),
                            this,
                        )
                    }
            }
        guideText.setPadding(
            12.dpToPx(guideText.context),
            8.dpToPx(guideText.context),
            12.dpToPx(guideText.context),
            8.dpToPx(guideText.context),
        )
        binding.stateLayout.addView(
            wrapper,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    gravity = Gravity.BOTTOM or Gravity.END
                    marginEnd = 16.dpToPx(guideText.context)
                    // The bubble sits 100dp plus the nav bar height above the bottom, matching the
                    // upward shift onNavBarChanged gives the vote button.
                    bottomMargin = (100.dpToPx() + getNavBarHeight())
                },
        )
        wrapper.fadeIn()
        // Tapping the bubble hides it at once and forwards the tap to the vote button, so it
        // behaves like the button itself.
        guideText.setOnClickListener {
            wrapper.isGone = true
            binding.ivAdVote.performClick()
        }
        // Hide the guide automatically after a few seconds
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope, so leaving the screen cancels the timer; the 300
            // ms wait lets the fade-out play before the bubble is removed from layout.
            delay(4000L)
            wrapper.fadeOut()
            delay(300L)
            wrapper.isGone = true
        }
    }

    /**
     * Nav bar changes can arrive when there is no view, so the button is only moved when one
     * exists; it is lifted by the nav bar height.
     */
    override fun onNavBarChanged(navBarHeight: Int) {
        super.onNavBarChanged(navBarHeight)
        if (view != null) binding.ivAdVote.translationY = -navBarHeight.toFloat()
    }

    override fun onBackPressed2() {
        parentFragmentManager.popBackStack()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            BaseR.id.nav_back -> {
                parentFragmentManager.popBackStack()
            }
            // If ProfileShareState holds no profile yet, return@run skips navigation and the tap
            // does nothing; otherwise the profile's id, cover info, typings and voting permission
            // are passed, plus its name only for PDB pages.
            R.id.ivAdVote -> {
                run {
                    val vm =
                        getViewModel(
                            ProfileShareState::class.java,
                            true,
                        )
                    val detailResult = vm.profileData ?: return@run
                    startFragment(
                        AnalysisVoteEditMainFragment
                            .newInstance(
                                detailResult.profile.id,
                                detailResult.profile.mapTo { BasicCoverNameInfo(id, name, image?.picURL) },
                                detailResult.profile.userTypings?.toTypedArray(),
                                true,
                                detailResult.profile.allowVoting(),
                                if (detailResult.profile.isPDBPage) detailResult.profile.name else null,
                            ),
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "id" argument throws, so this fragment must be started with one.
        val profileId = requireNotNull(requireArguments().getString("id"))
        val breakdown = emptyList<VoteBreakdown>()

        binding.ivAdVote.setOnClickListener(this)
        binding.appTopBar.setClickListener(this)
        // With no item animator, the whole-list replacements from setItems apply without change
        // animations.
        binding.rvVotes.itemAnimator = null
        binding.rvVotes.layoutManager = LinearLayoutManager(requireContext())
        // FooterEndAdapter comes after the breakdown adapter, so its footer always follows the
        // last section.
        binding.rvVotes.adapter = ConcatAdapter(breakdownAdapter, FooterEndAdapter())
        // Styles the label views countLabel uses to show the total, with bold 15sp text, padding
        // and rounded corners.
        binding.countLabel.customLabelBinder = {
            textSize = 15f
            setTextColor(colorOf(BaseR.color.pbdgreen_06))
            setBackgroundColor(colorOf(BaseR.color.bg_03))
            val horizontalPadding = 7.dpToPx(context)
            val verticalPadding = 4.dpToPx(context)
            typeface = Typeface.DEFAULT_BOLD
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            roundCorners(2)
        }
        launchOnView {
            // Building from an empty list first shows the EMPTY state and a "0" total until
            // loadProfile delivers data; loadProfile starts its own coroutine, so it does not
            // block this one.
            buildBreakdowns(breakdown)
            loadProfile(profileId)
        }
        backPressedCallback.isEnabled = true

        // The key includes the current user id, so the guide shows once per user; the flag is
        // written right after showing, even if the bubble is never seen in full.
        val key = "12BreakDownVoteGuide" + UserContext.currentUserId()
        if (!MmkvStore.INSTANCE.getBoolean(key, false)) {
            showVoteGuide()
            MmkvStore.INSTANCE.putBoolean(key, true)
        }
    }

    /**
     * Runs the grouping on Dispatchers.Default and the view updates back in the caller's context,
     * since withContext returns there.
     */
    private suspend fun buildBreakdowns(breakdown: List<VoteBreakdown>) {
        val (totalCount, data) =
            withContext(Dispatchers.Default) {
                var totalCount = 0
                val data = ArrayList<BreakdownSection>()
                val pdbData = ArrayList<Any>()
                personalities@ for (breakdowns in breakdown) {
                    // Systems with no personalities are skipped, so no section ever has a header
                    // without rows.
                    if (breakdowns.breakdown.isEmpty()) continue@personalities
                    var counter = 0
                    val personalities = ArrayList<Any>()
                    var maxCount = 0
                    var secondCount = 0
                    breakdowns.breakdown
                        .map { personality ->
                            counter += personality.count
                            MyVoteItem(personality.personality, personality.count)
                        }.apply {
                            // The first entry is treated as the top count and every progress is
                            // relative to it: counts 10, 4, 1 give progress 1.0, 0.4, 0.1, a
                            // counter of 15, and a header that is not close.
                            maxCount = getOrNull(0)?.count ?: 0
                            secondCount = getOrNull(1)?.count ?: 0
                            forEach {
                                it.updateProgress(it.count.toFloat() / maxCount)
                            }
                        }.also {
                            // Each section lists its header first and then its personality rows,
                            // and every system's votes, merged ones included, add to totalCount.
                            personalities.add(BreakdownRow(breakdowns, counter, maxCount, secondCount))
                            personalities.addAll(it)
                            totalCount += counter
                        }
                    // Enneagram-related systems are merged into a single section
                    if (breakdowns.system.equals("Enneagram", ignoreCase = true) ||
                        breakdowns.system.equals("Instinctual Variant", ignoreCase = true) ||
                        breakdowns.system.equals("Tritype", ignoreCase = true)
                    ) {
                        // Rows of these systems, headers included, collect in pdbData in the order
                        // they arrive instead of forming their own sections.
                        pdbData.addAll(personalities)
                        continue@personalities
                    }
                    (personalities.last() as? BreakdownHeaderItem)
                        ?.isLastInSection = true
                    // Marks the section's final row when it is a BreakdownHeaderItem, then adds
                    // the section under the system's name.
                    data.add(BreakdownSection(breakdowns.system, personalities))
                }
                if (pdbData.isNotEmpty()) {
                    (pdbData.last() as? BreakdownHeaderItem)
                        ?.isLastInSection = true
                    // The merged Enneagram section goes in at index 1, right after the first
                    // regular section. If there are no regular sections, coerceAtMost makes the
                    // index 0 so the insert stays in range. The section title comes from the first
                    // merged system's name.
                    data.add(1.coerceAtMost(data.size), BreakdownSection((pdbData.first() as BreakdownRow).breakdown.system, pdbData))
                }
                // Returned as a pair so both values can be destructured outside the background
                // block.
                Pair(totalCount, data)
            }

        breakdownAdapter.setItems(data)
        // The EMPTY state shows only when the adapter holds no items at all; otherwise the state
        // layout shows plain content.
        binding.stateLayout.showState(
            if (breakdownAdapter.itemCount <= 0) {
                ViewState.EMPTY
            } else {
                ViewState.NONE
            },
        )
        // The total is split into single-digit strings, so 1234 becomes "1", "2", "3", "4" for the
        // label view.
        binding.countLabel.updateLabels(totalCount.toString().asSequence().map { it.toString() }.toList())
    }

    override fun onItemClick(
        adapter: BaseAdapter<*>,
        view: View,
        position: Int,
    ) {
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            // On becoming visible the status bar style is reapplied to match the activity's
            // current dark-mode setting.
            activity?.let { Insets2.applyStatusBarMode(it, it.isDarkMode()) }
        }
    }

    private fun loadProfile(profileId: String) {
        launchOnView {
            // Tries ProfileRepository.loadProfileDetail first and only fetches on Dispatchers.IO
            // when that gives null.
            var profileData = ProfileRepository.loadProfileDetail(profileId)
            if (profileData == null) {
                profileData =
                    withContext(Dispatchers.IO) {
                        val detailResult =
                            ProfileRepository().fetchProfileDetail(profileId)
                        // When handleApiError(false) reports an error the result becomes null, so
                        // the screen keeps its current breakdown.
                        if (detailResult.error.handleApiError(false)) {
                            return@withContext null
                        }
                        return@withContext detailResult
                    }?.data
            }
            if (profileData == null) return@launchOnView
            // A profile without vote breakdowns ends loading with no change; null entries are
            // dropped before building.
            val breakdowns = profileData.profile.voteBreakdowns?.filterNotNull() ?: return@launchOnView
            buildBreakdowns(breakdowns)
        }
    }

    companion object
}
