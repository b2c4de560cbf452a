/*
 * Suspends the caller while cardAlpha tweens to 1 over 300 ms with no delay, returning once it
 * finishes.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun CardAlphaFadeInAnimation(cardAlpha: Animatable<Float, AnimationVector1D>) {
    tween<Float>(durationMillis = 300, delayMillis = 0)
        .let { spec -> cardAlpha.animateTo(1f, spec) }
}
