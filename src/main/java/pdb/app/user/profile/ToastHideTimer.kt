package pdb.app.user.profile

import android.widget.FrameLayout

import kotlinx.coroutines.delay

import unnamed.fadeOut
import unnamed.removeFromParent

// Shows the wrapper for a while, fades it out, then removes it and clears the fragment's reference.
class ToastHideTimer(
    private val wrapper: FrameLayout,
    private val fragment: ProfileDetailFragment
) {

    /**
     * Takes about 4.3 seconds in total; cancelling the calling coroutine during either delay
     * leaves the wrapper attached and the fragment reference set.
     */
    suspend fun run() {
        delay(4000)
        wrapper.fadeOut()
        // Waits for the fade before removal so the animation can finish.
        delay(300)
        wrapper.removeFromParent()
        fragment.setVoteGuideView(null)
    }

}
