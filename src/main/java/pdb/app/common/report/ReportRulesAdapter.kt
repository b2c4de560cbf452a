/*
 * Shows a list of report rules and draws each row as selected or unselected, asking the adapter on
 * every bind whether that position is selected. The rules are passed to setItems once, at
 * construction. Each bind sets the background, the text colour and the trailing arrow in both
 * branches, so a recycled row never keeps the look of its previous position.
 */
package pdb.app.common.report

import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources

import pdb.app.base.R
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.common.databinding.ItemReportRuleCellBinding
import pdb.app.repo.report.Rule

import unnamed.getColorCompat
import unnamed.roundCornersDp

class ReportRulesAdapter(rules: List<Rule>) : BaseAdapter<Rule>() {
    init {
        setItems(rules);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Rule> {
        val binding = ItemReportRuleCellBinding.inflate(inflater, parent, false)
        return ReportRuleViewHolder(binding, this);
    }

    class ReportRuleViewHolder(val binding: ItemReportRuleCellBinding, private val rulesAdapter: ReportRulesAdapter) : BaseViewHolder<Rule>(binding.root, rulesAdapter) {
        @Suppress("MemberVisibilityCanBePrivate")
        val arrowDrawable = AppCompatResources.getDrawable(itemContext, R.drawable.ic_arrow_24)!!
            .apply { setTint(itemContext.getColorCompat(R.color.gray_03)) };

        /**
         * Built lazily, only once a selected row is bound. mutate gives this drawable its own
         * state, so the white tint does not spread to other drawables loaded from ic_arrow_24.
         */
        val selectedDrawable by lazy {
            AppCompatResources.getDrawable(itemContext, R.drawable.ic_arrow_24)!!.mutate()
                .apply { setTint(itemContext.getColorCompat(R.color.solid_white_100)) }
        }

        init {
            binding.root.roundCornersDp(8);
            attachClickListener(binding.root);
        }

        override fun bindData(data: Rule, position: Int) {
            bindRule(data, position);
        }

        /**
         * Selection switches three things together: a green background with white text and a white
         * arrow, or bg_03 with gray text and the gray arrow.
         */
        fun bindRule(data: Rule, position: Int) {
            binding.textView.text = data.ruleName;
            val textColor: Int;
            if (rulesAdapter.isSelected(position)) {
                binding.textView.setBackgroundResource(R.color.pbdgreen_04);
                binding.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedDrawable, null);
                textColor = itemContext.getColorCompat(R.color.solid_white_100);
            } else {
                binding.textView.setBackgroundResource(R.color.bg_03);
                binding.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
                textColor = itemContext.getColorCompat(R.color.gray_03);
            }
            binding.textView.setTextColor(textColor);
        }
    }
}
