/*
 * Fills the join-board sheet's views from each emitted join info state. The state layout switches
 * first, and only a state that carries a value goes on to fill the description, rule groups,
 * cover, name and confirm button. Each non-empty rule group becomes a bold label adapter followed
 * by a CollapseRuleAdapter, all joined in one ConcatAdapter. When the board needs approval, the
 * confirm button starts disabled and a ReasonTextWatcher on the reason field controls it from then
 * on.
 */
package pdb.app.profilebase.board.join

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.base.ui.LabelAdapter
import pdb.app.profilebase.board.CollapseRuleAdapter
import pdb.app.profilebase.databinding.FragmentSheetJoinBoardBinding
import pdb.app.repo.board.JoinBoardInfo
import pdb.app.wording.R
import unnamed.CollapseRule
import unnamed.ResultState2
import unnamed.dpToPxRounded
import unnamed.formatCount
import unnamed.getColorCompat
import unnamed.setEnabledWithAlpha
import unnamed.setTextOrHide

class BoardInfoCollector(private val binding: FragmentSheetJoinBoardBinding, private val sheet: JoinBoardSheet) : FlowCollector<ResultState2<JoinBoardInfo>> {
    override suspend fun emit(value: ResultState2<JoinBoardInfo>) {
        binding.stateLayout.showState(value.state)
        // A state without a value, such as one still loading, stops after the state switch and
        // leaves the views as they were.
        val boardInfo = value.value ?: return
        binding.apply {
            tvDescTitle.setText(R.string.common_description)
            tvJoinInfo.setText(sheet.getString(R.string.board_join_desc_info, boardInfo.name, boardInfo.members.formatCount()))
            binding.tvDescContent.setTextOrHide(boardInfo.description)
            // Reads the visibility that setTextOrHide just left on the content view, so the title
            // follows the content and these two lines must stay in this order.
            binding.tvDescTitle.visibility = if (binding.tvDescContent.visibility == View.VISIBLE) View.VISIBLE else View.GONE

            val concatAdapters = ConcatAdapter()
            // Groups with no rules add nothing. For example, groups holding 3 and 0 rules give one
            // label plus one three-rule adapter.
            boardInfo.rules.forEach { groupRule ->
                if (groupRule.rules.isNotEmpty()) {
                    concatAdapters.addAdapter(
                        LabelAdapter(
                            groupRule.title,
                            sheet.getColorCompat(pdb.app.base.R.color.gray_02),
                            16f,
                            dpToPxRounded(32, sheet.requireContext()),
                            0,
                            typeface = Typeface.DEFAULT_BOLD,
                        )
                    )
                    val rules = CollapseRuleAdapter(
                        groupRule.rules.map {
                            CollapseRule(it.ruleName, it.description, it.cases)
                        }
                    )
                    concatAdapters.addAdapter(rules)
                }
            }

            // itemCount is summed over the child adapters, so when every group is empty the list
            // is neither shown nor given an adapter here.
            if (concatAdapters.itemCount > 0) {
                binding.rvBoardRules.visibility = View.VISIBLE
                binding.rvBoardRules.adapter = concatAdapters
            }

            // When the board has no image, Glide is given a null URL.
            Glide.with(sheet).load(boardInfo.image?.picURL).into(binding.ivBoardCover)
            binding.tvBoardName.text = boardInfo.name

            tvConfirm.visibility = View.VISIBLE
            // Approval boards show the reason field and an Apply label, with confirm disabled
            // until the watcher sees non-blank text. Other boards hide the field and enable Join
            // at once.
            if (boardInfo.needApprove) {
                binding.etInputReason.visibility = View.VISIBLE
                binding.tvConfirm.setText(R.string.common_apply)
                binding.etInputReason.addTextChangedListener(ReasonTextWatcher(binding))
                binding.tvConfirm.setEnabledWithAlpha(false)
                binding.etInputReason.visibility = View.VISIBLE
            } else {
                binding.tvConfirm.setEnabledWithAlpha(true)
                binding.etInputReason.visibility = View.GONE
                binding.tvConfirm.setText(R.string.common_join)
            }
        }
    }

}
