/*
 * Suspends four seconds, fades the frame out, then after another 300 ms removes it from its
 * parent.
 */
package pdb.app.user.profile

import android.widget.FrameLayout
import kotlinx.coroutines.delay
import unnamed.fadeOut
import unnamed.removeFromParent

object FrameHider {
    suspend fun hideAfterDelay(wrapper: FrameLayout) {
        delay(4000)
        wrapper.fadeOut()
        delay(300)
        wrapper.removeFromParent()
    }
}
