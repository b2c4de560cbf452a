/*
 * Suspends the caller while cardY tweens back to 0 over 800 ms with no delay.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun CardYResetAnimation(cardY: Animatable<Float, AnimationVector1D>) {
    tween<Float>(durationMillis = 800, delayMillis = 0)
        .let { spec -> cardY.animateTo(0f, spec) }
}
