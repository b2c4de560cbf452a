/*
 * Publishes the view's measured height minus 16dp to the adapter's shared height LiveData.
 */
package pdb.app.user.irl.feed

import android.view.View
import unnamed.DisplayUtils

internal class MeasuredHeightUpdater(private val view: View) : Runnable {
    override fun run() {
        ProfileFeedAdapter.getHeightLiveData().value = view.measuredHeight - DisplayUtils.dp(16)
    }
}
