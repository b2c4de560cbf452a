/*
 * Opens a full-screen bottom sheet that ranks award givers for one content item. `show` packs the
 * content type, id and scene into the fragment arguments. `onViewCreated` reads them back, starts
 * the view model's ranking load, and pushes every paging state it emits into an
 * `AwardRankingView`. Clicks on that view open `AwardsConsumeSheet` with a points target, or route
 * to an award wiki page.
 */
package pdb.app.fundation.award

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import unnamed.AwardRankingItem
import unnamed.ContentType
import unnamed.getColorCompat as fragmentColor
import unnamed.launchWithViewScopeWhenStateAtLeast as launchWhenStarted
import unnamed.obtainViewModel
import unnamed.setSize

class AwardRankingSheet : BaseBottomSheetDialogFragment(fullscreen = true) {

  private val viewModel by lazy { obtainViewModel(AwardingRankingViewModel::class.java, false) }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState)
      .apply {
        // Matches the system navigation bar to the window background under the full-screen sheet.
        this.window?.navigationBarColor = fragmentColor(R.color.window_bg)
      }
  }

  /**
   * Left empty, so no bottom padding is applied to this sheet's content.
   */
  override fun applyBottomPadding(bottomPadding: Int) {
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    return FrameLayout(requireContext()).also {
      it.setBackgroundResource(R.drawable.bg_sheet)
      // -1 is the `MATCH_PARENT` value, so the container fills the sheet in both directions.
      it.setSize(-1, -1)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (view as FrameLayout).apply {
      // If either argument is missing, the method returns before loading or adding the ranking
      // view, and the sheet shows only its background.
      val type = requireArguments().getSerializable("sourceType") as ContentType? ?: return
      val id = requireArguments().getString("id") ?: return
      viewModel.loadRanking(type, id)
      AwardRankingView(requireContext()).apply {
        view.addView(this, FrameLayout.LayoutParams(-1, -1))
        onAwardClick = { openConsumeSheet(this@AwardRankingSheet, type, id) }
        onOvertakeClick = { item -> openOvertakeSheet(this@AwardRankingSheet, type, id, item) }
        onWikiClick = { openWikiLink() }
        launchWhenStarted {
          // `collectLatest` drops handling of an older paging state as soon as a newer one
          // arrives, so the view always ends on the latest value.
          viewModel.pagingState.collectLatest {
            state.value = it
          }
        }
      }
    }
    // open the sheet fully expanded
    behavior?.apply {
      // With collapse skipped, dragging down dismisses the sheet rather than stopping at a peek
      // height.
      skipCollapsed = true
      state = BottomSheetBehavior.STATE_EXPANDED
    }
  }

  companion object {

    /**
     * `scene` may be null. It is not read here and is only passed on to the consume sheet.
     */
    fun show(fm: FragmentManager, source: ContentType, sourceId: String, scene: String?) {
      AwardRankingSheet().apply {
        arguments = Bundle().also {
          it.putSerializable("sourceType", source)
          it.putString("id", sourceId)
          it.putString("scene", scene)
        }
      }.show(fm, "AwardRankingSheet")
    }

    private fun openConsumeSheet(source: AwardRankingSheet, type: ContentType, id: String) {
      // Uses the parent fragment manager, so the consume sheet is shown beside this one rather
      // than as its child. `toTopDiff` is null until a paging state has loaded.
      AwardsConsumeSheet.show(
          fm = source.parentFragmentManager,
          source = type,
          sourceId = id,
          scene = source.requireArguments().getString("scene"),
          toTopDiff = source.viewModel.pagingState.value?.yourTopwardDiff
      )
    }

    private fun openOvertakeSheet(
        source: AwardRankingSheet,
        type: ContentType,
        id: String,
        item: AwardRankingItem
    ) {
      AwardsConsumeSheet.show(
          fm = source.parentFragmentManager,
          source = type,
          sourceId = id,
          scene = source.requireArguments().getString("scene"),
          toTopDiff = source.viewModel.pagingState.value?.let { item.points - it.myInfo.points + 1 }
      )
    }

    private fun openWikiLink() {
      // Uses the server-configured wiki link when present, and otherwise falls back to a fixed
      // wiki URL.
      val url = UserContext.instance().userConfigs().value.urlConfig?.awardWikiLink
          ?: "https://wiki.personality-database.com/books/pdb-dictionary-faq/page/award"
      Router.tryRoute(url)
    }
  }
}
