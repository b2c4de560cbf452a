/*
 * Once views are measured, pads the scroller's top by the given view's height and sets the peek
 * view to a quarter of the space below the top bar.
 */
package pdb.app.user.profile

import android.view.View

internal class PeekHeightUpdater(
    private val view: View,
    private val scroller: ProfileScrollerView,
    private val fragment: ProfileDetailFragment
) : Runnable {
    override fun run() {
        scroller.setPadding(
            scroller.paddingLeft,
            view.measuredHeight,
            scroller.paddingRight,
            scroller.paddingBottom
        )

        fragment.profileBinding.let { binding ->
            val peek = binding.peek
            val params = peek.layoutParams
            // This uses integer division, so a root of 2000 minus a top bar of 200 gives 450.
            params.height = (binding.root.measuredHeight - binding.appTopBar.measuredHeight) / 4

            peek.layoutParams = params
        }
    }
}
