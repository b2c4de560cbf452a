/*
 * Waits five seconds in the calling coroutine, then starts the fragment's pulse animation.
 */
package pdb.app.user.irl.feed

class DelayedRefreshHandler(private val fragment: HomeFeedsFragment) {
    suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        kotlinx.coroutines.delay(5000)
        fragment.startPulseAnimation()
    }
}
