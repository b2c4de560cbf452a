/*
 * Runnable that writes the view's measured height minus 16 dp into the shared
 * ProfileFeedAdapter.pageHeight; measuredHeight reads zero until the view has been measured.
 */
package pdb.app.user.irl.feed

import android.view.View
import unnamed.DisplayUtils

class FeedHeightUpdater(private val view: View) : Runnable {

    override fun run() {
        ProfileFeedAdapter.pageHeight.value = view.measuredHeight - DisplayUtils.dpToPxSystemRounded(16)
    }
}
