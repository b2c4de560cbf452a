/*
 * Hides a wrapper automatically: it waits 4 seconds, fades the wrapper out, then removes it from
 * its parent 300 ms later.
 */
package pdb.app.community
import unnamed.fadeOut
import unnamed.removeFromParent

import android.widget.FrameLayout
import kotlinx.coroutines.delay

class WrapperHideJob(
    private val wrapper: FrameLayout
) {

    suspend operator fun invoke() {
        delay(4000)
        wrapper.fadeOut()
        delay(300)
        wrapper.removeFromParent()
    }
}
