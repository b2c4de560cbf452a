/*
 * Waits 16 ms, then resumes the current view holder's indicator helper, if there is one.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.delay

suspend fun HomeFeedsFragment.delayedRecycle() {
    delay(16L)
    currentViewHolder()?.getIndicatorHelper()?.resume()
}
