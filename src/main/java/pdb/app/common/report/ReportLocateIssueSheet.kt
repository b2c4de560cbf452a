package pdb.app.common.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.toast.AppToast
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.databinding.FragmentSheetReportReasonBinding
import pdb.app.repo.report.Rule
import pdb.app.wording.R.string
import unnamed.ContentType as ReportSource
import unnamed.EventBus
import unnamed.SourceReportedEvent

/**
 * The report's second step, opened by [ReportRulesPickerSheet] with the rule picked: shows the rule
 * and its cases (loaded by [ReportRulesViewModel.loadRule]), takes the reason and submits the
 * report; it closes once the server has taken it ([SourceReportedEvent]).
 */
class ReportLocateIssueSheet : BaseBottomSheetDialogFragment(expanded = true) {

    companion object {
        fun show(fm: FragmentManager, source: ReportSource, sourceId: String, rule: Rule) {
            ReportLocateIssueSheet().apply {
                arguments = Bundle().apply {
                    putSerializable("source", source)
                    putString("sourceId", sourceId)
                    putParcelable("rule", rule)
                }
            }.show(fm, "ReportLocateIssueSheet")
        }
    }

    private val viewModel by viewModels<ReportRulesViewModel>()
    private val source by lazy { requireArguments().getSerializable("source") as ReportSource }
    private val sourceId by lazy { requireArguments().getString("sourceId")!! }
    private val rule by lazy { requireArguments().getParcelable<Rule>("rule")!! }
    private var binding: FragmentSheetReportReasonBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSheetReportReasonBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        b.appTopBar.setTitle(getString(string.report_locate_the_issue))
        b.appTopBar.addTrailingTextView(R.id.common_ok, getString(string.common_submit))
        b.appTopBar.clickListener = View.OnClickListener { if (it.id == R.id.common_ok) submit() else dismiss() }
        b.etInput.setHint(string.report_reason_require_hint)
        b.tvRuleTitle.text = rule.ruleName
        b.tvRuleSubtitle.text = rule.description
        b.stateLayout.onErrorRetryClick = { viewModel.loadRule(source.text, rule.id) }
        viewModel.loadRule(source.text, rule.id)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.ruleResult.collect { result ->
                b.stateLayout.showState(result.state)
                val info = result.value ?: return@collect
                b.tvRuleTitle.text = info.rule.ruleName
                b.tvRuleSubtitle.text = info.rule.description
                b.layoutCase.removeAllViews()
                info.cases.forEach { case -> b.layoutCase.addView(TextView(requireContext()).apply { text = case.description }) }
            }
        }
        lifecycleScope.launch {
            EventBus.subscribe {
                if (it is SourceReportedEvent && it.sourceType == source.text && it.sourceId == sourceId) dismiss()
            }
        }
    }

    private fun submit() {
        val reason = binding!!.etInput.text.toString().trim()
        if (reason.isEmpty()) {
            AppToast.builder().message(string.report_reason_require_hint).show()
            return
        }
        if (viewModel.isSubmitting.value) return
        viewModel.submitReport(source, sourceId, rule.id, reason)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
