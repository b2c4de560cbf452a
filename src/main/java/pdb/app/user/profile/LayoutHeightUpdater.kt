/*
 * Sizes a view to fill the space left below the top bar and the peek tab; it is a Runnable so it
 * can run after measurement.
 */
package pdb.app.user.profile

import android.view.View

internal class LayoutHeightUpdater(
    private val view: View,
    private val fragment: ProfileDetailFragment
) : Runnable {
    override fun run() {
        val layoutParams = view.layoutParams
        val binding = fragment.profileBinding

        // Example: a root of 2000, a top bar of 150 and a peek tab of 100 give a height of 1750
        // px.
        layoutParams.height =
            binding.root.measuredHeight - binding.appTopBar.measuredHeight - binding.peekTab.measuredHeight
        view.layoutParams = layoutParams
    }
}
