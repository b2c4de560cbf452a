/*
 * Publishes the view's measured height minus 16 dp as ProfileFeedAdapter's shared available
 * height.
 */
package pdb.app.user.irl.feed

import android.view.View
import unnamed.dpToPx

class ViewHeightRunnable(private val view: View) : Runnable {
    override fun run() {
        // measuredHeight is in pixels, so the 16 dp spacing is converted before subtracting.
        val scrollbarSpacing = dpToPx(16)
        ProfileFeedAdapter.availableHeight.value = view.measuredHeight - scrollbarSpacing
    }
}
