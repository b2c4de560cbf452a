/*
 * Boolean callback that hides the blocked overlay when true and leaves it as it is when false or
 * absent.
 */
package pdb.app.user.irl.feed

import android.view.View

internal class VisibilityHider(private val fragment: HomeFeedsFragment): (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            fragment.blockedOverlay?.visibility = View.GONE
        }
    }
}
