/*
 * Reports the keyboard's animated height, net of the navigation bar, to a progress lambda, and
 * passes start bounds and end events to optional lambdas. On each frame, onProgress subtracts the
 * persistent insets from the deferred insets and clamps the result at zero. It then sends that
 * height with the first running animation's fraction, and returns the insets unchanged.
 */
package pdb.app.base.inset

import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsAnimationCompat.BoundsCompat
import androidx.core.view.WindowInsetsCompat

open class ImeDeferringInsetsAnimationCallback(
    dispatchMode: Int = WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP,
    private val onProgress: (Int, Float) -> Unit,
    private val onStart: ((BoundsCompat) -> Unit)? = null,
    private val onEnd: (() -> Unit)? = null,
    private val deferredInsetTypes: Int = WindowInsetsCompat.Type.ime(),
    private val persistentInsetTypes: Int = WindowInsetsCompat.Type.navigationBars()
) : WindowInsetsAnimationCompat.Callback(dispatchMode) {

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        onEnd?.invoke()
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        // With no running animation there is no fraction to report, so nothing is sent.
        if (runningAnimations.isEmpty()) return insets
        val deferredInsets = insets.getInsets(deferredInsetTypes)
        val persistentInsets = insets.getInsets(persistentInsetTypes)
        // Example: keyboard bottom 900 and navigation bar bottom 120 give 780; a hidden keyboard
        // gives 0 minus 120, which is clamped to 0.
        val upperImeAnimatedInset = Insets.max(
            Insets.subtract(deferredInsets, persistentInsets),
            Insets.NONE
        )
        val fraction = runningAnimations.first().fraction
        // The reported height is the clamped difference's bottom minus its top.
        onProgress.invoke(
            upperImeAnimatedInset.bottom - upperImeAnimatedInset.top,
            fraction
        )
        return insets
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: BoundsCompat
    ): BoundsCompat {
        onStart?.invoke(bounds)
        return super.onStart(animation, bounds)
    }
}
