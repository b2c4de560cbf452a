package pdb.app.user.subconscious

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.PageState
import unnamed.SubconsciousPagesState
import unnamed.dpToPx

/**
 * Plays the image entry animation once the result page is shown.
 */
class ResultAnimationEffect(
    private val state: SubconsciousPagesState,
    private val imageAlpha: Animatable<Float, AnimationVector1D>,
    private val imageY: Animatable<Float, AnimationVector1D>,
) {
    /**
     * Does nothing unless the page is already Result, so calling this on any other page starts no
     * animation.
     */
    fun onResult(scope: CoroutineScope) {
        if (state.page == PageState.Result) {
            // Start animation
            scope.launch { animateImageEntry() }
        }
    }
    
    // Fades the image in after a short delay, then moves it up by 140.
    private suspend fun animateImageEntry() {
        // The fade and slide run in sequence: the image waits 300 ms, fades in over 300 ms, and
        // only then moves up.
        delay(300)
        imageAlpha.animateTo(1f, tween(300))
        // Target is negative because screen y grows downward, so the image ends 140 dp above where
        // it starts.
        imageY.animateTo(-dpToPx(140).toFloat())
    }
}
