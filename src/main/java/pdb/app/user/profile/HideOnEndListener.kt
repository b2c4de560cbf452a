/*
 * Hides the given frame once an animation it listens to ends; the start, cancel and repeat
 * callbacks do nothing.
 */
package pdb.app.user.profile

import android.animation.Animator
import android.view.View
import android.widget.FrameLayout

class HideOnEndListener(
    private val layout: FrameLayout,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        // GONE, not INVISIBLE, so the frame also stops taking layout space.
        layout.visibility = View.GONE
    }
}
