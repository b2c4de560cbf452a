/*
 * Shows a board's detail in a full-height bottom sheet: its title, description, rule groups,
 * captains and weekly leaders. Launcher.show stores the id, content and name as arguments.
 * onViewCreated shows the name and content at once, asks the view model to load the board by id,
 * and collects its uiState through DetailCollector. DetailCollector updates the state layout and,
 * once detail data is present, rebuilds the rules list and refreshes the captain and weekly lists.
 * The rules list is built as pairs of a title adapter followed by its CollapseRuleAdapter, and
 * onClick relies on that pairing to find which group to toggle.
 */
package pdb.app.profilebase.board

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.ui.StaticBinderAdapter
import pdb.app.profilebase.R
import pdb.app.profilebase.UsersAdapter
import pdb.app.profilebase.databinding.FragmentSheetBoardWikiDetailBinding
import pdb.app.wording.R as WordingR
import unnamed.BoardDetailState
import unnamed.CollapseRule
import unnamed.dpToPx
import unnamed.dpToPxRounded
import unnamed.openUrl
import unnamed.roundCornersExpandHeight
import unnamed.withArgs

class BoardWikiDetailSheet : BaseBottomSheetDialogFragment(false, true), View.OnClickListener {

    private val viewModel by viewModels<BoardWikiDetailViewModel>()
    private var binding: FragmentSheetBoardWikiDetailBinding? = null

    /**
     * Does nothing, so no bottom padding from the base class is applied to this sheet.
     */
    override fun applyBottomPadding(padding: Int) = Unit

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivWeeklyQuestion -> {
                openUrl(requireContext(), "https://wiki.example/link/674#bkmrk-weekly-member-highli")
            }
            R.id.tvCollapse -> {
                // The tag holds the title adapter's concat index, set in DetailCollector. Its rule
                // list always sits at the next index: the first group's title is 0 and its rules
                // 1, the second group's title is 2 and its rules 3.
                val position = v?.tag as? Int ?: return
                val adapter = binding?.rvBoardRules?.adapter as? ConcatAdapter ?: return
                val child = adapter.adapters.getOrNull(position + 1) as? CollapseRuleAdapter
                    ?: return
                // Flip collapse state
                child.collapsed = !child.collapsed
                // Update button text
                (v as TextView).setText(if (child.collapsed) WordingR.string.common_more else WordingR.string.common_Collapse)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentSheetBoardWikiDetailBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.roundCornersExpandHeight(16.dpToPx(view.context))
        // Sets the height to the full display height so the sheet content fills the screen.
        view.updateLayoutParams {
            // Make sure it's a whole height
            height = resources.displayMetrics.heightPixels
        }

        // requireArguments throws if the sheet was created without arguments, and requireNotNull
        // throws if the id is missing. Launcher.show always supplies the id.
        val id = requireNotNull(requireArguments().getString("id"))
        val binding = requireNotNull(binding)

        binding.run {
            rvBoardRules.layoutManager = LinearLayoutManager(requireContext())
            rvCaptains.layoutManager = LinearLayoutManager(requireContext())
            rvWeeklyLeader.layoutManager = LinearLayoutManager(requireContext())
            // Shows the passed-in content before loading finishes. DetailCollector overwrites it
            // with the loaded description.
            tvDescContent.text = requireArguments().getString("content")
            stateLayout.setOnErrorRetryClick {
                viewModel.loadBoardDetail(id)
            }
            ivWeeklyQuestion.setOnClickListener(this@BoardWikiDetailSheet)
            tvTitle.text = requireArguments().getString("name")
            // With no item animator, collapse toggles and adapter swaps appear at once without
            // animation.
            rvBoardRules.itemAnimator = null
        }
        viewModel.loadBoardDetail(id)
        // Collection is tied to the fragment's lifecycleScope and ends when that scope is
        // cancelled.
        lifecycleScope.launch {
            viewModel.uiState.collect(DetailCollector(binding, this@BoardWikiDetailSheet))
        }
    }

    /**
     * Applies each emitted BoardDetailState to the views. It holds the sheet so it can use it as
     * the collapse click listener and as a Context.
     */
    private class DetailCollector(
        private val binding: FragmentSheetBoardWikiDetailBinding,
        private val sheet: BoardWikiDetailSheet,
    ) : FlowCollector<BoardDetailState> {
        override suspend fun emit(value: BoardDetailState) {
            binding.run {
                stateLayout.showState(value.state)
                // If boardDetailData is null, only the state layout changes, and the lists keep
                // what they showed before.
                value.boardDetailData?.run {
                    tvTitle.text = name
                    tvDescContent.text = description
                    // A new ConcatAdapter is built on every emission, so each load fully replaces
                    // the rule groups and resets collapse state.
                    val adapter = ConcatAdapter()
                    // Groups with no rules are skipped and add no adapters. The pairing in the
                    // concat list therefore depends on how many groups were added, not on their
                    // index in rules.
                    rules.forEachIndexed { index, rule ->
                        if (rule.rules.isNotEmpty()) {
                            val canCollapse = rule.isGlobalRules
                            // Receives adapter.adapters.size, which is the index this title
                            // adapter is about to take.
                            adapter.addAdapter(StaticBinderAdapter(
                                R.layout.view_board_detail_rule_title,
                                adapter.adapters.size
                            ) { v ->
                                v.requireViewById<TextView>(R.id.tvTitle).text = rule.title
                                val tvCollapse = v.requireViewById<TextView>(R.id.tvCollapse)
                                // Looks up the rule list right after this title. If
                                // getConcatPosition is null, index 0 is used.
                                val followingAdapter = adapter.adapters.getOrNull((getConcatPosition() ?: 0) + 1)
                                    as? CollapseRuleAdapter
                                // The button is hidden when the following adapter is missing or
                                // cannot collapse.
                                if (followingAdapter?.isCollapsable == true) {
                                    tvCollapse.isVisible = true
                                    // The label follows the rule list's current collapse state
                                    // on every bind.
                                    tvCollapse.setText(if (followingAdapter?.collapsed != false) WordingR.string.common_more else WordingR.string.common_Collapse)
                                    tvCollapse.tag = getConcatPosition()
                                    tvCollapse.setOnClickListener(sheet)
                                } else {
                                    tvCollapse.isVisible = false
                                }
                            })
                            adapter.addAdapter(
                                CollapseRuleAdapter(
                                    rule.rules.map { CollapseRule(it.ruleName, it.description, it.cases) },
                                    canCollapse,
                                    canCollapse
                                )
                            )
                        }
                    }
                    // If no group had rules, the previous adapter and visibility are left
                    // unchanged.
                    if (adapter.itemCount > 0) {
                        rvBoardRules.isVisible = true
                        rvBoardRules.adapter = adapter
                    }
                    // The captains adapter is created only on the first emission; later emissions
                    // replace its items.
                    if (rvCaptains.adapter == null) {
                        rvCaptains.adapter = UsersAdapter(
                            false, false,
                            34.dpToPxRounded(sheet.requireContext()), false
                        ).apply {
                            setItems(mods)
                        }
                    } else {
                        (rvCaptains.adapter as? UsersAdapter)?.replaceItems(mods)
                    }
                    tvCaptainsTitle.isVisible = mods.isNotEmpty()
                    rvCaptains.isVisible = mods.isNotEmpty()
                    if (rvWeeklyLeader.adapter == null) {
                        rvWeeklyLeader.adapter = BoardWeeklyLeaderAdapter().apply {
                            // Null posts are treated as an empty list.
                            setItems(value.posts ?: emptyList())
                        }
                    } else {
                        (rvWeeklyLeader.adapter as? BoardWeeklyLeaderAdapter)
                            ?.replaceItems(value.posts ?: emptyList())
                    }
                    // The weekly title and list are shown only when posts is non-null and
                    // non-empty.
                    layoutWeeklyTitle.isVisible = !value.posts.isNullOrEmpty()
                    rvWeeklyLeader.isVisible = !value.posts.isNullOrEmpty()
                }
            }
        }
    }

    companion object Launcher {
        /**
         * These keys must match the ones onViewCreated reads.
         */
        private fun putArgs(id: String, content: String?, name: String?, bundle: Bundle) {
            bundle.putString("id", id)
            bundle.putString("content", content)
            bundle.putString("name", name)
        }

        /**
         * Uses the fragment tag "BoardWikiDetailSheet".
         */
        fun show(fm: FragmentManager, boardId: String, content: String?, name: String?) {
            BoardWikiDetailSheet().apply { withArgs { putArgs(boardId, content, name, this) } }
                .show(fm, "BoardWikiDetailSheet")
        }
    }
}
