/*
 * Writes a view's measured height minus 16 dp into the adapter's shared height LiveData.
 */
package pdb.app.user.irl.feed

import android.view.View
import unnamed.DisplayUtils

class ProfileHeightRunnable(
    private val view: View
) : Runnable {
    override fun run() {
        ProfileFeedAdapter.getHeightLiveData().value =
            view.measuredHeight - DisplayUtils.dpToPxSystemRounded(16)
    }
}
