/*
 * Shows a GIF picker view in a full-height bottom sheet and connects it to a view model. The
 * companion's show stores the pick callback and shows the sheet. onViewCreated adds the picker
 * view, routes its query, paging, cancel and pick events to handlers, and copies every view-model
 * state into the view while the view exists. A pick reports the item and then closes the sheet.
 * The callback is cleared when the view is destroyed.
 */
package pdb.app.fundation.giphy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.giphy.GiphyItem
import unnamed.Insets2 as Insets
import unnamed.dpToPxSystemRounded
import unnamed.obtainViewModel
import unnamed.setSize

/**
 * 基于 [BaseBottomSheetDialogFragment] 的 GIPHY 搜索 Sheet。
 *
 * - Sheet 把 VM 的状态喂给 View，并把 UI 事件（关键词 / 加载更多）转发回 VM；
 * - 关键词变化 → [GiphyPickerViewModel.submitKeyword]；
 * - 加载更多 → [GiphyPickerViewModel.search]；
 * - 点选 GIF → 回调上报 [onPickListener] → dismiss。
 */
class GiphyPickerSheet : BaseBottomSheetDialogFragment(
    true,
) {

    var onPickListener: ((GiphyItem) -> Unit)? = null

    /**
     * Ignores any bottom padding the base class passes in, so the picker keeps filling the sheet.
     */
    override fun applyBottomPadding(padding: Int) = Unit

    /**
     * Lazy, so the view model is fetched on first use in onViewCreated, when the fragment is
     * already attached.
     */
    private val viewModel: GiphyPickerViewModel by lazy {
        obtainViewModel(GiphyPickerViewModel::class.java, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FrameLayout(requireContext()).apply { setSize(MATCH_PARENT, MATCH_PARENT) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view as FrameLayout
        // getMaxHeight must return non-null here or the !! throws; this fixes the sheet's height.
        view.setSize(MATCH_PARENT, getMaxHeight()!!)
        val giphyView = GiphyPickerView(requireContext())

        root.addView(
            giphyView,
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                // Keeps the picker below the top system inset plus a 24 dp gap.
                topMargin = Insets.topInset() + 24.dpToPxSystemRounded()
            }
        )

        giphyView.onPickListener = ::handlePick
        giphyView.onGiphyQueryChanged = ::handleQueryChanged
        giphyView.onCancel = ::handleCancel
        giphyView.onErrorClick = ::handleErrorClick
        viewModel.observeState(viewLifecycleOwner)

        giphyView.onRequestMore = ::handleRequestMore

        // Runs in the view's lifecycle scope, so collection stops at onDestroyView and never
        // writes into a detached view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state().collectLatest {
                giphyView.giphyState.value = it
            }
        }

        behavior?.apply {
            // Skipping the collapsed state means a drag down hides the sheet instead of stopping
            // at peek height.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroyView() {
        // Only show sets this listener, so a sheet the system recreates reports no picks.
        onPickListener = null
        super.onDestroyView()
    }

    private fun handlePick(item: GiphyItem) {
        onPickListener?.invoke(item)
        // Allows state loss so a pick after state is saved still closes the sheet.
        dismissAllowingStateLoss()
    }

    private fun handleQueryChanged(text: String) = viewModel.submitKeyword(text)

    // cancel 仅关闭 Sheet
    private fun handleCancel() = dismissAllowingStateLoss()

    // 错误态点击不做处理
    private fun handleErrorClick() = Unit

    private fun handleRequestMore() = viewModel.search()

    companion object {

        /**
         * 展示 GIPHY 搜索 Sheet。
         *
         * @param onPick 用户选定 GIF 后的回调；Sheet 随后自动 dismiss
         */
        fun show(
            fragmentManager: FragmentManager,
            onPick: (GiphyItem) -> Unit,
        ): GiphyPickerSheet {
            return GiphyPickerSheet().apply {
                onPickListener = onPick
                show(fragmentManager, "GiphyPickerSheet")
            }
        }
    }
}
