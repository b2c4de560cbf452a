/*
 * Shows a bottom sheet of report rules for one source and id, grouped under optional bold headings
 * in a single list, and opens a follow-up sheet when a rule is tapped. The view model's
 * sourceResult flow drives the state layout, and each value that carries a report builds a fresh
 * ConcatAdapter. Every rule adapter is also kept in a shared list, so a tap can clear the
 * selection in the other groups before marking the tapped rule. The sheet dismisses itself when
 * the event bus reports that this same source type and id were reported.
 */
package pdb.app.common.report

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.ui.LabelAdapter
import pdb.app.base.wigets.StateLayout
import pdb.app.common.databinding.FragmentSheetReportPickRulesBinding
import unnamed.EventBus
import unnamed.PagerInterface
import unnamed.ContentType as ReportSource
import unnamed.SourceReportedEvent
import unnamed.ViewBindingDelegate
import unnamed.getColorCompat
import unnamed.dpToPxRounded
import unnamed.withArgs

class ReportRulesPickerSheet : BaseBottomSheetDialogFragment(expanded = true), PagerInterface {

    // Binds against the StateLayout's content view when the root is a StateLayout
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        val view = fragment.requireView()
        // When the StateLayout has no content view, binding falls back to the fragment's root
        // view.
        val bindingView = if (view is StateLayout) {
            view.contentView ?: fragment.requireView()
        } else {
            fragment.requireView()
        }
        FragmentSheetReportPickRulesBinding.bind(bindingView)
    }
    private val viewModel by viewModels<ReportRulesViewModel>()

    /**
     * Holds every ReportRulesAdapter created by the collector, so onItemClick can reach all groups
     * and keep one selection across the whole list.
     */
    private val adapters = arrayListOf<ReportRulesAdapter>()

    /**
     * Both lazy fields read the arguments that show puts in, and they throw on first access if
     * those arguments are missing.
     */
    private val source by lazy { requireArguments().getSerializable("source") as ReportSource }
    private val sourceId by lazy { requireArguments().getString("sourceId")!! }

    /**
     * The sheet's height is the screen height minus one toolbar height, and onViewCreated applies
     * it to the root view.
     */
    override fun getMaxHeight(): Int {
        return resources.displayMetrics.heightPixels -
                resources.getDimensionPixelSize(R.dimen.toolbar_height)
    }

    companion object {
        fun show(fm: FragmentManager, source: ReportSource, sourceId: String) {
            val sheet = ReportRulesPickerSheet().withArgs {
                putSerializable("source", source)
                putString("sourceId", sourceId)
            } as ReportRulesPickerSheet
            sheet.show(fm, "ReportRulesPickerSheet")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(
            pdb.app.common.R.layout.fragment_sheet_report_pick_rules,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fixing the root height opens the sheet at full height, whatever the list's length.
        binding.root.updateLayoutParams<ViewGroup.LayoutParams> { height = getMaxHeight() }

        // Retrying after an error reloads the same source and id.
        binding.stateLayout.onErrorRetryClick = {
            viewModel.loadSource(source, sourceId)
        }

        viewModel.loadSource(source, sourceId)
        binding.rvRules.layoutManager = LinearLayoutManager(requireContext())

        // Collecting in the view's lifecycle scope stops the collector when the view is destroyed,
        // so it never touches the binding without a view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sourceResult.collect { resource ->
                binding.stateLayout.showState(resource.state)

                resource.value?.let { report ->
                    val adapter = ConcatAdapter()
                    binding.tvTitle.text = report.rules.title

                    report.rules.items.forEach { reportRulesItem ->
                        if (reportRulesItem.rules.isEmpty().not()) {
                            if (reportRulesItem.title.isNotEmpty()) {
                                adapter.addAdapter(
                                    LabelAdapter(
                                        reportRulesItem.title,
                                        textColor = getColorCompat(R.color.gray_02),
                                        textSizeSp = 16f,
                                        paddingTop = 12.dpToPxRounded(requireContext()),
                                        paddingBottom = 15.dpToPxRounded(requireContext()),
                                        typeface = Typeface.DEFAULT_BOLD
                                    )
                                )
                            }

                            val ruleAdapter = ReportRulesAdapter(reportRulesItem.rules)
                            ruleAdapter.setConcatAdapter(adapter)
                            // Rule taps are routed back to this sheet's onItemClick.
                            ruleAdapter.setOnItemClickListener(this@ReportRulesPickerSheet)
                            adapters.add(ruleAdapter)
                            adapter.addAdapter(ruleAdapter)
                        }
                    }

                    binding.rvRules.adapter = adapter
                }
            }
        }

        // This subscription uses the fragment's lifecycle scope rather than the view's, so it runs
        // until the fragment itself is destroyed.
        lifecycleScope.launch {
            EventBus.subscribe {
                if (it is SourceReportedEvent) {
                    // The event's sourceType is compared with the source's text value, and both it
                    // and the id must match.
                    if (it.sourceType == source.text && it.sourceId == sourceId) {
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        when (adapter) {
            is ReportRulesAdapter -> {
                // The other groups are cleared first, so exactly one rule stays selected across
                // the whole list.
                adapters.forEach { adapterForHighlights ->
                    if (adapterForHighlights != adapter) {
                        adapterForHighlights.clearSelected(true)
                    }
                }
                adapter.selectExclusive(position)
                // The tapped rule is passed to the next sheet, which is shown in this sheet's
                // child fragment manager.
                ReportLocateIssueSheet.show(childFragmentManager, source, sourceId, adapter.getItem(position))
            }
        }
    }
}
