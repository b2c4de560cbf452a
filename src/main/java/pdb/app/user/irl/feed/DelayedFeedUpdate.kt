/*
 * Suspends for five seconds, then calls onStartPulse on the given FeedsPagerFragment.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.delay

class DelayedFeedUpdate(private val fragment: FeedsPagerFragment) {
    suspend fun run() {
        delay(5000)
        fragment.onStartPulse()
    }
}
