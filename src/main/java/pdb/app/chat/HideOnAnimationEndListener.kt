/*
 * An animator listener that detaches a Lottie view from its parent once its animation ends, so the
 * finished animation leaves the layout.
 */
package pdb.app.chat

import android.animation.Animator

import com.airbnb.lottie.LottieAnimationView

import unnamed.removeFromParent

class HideOnAnimationEndListener(val view: LottieAnimationView) : Animator.AnimatorListener {
    /**
     * Start, cancel and repeat are left empty; only the end callback acts.
     */
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        view.removeFromParent()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
