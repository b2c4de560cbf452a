package pdb.app.profilebase.listdetail

import android.view.View

import unnamed.dp

/**
 * Posted to run after layout, so measured heights are non-zero when read.
 */
class LayoutPaddingRunnable(
    private val view: View,
    private val fragment: ProfileListDetailFragment
) : Runnable {
    override fun run() {
        // Adjust the tabbar position according to the view height.
        val tabbar = fragment.requireBinding().layoutProfiles
        // Top padding equals the measured view height, pushing the tabs below it.
        tabbar.setPadding(
            tabbar.paddingLeft,
            view.measuredHeight,
            tabbar.paddingRight,
            tabbar.paddingBottom
        )

        // Size the view pager to the root height minus 46dp and the top bar.
        val pagerView = fragment.requireBinding().tabPagers
        pagerView.layoutParams.apply {
            // Example: root 800px, 46dp at density 2 is 92px, top bar 100px, so the pager gets
            // 608px. A negative result is not guarded.
            height = fragment.requireBinding().root.height - 46.dp(fragment.requireContext()) - fragment.requireBinding().appTopBar.measuredHeight
        }
        // Reassigning the same params requests a new layout; mutating them alone does not.
        pagerView.layoutParams = pagerView.layoutParams
    }
}
