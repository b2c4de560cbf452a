/*
 * Forwards each load-state update from the shared player provider to the binder, with the
 * observation tied to the given lifecycle owner.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner

object StoryFeedObserverJob {
    fun observe(binder: StoryFeedBinder, lifecycleOwner: LifecycleOwner) {
        PlayerProvider.getInstance().loadState().observe(lifecycleOwner) { state -> forwardLoadState(binder, state) }
    }

    private fun forwardLoadState(binder: StoryFeedBinder, state: PlayerState.LoadState) {
        StoryFeedBinder.onLoadStateChanged(binder, state)
    }
}
