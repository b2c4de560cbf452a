/*
 * Waits 16 ms, then resumes the current holder's indicator helper.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.delay

suspend fun FeedsPagerFragment.refreshHeight() {
    delay(16)
    feedHolder?.getIndicatorHelper()?.resume()
}
