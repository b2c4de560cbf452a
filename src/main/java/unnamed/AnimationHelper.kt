/*
 * Slides a view down off its resting place while a coordinator layout reports scrolling, and back
 * to zero when scrolling stops. runAnimationSwitch collects the coordinator's scrolling flow with
 * collectLatest. On each change it cancels the running animator before starting the next one. Both
 * default animators start from the view's current translationY, so a reversal mid-animation
 * continues from wherever the view is.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.wigets.CoordinatorLayoutWithScrollState

/**
 * Suspends for as long as the scrolling flow is collected, so it returns only when that flow
 * completes or the calling coroutine is cancelled.
 */
suspend fun runAnimationSwitch(
    coordinatorLayout: CoordinatorLayoutWithScrollState,
    animatedView: View,
    recyclerView: RecyclerView?,
    createHideAnimation: (View) -> Animator =
        { view -> createHideAnimator(animatedView, view) },
    createShowAnimation: (View) -> Animator =
        { view -> createShowAnimator(animatedView, view) }
) {
    // A null recyclerView keeps whatever list the coordinator was already tracking.
    if (recyclerView != null) {
        coordinatorLayout.coordinateRecyclerView = recyclerView
    }

    var currentAnimation: Animator? = null

    coordinatorLayout.scrolling.collectLatest { isScrolling ->
        currentAnimation?.cancel()
        // true means scrolling, which hides the view; false shows it again.
        currentAnimation = if (isScrolling) {
            createHideAnimation(animatedView)
        } else {
            createShowAnimation(animatedView)
        }
        currentAnimation?.start()
    }
}

/**
 * Moves from the current offset to 200 dp below the resting position.
 */
fun createHideAnimator(animatedView: View, scrollingView: View): AnimatorSet {
    return AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(
                animatedView,
                View.TRANSLATION_Y,
                animatedView.translationY,
                200.dpToPxSystem().toFloat()
            )
        )
    }
}

/**
 * Brings the view back to zero offset from wherever it currently is.
 */
fun createShowAnimator(animatedView: View, scrollingView: View): AnimatorSet {
    return AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(
                animatedView,
                View.TRANSLATION_Y,
                animatedView.translationY,
                0f
            )
        )
    }
}
