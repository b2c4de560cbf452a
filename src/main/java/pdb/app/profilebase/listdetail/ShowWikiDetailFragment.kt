/*
 * Shows one wiki entry in a bottom sheet: the name, the wiki text and a cover image behind them,
 * read from a WikiInfo passed in the arguments by newInstance. onCreateView inflates the binding,
 * and onViewCreated sizes the sheet, fills the views and shows the source and report row only when
 * the entry has a source id. Taps on that row go to onClick, which opens the source-info or report
 * sheet for the same source.
 */
package pdb.app.profilebase.listdetail

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import kotlinx.parcelize.Parcelize

import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.report.ReportRulesPickerSheet
import pdb.app.common.source.SourceInfoSheet
import pdb.app.profilebase.R
import pdb.app.profilebase.databinding.FragmentProfileListWikiDetailBinding

import unnamed.ContentType
import unnamed.Insets2
import unnamed.dpToPxRounded
import unnamed.getCpuSecond
import unnamed.loadWithBlur
import unnamed.withArgs

class ShowWikiDetailFragment : BaseBottomSheetDialogFragment(true), View.OnClickListener {
    private var binding: FragmentProfileListWikiDetailBinding? = null
    /**
     * Ignores the bottom padding the base sheet hands in.
     */
    override fun applyBottomPadding(padding: Int) = Unit

    /**
     * Read on first use under the same "info" key that newInstance writes; the !! throws if the
     * fragment was built without that argument.
     */
    private val info by lazy { requireArguments().getParcelable<WikiInfo>("info")!! }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentProfileListWikiDetailBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vb = binding!!

        with(vb.indicator) {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            // Pushes the indicator below the status bar with 12dp of extra space.
            lp.topMargin = Insets2.statusBarHeight() + 12.dpToPxRounded(requireContext())
            layoutParams = lp
        }

        // 設置大小
        with(vb.root) {
            // The root height is set from getCpuSecond().
            layoutParams.height = getCpuSecond()
            // Assigning the params back makes the view apply the changed height.
            layoutParams = layoutParams
        }

        vb.tvName.text = info.name
        vb.tvBio.text = info.wiki
        val shortCutModel = info.coverUrl
        // A null coverUrl falls back to the default avatar drawable.
        // The cached copy of the cover, if any, shows while the full cover loads.
        Glide.with(this).asDrawable().load(shortCutModel ?: BaseR.drawable.img_default_avatar)
            .thumbnail(Glide.with(this).asDrawable().load(shortCutModel).onlyRetrieveFromCache(true))
            .placeholder(BaseR.color.common_placeholder_color)
            .loadWithBlur(vb.ivBg, 10)
            .into(vb.ivBg)


        // An empty or null sourceId hides the divider.
        vb.sourceDivider.visibility = if (info.sourceId.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The source and report row follows the divider, so it is visible only when sourceId is
        // non-empty.
        vb.sourceReport.root.visibility = if (vb.sourceDivider.isVisible) View.VISIBLE else View.GONE

        vb.sourceReport.tvSource.setOnClickListener(this)
        vb.sourceReport.tvReport.setOnClickListener(this)
    }

    /**
     * Both sheets need a non-null source and sourceId; requireNotNull throws
     * IllegalArgumentException if either is null.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvReport -> ReportRulesPickerSheet.show(
                parentFragmentManager,
                requireNotNull(info.source),
                requireNotNull(info.sourceId)
            )

            R.id.tvSource -> SourceInfoSheet.show(
                parentFragmentManager,
                requireNotNull(info.source),
                requireNotNull(info.sourceId),
                info.creditSummary ?: ""
            )
        }
    }

    /**
     * Parcelable, so it can travel in the fragment's argument Bundle.
     */
    @Parcelize
    data class WikiInfo(
        val name: String,
        val wiki: String?,
        val coverUrl: String?,
        val source: ContentType?,
        val sourceId: String?,
        val creditSummary: String?,
    ) : Parcelable

    companion object {
        fun newInstance(bioInfo: WikiInfo): ShowWikiDetailFragment =
            ShowWikiDetailFragment().withArgs { putParcelable("info", bioInfo) } as ShowWikiDetailFragment
    }
}
