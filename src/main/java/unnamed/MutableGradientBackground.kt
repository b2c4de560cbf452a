/*
 * Keeps the gradient's target pair in current, and setColors is the only way to change it. A first
 * call paints the pair at once, and each later call cancels the running fade and starts a 300 ms
 * fade from the last requested pair to the new one. destroyObserver is attached to the lifecycle
 * passed with a fading call, so that lifecycle's end stops the fade.
 */
package unnamed

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * A top-to-bottom gradient whose two colours can change: the first colours are set at once, later
 * ones fade in. The fade stops when the lifecycle given with the colours is destroyed.
 */
class MutableGradientBackground : GradientDrawable(Orientation.TOP_BOTTOM, intArrayOf(0, 0)) {
    /**
     * Null until the first accepted call, which is how that call is told apart and painted without
     * a fade.
     */
    private var current: IntArray? = null
    private var animator: ValueAnimator? = null
    private var observedLifecycle: Lifecycle? = null
    /**
     * Only cancels the fade, so the gradient keeps whatever colours its last frame wrote.
     */
    private val destroyObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            animator?.cancel()
        }
    }

    fun setColors(top: Int, bottom: Int, lifecycle: Lifecycle) {
        // A call on a destroyed lifecycle changes nothing, not even current.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val from = current
        current = intArrayOf(top, bottom)
        // Without this an older fade would keep writing its colours over the new ones.
        animator?.cancel()
        // The first call returns here before any observer is added, since there is no fade to
        // stop.
        if (from == null) {
            colors = intArrayOf(top, bottom)
            return
        }
        val evaluator = ArgbEvaluator()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300L
            addUpdateListener {
                val f = it.animatedFraction
                colors = intArrayOf(
                    evaluator.evaluate(f, from[0], top) as Int,
                    evaluator.evaluate(f, from[1], bottom) as Int,
                )
            }
            start()
        }
        // Only one lifecycle is observed at a time; a call with a different one moves the
        // observer.
        if (observedLifecycle !== lifecycle) {
            observedLifecycle?.removeObserver(destroyObserver)
            observedLifecycle = lifecycle
            lifecycle.addObserver(destroyObserver)
        }
    }
}
