/*
 * Bottom sheet, opened expanded, that displays a summary string supplied by its caller. show()
 * packs source, sourceId and summary into the arguments Bundle. onCreateView inflates and keeps
 * the binding, and onViewCreated then reads the arguments and calls showSummary. That method hides
 * the loading layout and sets the text. Nothing is fetched, so the summary is visible as soon as
 * the view exists.
 */
package pdb.app.common.source

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.databinding.FragmentSheetSourceBinding
import unnamed.ContentType as ReportSource

class SourceInfoSheet : BaseBottomSheetDialogFragment(expanded = true) {
    private var binding: FragmentSheetSourceBinding? = null

    private fun showSummary(
        source: ReportSource,
        sourceId: String,
        binding: FragmentSheetSourceBinding
    ) {
        binding.loadingLayout.visibility = View.GONE

        // If the "summary" key is absent, this gives null and the text view is left empty.
        binding.tvContent.text = requireArguments().getString("summary")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentSheetSourceBinding
            .inflate(layoutInflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding was set in onCreateView, which runs before onViewCreated, so it is non-null
        // here.
        val binding = binding!!

        // A missing or mismatched "source" entry, or a missing "sourceId", throws here, even
        // though showSummary reads neither value.
        val source = requireArguments().getSerializable("source") as ReportSource
        val sourceId = requireArguments().getString("sourceId")!!

        showSummary(source, sourceId, binding)
    }

    companion object {
        fun show(fm: FragmentManager, source: ReportSource, sourceId: String, summary: String) {
            val sheet = SourceInfoSheet().apply {
                arguments = Bundle().apply {
                    putSerializable("source", source)
                    putString("sourceId", sourceId)
                    putString("summary", summary)
                }
            }

            sheet.show(fm, "SourceInfoSheet")
        }
    }
}
